package example;

import com.brinedor.wechat.pay.model.WXPayOrderQueryRequest;
import com.brinedor.wechat.pay.model.WxPayUnifiedOrderRequest;
import com.brinedor.wechat.pay.service.WxPayService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import paystub.WeChatPayServerStub;

/**
 * Example host: starts the WeChat Pay stand-in, places a NATIVE order and queries it.
 */
@SpringBootApplication
public class PayExample {

  /**
   * Returns a new NATIVE order each time; the tests call this too.
   */
  static WxPayUnifiedOrderRequest nativeOrder() {
    WxPayUnifiedOrderRequest order = new WxPayUnifiedOrderRequest();
    order.setBody("example");
    // A fresh out_trade_no for every call, because the stub stores orders by it and a repeat would
    // overwrite the earlier entry.
    order.setOutTradeNo("o" + System.nanoTime());
    order.setTotalFee("1");
    order.setSpbillCreateIp("127.0.0.1");
    order.setNotifyUrl("https://example.com/notify");
    order.setTradeType("NATIVE");
    order.setProductId("1");
    return order;
  }

  public static void main(String[] args) throws Exception {
    // start() sets the JDK proxy and trust-store properties, so it runs before any pay call.
    WeChatPayServerStub.start();
    WxPayService pay = SpringApplication.run(PayExample.class, args).getBean(WxPayService.class);
    WxPayUnifiedOrderRequest order = nativeOrder();
    System.out.println(pay.unifiedOrder(order));
    WXPayOrderQueryRequest query = new WXPayOrderQueryRequest();
    query.setOutTradeNo(order.getOutTradeNo());
    System.out.println(pay.orderQuery(query));
    // The stub's pool threads are not daemon threads, so returning from main alone would leave the
    // JVM running.
    System.exit(0); // stops the stand-in too
  }
}
