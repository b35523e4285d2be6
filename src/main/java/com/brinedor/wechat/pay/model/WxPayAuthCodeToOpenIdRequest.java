/*
 * Request body for looking up an OPENID from an authorization code.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 授权码查询OPENID接口的请求对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayAuthCodeToOpenIdRequest extends WxPayBaseRequest {

  /**
   * Serialized by fastjson under the key auth_code.
   */
  @JSONField(name = "auth_code")
  private String authCode;

}
