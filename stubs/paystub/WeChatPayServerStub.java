/*
 * Answers WeChat Pay v2 XML calls from an in-memory order map after checking appid, mch_id and
 * signature; HTTPS runs on loopback behind a CONNECT relay on another port, which start() installs
 * as the JDK's HTTPS proxy.
 */
package paystub;

import com.github.wxpay.sdk.WXPayConstants.SignType;
import com.github.wxpay.sdk.WXPayUtil;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;
import javax.net.ssl.*;

/**
 * Stand-in for the WeChat Pay v2 server, for the example and the tests: one merchant, orders kept
 * in memory, HTTPS on loopback behind a CONNECT tunnel.
 */
public final class WeChatPayServerStub {

  public static final String APP_ID = "wx00000000stub0001";
  public static final String MCH_ID = "1900000109";
  public static final String KEY = "0123456789abcdef0123456789abcdef";
  /** Orders and their refund by out_trade_no; only a test may set trade_state SUCCESS (paid). */
  public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
  public static volatile String lastPath;
  public static volatile Map<String, String> lastRequest;
  private static final ExecutorService THREADS = Executors.newCachedThreadPool();

  /** Starts it and points the JDK's HTTPS settings at it. */
  public static void start() throws Exception {
    char[] password = "changeit".toCharArray();
    KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
    keys.init(KeyStore.getInstance(new File("stubs/server.p12"), password), password);
    TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
    trust.init(KeyStore.getInstance(new File("stubs/apiclient_cert.p12"), MCH_ID.toCharArray()));
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
    InetAddress loopback = InetAddress.getLoopbackAddress();
    HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
      @Override
      public void configure(HttpsParameters params) {
        params.setWantClientAuth(true);
      }
    });
    server.createContext("/", WeChatPayServerStub::handle);
    server.start();
    ServerSocket proxy = new ServerSocket(0, 50, loopback);
    THREADS.submit(() -> {
      while (true) {
        Socket client = proxy.accept();
        Socket target = new Socket(loopback, server.getAddress().getPort());
        THREADS.submit(() -> {
          try (client; target) { // answers CONNECT, then relays
            InputStream in = client.getInputStream();
            for (int last = 0, b = 0; last != 0x0d0a0d0a && b >= 0; last = last << 8 | b) {
              b = in.read();
            }
            client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
            THREADS.submit(() -> target.getInputStream().transferTo(client.getOutputStream()));
            return in.transferTo(target.getOutputStream());
          }
        });
      }
    });
    System.setProperty("https.proxyHost", "127.0.0.1");
    System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    System.setProperty("javax.net.ssl.trustStore", "stubs/server.p12");
    System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
  }

  private static void handle(HttpExchange exchange) throws IOException {
    lastPath = exchange.getRequestURI().getPath();
    String body;
    try {
      lastRequest = WXPayUtil.xmlToMap(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
      body = answer(exchange.getRequestURI().getPath(), lastRequest, (HttpsExchange) exchange);
    } catch (Exception e) {
      body = fail(e.toString());
    }
    exchange.sendResponseHeaders(200, 0);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body.getBytes("UTF-8"));
    }
  }

  private static String fail(String message) {
    return "<xml><return_code>FAIL</return_code><return_msg>" + message + "</return_msg></xml>";
  }

  private static String answer(String path, Map<String, String> req, HttpsExchange exchange) throws Exception {
    String call = path.substring(path.lastIndexOf('/') + 1);
    SignType signType = "HMAC-SHA256".equals(req.get("sign_type")) ? SignType.HMACSHA256 : SignType.MD5;
    if (!APP_ID.equals(req.get("appid")) || !MCH_ID.equals(req.get("mch_id"))) {
      return fail("appid和mch_id不匹配");
    }
    if (!WXPayUtil.isSignatureValid(req, KEY, signType)) {
      return fail("签名错误");
    }
    if (path.contains("/secapi/")) {
      exchange.getSSLSession().getPeerCertificates(); // FAIL without a client certificate
    }
    if (call.equals("report")) {
      return "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code></xml>";
    }
    if (call.equals("downloadbill")) {
      // Ignores bill_date and lists every stored order as comma-separated lines, unlike the real
      // service, which returns the bill of the given day.
      return ORDERS.isEmpty() ? fail("No Bill Exist") : ORDERS.values().stream()
          .map(o -> o.get("out_trade_no") + "," + o.get("transaction_id") + "," + o.get("trade_state"))
          .collect(Collectors.joining("\n"));
    }
    Map<String, String> order = ORDERS.values().stream().filter(o -> Stream.of("transaction_id", "out_trade_no",
        "out_refund_no", "refund_id").anyMatch(name -> req.containsKey(name) && req.get(name).equals(o.get(name))))
        .findFirst().orElse(null);
    String id = "4200" + System.nanoTime();
    Map<String, String> resp = new HashMap<>();
    String error = null;
    if (call.equals("unifiedorder") || call.equals("micropay")) {
      // micropay is always left USERPAYING here, whereas the real service can complete the payment
      // at once.
      ORDERS.put(req.get("out_trade_no"), new HashMap<>(Map.of("out_trade_no", req.get("out_trade_no"),
          "transaction_id", id, "trade_state", call.equals("micropay") ? "USERPAYING" : "NOTPAY")));
      error = call.equals("micropay") ? "USERPAYING" : null;
      resp.put("prepay_id", error == null ? "wx" + id : null);
      resp.put("code_url", "NATIVE".equals(req.get("trade_type")) ? "weixin://wxpay/bizpayurl?pr=" + id : null);
    } else if (call.equals("shorturl")) {
      resp.put("short_url", "weixin://wxpay/s/" + Integer.toString(req.get("long_url").hashCode() & 0x7fffffff, 36));
    } else if (call.equals("authcodetoopenid")) {
      error = req.get("auth_code").matches("\\d{18}") ? null : "AUTH_CODE_INVALID";
      resp.put("openid", error == null ? "o" + Long.toString(Long.parseLong(req.get("auth_code")), 36) : null);
    } else if (order == null || call.equals("refundquery") && !order.containsKey("refund_id")) {
      error = call.equals("refundquery") ? "REFUNDNOTEXIST" : "ORDERNOTEXIST";
    } else if (call.equals("refund") && !"SUCCESS".equals(order.get("trade_state"))) {
      error = "TRADE_STATE_ERROR";
    } else if (call.equals("refund")) {
      // Keeps one refund per order, overwriting any earlier one, with no check of refund_fee
      // against total_fee; the real service allows several partial refunds.
      order.putAll(Map.of("out_refund_no", req.get("out_refund_no"), "refund_id", id,
          "refund_fee", req.get("refund_fee"), "refund_status", "SUCCESS"));
    } else if (call.equals("refundquery")) {
      resp.put("refund_count", "1");
      Stream.of("out_refund_no", "refund_id", "refund_fee", "refund_status").forEach(k -> resp.put(k + "_0", order.get(k)));
    } else if (!call.equals("orderquery")) {
      order.put("trade_state", call.equals("reverse") ? "REVOKED" : "CLOSED");
    }
    if (order != null && !call.equals("refundquery")) {
      resp.putAll(order);
    }
    resp.putAll(Map.of("return_code", "SUCCESS", "result_code", error == null ? "SUCCESS" : "FAIL"));
    resp.put("err_code", error);
    resp.values().removeIf(Objects::isNull);
    return WXPayUtil.generateSignedXml(resp, KEY, signType);
  }
}
