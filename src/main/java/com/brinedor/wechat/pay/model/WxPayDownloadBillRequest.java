/*
 * Request body for downloading a reconciliation bill. Fastjson maps each field to the snake_case
 * key named in its annotation.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <pre>
 * Description: 下载对账单接口消息对应的实体类
 * </pre>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayDownloadBillRequest extends WxPayBaseRequest {

  @JSONField(name = "device_info")
  private String deviceInfo;

  /**
   * Held as plain text; no date format is checked here.
   */
  @JSONField(name = "bill_date")
  private String billDate;

  @JSONField(name = "bill_type")
  private String billType;

}
