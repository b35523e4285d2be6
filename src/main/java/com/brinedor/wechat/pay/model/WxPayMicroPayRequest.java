/*
 * Carries the fields of a micropay request; the @JSONField names become the keys of the
 * Map<String, String> that the service hands to wxpay-sdk.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 刷卡支付接口的请求对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayMicroPayRequest extends WxPayBaseRequest {

  @JSONField(name = "body")
  private String body;

  @JSONField(name = "out_trade_no")
  private String outTradeNo;

  /**
   * Amount in fen, kept as a string like every value here, so "1" is one fen.
   */
  @JSONField(name = "total_fee")
  private String totalFee;

  @JSONField(name = "spbill_create_ip")
  private String spbillCreateIp;

  @JSONField(name = "auth_code")
  private String authCode;

}
