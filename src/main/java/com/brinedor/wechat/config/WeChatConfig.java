package com.brinedor.wechat.config;

import com.brinedor.wechat.properties.WeChatProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 自定义微信支付的配置文件.
 *
 **/
@Configuration
@EnableConfigurationProperties({WeChatProperties.class})
public class WeChatConfig {

}
