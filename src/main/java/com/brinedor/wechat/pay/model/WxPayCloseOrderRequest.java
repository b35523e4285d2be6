/*
 * Request body for closing an order, identified only by the merchant's order number.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <pre>
 * Description: 关闭订单接口消息对应的实体类
 * </pre>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayCloseOrderRequest extends WxPayBaseRequest {

  /**
   * Serialized by fastjson as out_trade_no.
   */
  @JSONField(name = "out_trade_no")
  private String outTradeNo;

}
