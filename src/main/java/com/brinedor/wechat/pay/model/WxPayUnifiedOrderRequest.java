/*
 * Carries a unified-order request; every field is a string, and any field left null is dropped
 * from the map that the service sends to wxpay-sdk.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 统一下单接口的请求对象，trade_type为JSAPI时必填openid，为NATIVE时必填product_id
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayUnifiedOrderRequest extends WxPayBaseRequest {

  @JSONField(name = "body")
  private String body;

  @JSONField(name = "out_trade_no")
  private String outTradeNo;

  @JSONField(name = "total_fee")
  private String totalFee;

  @JSONField(name = "spbill_create_ip")
  private String spbillCreateIp;

  @JSONField(name = "notify_url")
  private String notifyUrl;

  @JSONField(name = "trade_type")
  private String tradeType;

  @JSONField(name = "openid")
  private String openid;

  @JSONField(name = "product_id")
  private String productId;

}
