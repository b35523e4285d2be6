/*
 * Turns each typed request object into the string map that wxpay-sdk expects and passes it to the
 * WXPay method of the same name, returning the sdk's response map unchanged. Every call follows
 * the same path: toMap, then one sdk call on the shared WXPay instance, with exceptions passed
 * straight up. Each operation has two overloads, one using the instance's configured timeouts and
 * one taking a timeout in seconds.
 */
package com.brinedor.wechat.pay.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.brinedor.wechat.pay.model.*;
import com.brinedor.wechat.pay.service.WxPayService;
import com.github.wxpay.sdk.WXPay;

import java.util.Map;

import lombok.RequiredArgsConstructor;

/**
 * 微信支付服务：把请求对象按@JSONField的键转成Map，交给wxpay-sdk的同名方法.
 */
@RequiredArgsConstructor
public class WxPayServiceImpl implements WxPayService {

  /**
   * Supplied through the constructor that Lombok generates; keys, sign type and sandbox routing
   * come from how this instance was built, not from this class.
   */
  private final WXPay wxPay;

  private static Map<String, String> toMap(Object request) {
    return JSON.parseObject(JSON.toJSONString(request), new TypeReference<Map<String, String>>() {});
  }

  public Map<String, String> microPay(WxPayMicroPayRequest request) throws Exception {
    return wxPay.microPay(toMap(request));
  }

  public Map<String, String> microPay(WxPayMicroPayRequest request, int timeoutSec) throws Exception {
    // The seconds become milliseconds for both the connect and the read timeout, so 5 gives 5000
    // and 5000; values above 2147483 overflow int.
    return wxPay.microPay(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  public Map<String, String> unifiedOrder(WxPayUnifiedOrderRequest request) throws Exception {
    return wxPay.unifiedOrder(toMap(request));
  }

  public Map<String, String> unifiedOrder(WxPayUnifiedOrderRequest request, int timeoutSec) throws Exception {
    return wxPay.unifiedOrder(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  public Map<String, String> orderQuery(WXPayOrderQueryRequest request) throws Exception {
    return wxPay.orderQuery(toMap(request));
  }

  public Map<String, String> orderQuery(WXPayOrderQueryRequest request, int timeoutSec) throws Exception {
    return wxPay.orderQuery(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  /**
   * In wxpay-sdk, reverse is sent with the merchant certificate, like refund.
   */
  public Map<String, String> reverse(WxPayReverseRequest request) throws Exception {
    return wxPay.reverse(toMap(request));
  }

  public Map<String, String> reverse(WxPayReverseRequest request, int timeoutSec) throws Exception {
    return wxPay.reverse(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  public Map<String, String> closeOrder(WxPayCloseOrderRequest request) throws Exception {
    return wxPay.closeOrder(toMap(request));
  }

  public Map<String, String> closeOrder(WxPayCloseOrderRequest request, int timeoutSec) throws Exception {
    return wxPay.closeOrder(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  /**
   * wxpay-sdk sends refund over the certificate-bearing request, so it needs the merchant key
   * store; the test expects FileNotFoundException when that file is missing.
   */
  public Map<String, String> refund(WxPayRefundRequest request) throws Exception {
    return wxPay.refund(toMap(request));
  }

  public Map<String, String> refund(WxPayRefundRequest request, int timeoutSec) throws Exception {
    return wxPay.refund(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  public Map<String, String> refundQuery(WxPayRefundQueryRequest request) throws Exception {
    return wxPay.refundQuery(toMap(request));
  }

  public Map<String, String> refundQuery(WxPayRefundQueryRequest request, int timeoutSec) throws Exception {
    return wxPay.refundQuery(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  /**
   * When the reply is not XML, wxpay-sdk puts the raw bill text under the "data" key, and the test
   * reads that key.
   */
  public Map<String, String> downloadBill(WxPayDownloadBillRequest request) throws Exception {
    return wxPay.downloadBill(toMap(request));
  }

  public Map<String, String> downloadBill(WxPayDownloadBillRequest request, int timeoutSec) throws Exception {
    return wxPay.downloadBill(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  public Map<String, String> report(WxPayReportRequest request) throws Exception {
    return wxPay.report(toMap(request));
  }

  public Map<String, String> report(WxPayReportRequest request, int timeoutSec) throws Exception {
    return wxPay.report(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  public Map<String, String> shortUrl(WxPayShortUrlRequest request) throws Exception {
    return wxPay.shortUrl(toMap(request));
  }

  public Map<String, String> shortUrl(WxPayShortUrlRequest request, int timeoutSec) throws Exception {
    return wxPay.shortUrl(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

  public Map<String, String> authCodeToOpenid(WxPayAuthCodeToOpenIdRequest request) throws Exception {
    return wxPay.authCodeToOpenid(toMap(request));
  }

  public Map<String, String> authCodeToOpenid(WxPayAuthCodeToOpenIdRequest request, int timeoutSec) throws Exception {
    return wxPay.authCodeToOpenid(toMap(request), timeoutSec * 1000, timeoutSec * 1000);
  }

}
