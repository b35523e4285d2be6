/*
 * Request body for turning a long QR-code link into a short one.
 */
package com.brinedor.wechat.pay.model;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <pre>
 * 应用场景
 *  该接口主要用于扫码原生支付模式一中的二维码链接转成短链接(weixin://wxpay/s/XXXXXX)，减小二维码数据量，提升扫描速度和精确度。
 * </pre>
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPayShortUrlRequest extends WxPayBaseRequest {

  /**
   * Sent under the key long_url; the class applies no length or format check to it.
   */
  @JSONField(name = "long_url")
  private String longUrl;

}
