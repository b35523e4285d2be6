package example;

import static org.junit.jupiter.api.Assertions.*;

import com.brinedor.wechat.pay.model.*;
import com.brinedor.wechat.pay.service.WxPayService;
import java.io.FileNotFoundException;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import paystub.WeChatPayServerStub;

/**
 * Each call through the example's context, against the WeChat Pay stand-in.
 */
@SpringBootTest(classes = PayExample.class)
class WxPayServiceTest {

  /**
   * The service of the shared test context, with default settings.
   */
  @Autowired
  private WxPayService pay;

  @BeforeAll
  static void startStub() throws Exception {
    // Runs once before the tests, so the proxy and trust-store properties are set before the first
    // call.
    WeChatPayServerStub.start();
  }

  /**
   * Starts a second context in which command-line overrides such as
   * "--brinedor.wx.pay.use-sandbox=true" replace the settings, leaving the shared service
   * unchanged.
   */
  private static WxPayService service(String... args) {
    return new SpringApplicationBuilder(PayExample.class).run(args).getBean(WxPayService.class);
  }

  /**
   * Places an unpaid NATIVE order through the shared service and returns its out_trade_no.
   */
  private String order() throws Exception {
    WxPayUnifiedOrderRequest request = PayExample.nativeOrder();
    pay.unifiedOrder(request);
    return request.getOutTradeNo();
  }

  private static WxPayShortUrlRequest shortUrlRequest() {
    WxPayShortUrlRequest request = new WxPayShortUrlRequest();
    request.setLongUrl("weixin://wxpay/bizpayurl?pr=1");
    return request;
  }

  /** Refunds an order that the test marks paid. */
  private Map<String, String> refund(WxPayService service) throws Exception {
    // The order is always placed through the shared service; only the refund call itself uses the
    // service passed in.
    WxPayRefundRequest request = new WxPayRefundRequest();
    request.setOutTradeNo(order());
    // The stub never marks an order paid on its own, and without SUCCESS it answers refund with
    // TRADE_STATE_ERROR; the entry exists only because order() ran just before.
    WeChatPayServerStub.ORDERS.get(request.getOutTradeNo()).put("trade_state", "SUCCESS");
    // Refund number derived from the order, e.g. "o123" gives "ro123".
    request.setOutRefundNo("r" + request.getOutTradeNo());
    request.setTotalFee("1");
    request.setRefundFee("1");
    return service.refund(request);
  }

  @Test
  void unifiedOrderAndOrderQuery() throws Exception {
    WxPayUnifiedOrderRequest order = PayExample.nativeOrder();
    assertTrue(pay.unifiedOrder(order).get("code_url").startsWith("weixin://"));
    assertEquals("/pay/unifiedorder", WeChatPayServerStub.lastPath);
    WXPayOrderQueryRequest request = new WXPayOrderQueryRequest();
    request.setOutTradeNo(order.getOutTradeNo());
    // The stub stores each unified order as NOTPAY.
    assertEquals("NOTPAY", pay.orderQuery(request).get("trade_state"));
  }

  @Test
  void microPayWithTimeout() throws Exception {
    WxPayMicroPayRequest request = new WxPayMicroPayRequest();
    request.setOutTradeNo("m" + System.nanoTime());
    request.setAuthCode("134567890123456789");
    // The stub keeps every micropay order at USERPAYING, and 5 seconds becomes 5000 ms for both
    // timeouts.
    assertEquals("USERPAYING", pay.microPay(request, 5).get("err_code"));
  }

  @Test
  void closeOrder() throws Exception {
    WxPayCloseOrderRequest request = new WxPayCloseOrderRequest();
    request.setOutTradeNo(order());
    assertEquals("CLOSED", pay.closeOrder(request).get("trade_state"));
  }

  @Test
  void reverse() throws Exception {
    WxPayReverseRequest request = new WxPayReverseRequest();
    request.setOutTradeNo(order());
    assertEquals("REVOKED", pay.reverse(request).get("trade_state"));
  }

  @Test
  void refundAndRefundQuery() throws Exception {
    Map<String, String> refund = refund(pay);
    assertEquals("SUCCESS", refund.get("refund_status"));
    WxPayRefundQueryRequest request = new WxPayRefundQueryRequest();
    request.setRefundId(refund.get("refund_id"));
    // Suffix 0 because the stub reports a single refund; the query names it only by refund_id.
    assertEquals("SUCCESS", pay.refundQuery(request).get("refund_status_0"));
  }

  @Test
  void downloadBill() throws Exception {
    String outTradeNo = order();
    WxPayDownloadBillRequest request = new WxPayDownloadBillRequest();
    // The stub ignores the date, so the bill holds every stored order, including the one placed
    // above.
    request.setBillDate("20261217");
    assertTrue(pay.downloadBill(request).get("data").contains(outTradeNo));
  }

  @Test
  void report() throws Exception {
    WxPayReportRequest request = new WxPayReportRequest();
    request.setInterfaceUrl("https://api.mch.weixin.qq.com/pay/micropay");
    request.setExecuteTime("1000");
    assertEquals("SUCCESS", pay.report(request).get("result_code"));
  }

  @Test
  void shortUrl() throws Exception {
    assertTrue(pay.shortUrl(shortUrlRequest()).get("short_url").startsWith("weixin://wxpay/s/"));
  }

  @Test
  void authCodeToOpenid() throws Exception {
    WxPayAuthCodeToOpenIdRequest request = new WxPayAuthCodeToOpenIdRequest();
    request.setAuthCode("134567890123456789");
    // The auth code has 18 digits, so the stub derives an openid from it instead of failing.
    assertNotNull(pay.authCodeToOpenid(request).get("openid"));
  }

  @Test
  void signTypeAndSandboxFollowSettings() throws Exception {
    // Expects the HMACSHA256 setting to go on the wire as "HMAC-SHA256" and sandbox mode to move
    // the path under /sandboxnew/.
    WxPayService hmacSandbox = service("--brinedor.wx.pay.sign-type=HMACSHA256", "--brinedor.wx.pay.use-sandbox=true");
    assertEquals("SUCCESS", hmacSandbox.shortUrl(shortUrlRequest()).get("result_code"));
    assertEquals("/sandboxnew/tools/shorturl", WeChatPayServerStub.lastPath);
    assertEquals("HMAC-SHA256", WeChatPayServerStub.lastRequest.get("sign_type"));
  }

  @Test
  void wrongKeyAndMissingCertificateFail() throws Exception {
    WxPayService wrong = service("--brinedor.wx.pay.key=wrong", "--brinedor.wx.pay.key-store-file-path=none.p12");
    // With the wrong key the stub's signature check fails and it answers with return_code FAIL;
    // shortUrl needs no certificate, so this shows the key alone.
    assertEquals("FAIL", wrong.shortUrl(shortUrlRequest()).get("return_code"));
    // refund needs the certificate file, and none.p12 does not exist.
    assertThrows(FileNotFoundException.class, () -> refund(wrong));
  }
}
