/*
 * Request body for reversing an order. It carries both the WeChat transaction id and the merchant
 * order number, and nothing here requires either one to be set.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <pre>
 * Description: 撤销订单API
 * </pre>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayReverseRequest extends WxPayBaseRequest {

  @JSONField(name = "transaction_id")
  private String transactionId;
  
  @JSONField(name = "out_trade_no")
  private String outTradeNo;

}
