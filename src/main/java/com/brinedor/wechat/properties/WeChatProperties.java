package com.brinedor.wechat.properties;

import com.github.wxpay.sdk.WXPayConfig;

import java.io.FileInputStream;
import java.io.InputStream;

import lombok.Data;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 微信支付插件属性配置
 */
@Slf4j
@ConfigurationProperties(prefix = "brinedor.wx.pay")
@Data
public class WeChatProperties implements WXPayConfig {
    /**
     * 微信公众号或者小程序等的AppID
     */
    private String appID;
    /**
     * 微信公众号或者小程序等的appSecret
     */
    private String appSecret;
    /**
     * 微信支付商户号
     */
    private String mchID;
    /**
     * 签名方式,固定值HMACSHA256或MD5
     */
    private String signType = "MD5";
    /**
     * 商户密钥
     */
    private String key;
    /**
     * apiclient_cert.p12文件的路径
     */
    private String keyStoreFilePath;
    /**
     * apiclient_cert.p12文件的密码
     */
    private String keyStorePassword;
    /**
     * 是否使用沙箱环境
     */
    private Boolean useSandbox;
    /**
     * 上报等级，0.关闭上报; 1.仅错误出错上报; 2.全量上报
     */
    private Integer reportLevel;

    /**
     * 打开apiclient_cert.p12文件，撤销订单和申请退款时出示
     */
    @Override
    @SneakyThrows
    public InputStream getCertStream() {
        return new FileInputStream(keyStoreFilePath);
    }

    @Override
    public int getHttpConnectTimeoutMs() {
        return 6000;
    }

    @Override
    public int getHttpReadTimeoutMs() {
        return 8000;
    }

}
