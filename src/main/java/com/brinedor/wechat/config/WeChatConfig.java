/*
 * Registers the WeChat Pay service as a Spring bean. It is built from the bound WeChatProperties,
 * which are also handed to the SDK as its configuration object.
 */
package com.brinedor.wechat.config;

import com.brinedor.wechat.pay.service.WxPayService;
import com.brinedor.wechat.pay.service.impl.WxPayServiceImpl;
import com.brinedor.wechat.properties.WeChatProperties;
import com.github.wxpay.sdk.WXPay;
import com.github.wxpay.sdk.WXPayConstants;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 自定义微信支付的配置文件.
 *
 **/
@Configuration
@EnableConfigurationProperties({WeChatProperties.class})
public class WeChatConfig {

  @Bean
  public WxPayService wxPayService(WeChatProperties properties) {
    // The sign type text must match a WXPayConstants.SignType constant name exactly, or valueOf
    // throws and the context fails to start. A null useSandbox counts as false.
    return new WxPayServiceImpl(new WXPay(properties, WXPayConstants.SignType.valueOf(properties.getSignType()),
        Boolean.TRUE.equals(properties.getUseSandbox())));
  }

}
