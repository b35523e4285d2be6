/*
 * Carries a refund request: the order is named by transaction_id or out_trade_no, the refund by
 * out_refund_no, and amounts are strings in fen.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请退款接口的请求对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayRefundRequest extends WxPayBaseRequest {

  @JSONField(name = "transaction_id")
  private String transactionId;

  @JSONField(name = "out_trade_no")
  private String outTradeNo;

  @JSONField(name = "out_refund_no")
  private String outRefundNo;

  @JSONField(name = "total_fee")
  private String totalFee;

  /**
   * Refund amount; the test refunds the whole fee by giving the same value as total_fee.
   */
  @JSONField(name = "refund_fee")
  private String refundFee;

  @JSONField(name = "refund_fee_type")
  private String refundFeeType;

}
