/*
 * Carries the identifiers of a refund query; any one of the four can be set, and unset ones are
 * left out of the sent map.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查询退款接口的请求对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayRefundQueryRequest extends WxPayBaseRequest {

  /**
   * The stub finds the order by whichever of these four keys matches a stored order.
   */
  @JSONField(name = "transaction_id")
  private String transactionId;

  @JSONField(name = "out_trade_no")
  private String outTradeNo;

  @JSONField(name = "out_refund_no")
  private String outRefundNo;

  @JSONField(name = "refund_id")
  private String refundId;

}
