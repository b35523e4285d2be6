/*
 * Carries one entry for the transaction-report call; each field goes out under its @JSONField key.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 交易保障接口的请求对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayReportRequest extends WxPayBaseRequest {

  @JSONField(name = "interface_url")
  private String interfaceUrl;

  /**
   * The key keeps its trailing underscore, because toMap sends exactly this string.
   */
  @JSONField(name = "execute_time_")
  private String executeTime;

  @JSONField(name = "return_code")
  private String returnCode;

  @JSONField(name = "result_code")
  private String resultCode;

  @JSONField(name = "user_ip")
  private String userIp;

}
