/*
 * Holds the identifiers for an order query; toMap in the service sends only the fields that are
 * set, under these @JSONField keys.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查询订单接口的请求对象，transaction_id、out_trade_no二者必填一个
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WXPayOrderQueryRequest extends WxPayBaseRequest {

  @JSONField(name = "transaction_id")
  private String transactionId;

  @JSONField(name = "out_trade_no")
  private String outTradeNo;

}
