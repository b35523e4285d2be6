package com.brinedor.wechat.pay.service;

import com.brinedor.wechat.pay.model.WXPayOrderQueryRequest;
import com.brinedor.wechat.pay.model.WxPayAuthCodeToOpenIdRequest;
import com.brinedor.wechat.pay.model.WxPayCloseOrderRequest;
import com.brinedor.wechat.pay.model.WxPayDownloadBillRequest;
import com.brinedor.wechat.pay.model.WxPayMicroPayRequest;
import com.brinedor.wechat.pay.model.WxPayRefundQueryRequest;
import com.brinedor.wechat.pay.model.WxPayRefundRequest;
import com.brinedor.wechat.pay.model.WxPayReportRequest;
import com.brinedor.wechat.pay.model.WxPayReverseRequest;
import com.brinedor.wechat.pay.model.WxPayShortUrlRequest;
import com.brinedor.wechat.pay.model.WxPayUnifiedOrderRequest;

import java.util.Map;

/**
 * Every call comes in a pair: one without a timeout argument and one taking timeoutSec. Results
 * come back as a flat string map, so callers must read the return and result codes in it
 * themselves. Transport and other failures surface as checked Exception.
 */
public interface WxPayService {

  /**
   * <pre>
   * 提交刷卡支付，并且确认结果
   * 应用场景
   *  提交支付请求后微信会同步返回支付结果。当返回结果为“系统错误”时，商户系统等待5秒后调用【查询订单API】，查询支付实际交易结果；
   *  当返回结果为“USERPAYING”时，商户系统可设置间隔时间(建议10秒)重新查询支付结果，直到支付成功或超时(建议30秒)；
   * </pre>
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> microPay(WxPayMicroPayRequest request) throws Exception;

  /**
   * This takes the same request as microPay above, with the caller choosing timeoutSec.
   */
  public Map<String, String> microPay(WxPayMicroPayRequest request, int timeoutSec) throws Exception;

  /**
   * <pre>
   * 统一下单接口
   * 应用场景
   * 除被扫支付场景以外，商户系统先调用该接口在微信支付服务后台生成预支付交易单，返回正确的预支付交易后调起支付。
   * </pre>
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> unifiedOrder(WxPayUnifiedOrderRequest request) throws Exception;

  public Map<String, String> unifiedOrder(WxPayUnifiedOrderRequest request, int timeoutSec) throws Exception;

  /**
   * <pre>
   * 查询订单，该接口提供所有微信支付订单的查询，商户可以通过查询订单接口主动查询订单状态，完成下一步的业务逻辑。
   * 需要调用查询接口的情况：
   *  当商户后台、网络、服务器等出现异常，商户系统最终未接收到支付通知；
   *  调用支付接口后，返回系统错误或未知交易状态情况；
   *  调用被扫支付API，返回USERPAYING的状态；
   *  调用关单或撤销接口API之前，需确认支付状态；
   * </pre>
   *
   * @param request 请求对象，其中微信订单号transaction_id、商户订单号out_trade_no二者必填一个
   * @return 微信支付结果对象
   */
  public Map<String, String> orderQuery(WXPayOrderQueryRequest request) throws Exception;

  /**
   * Exactly as above, either transaction_id or out_trade_no must be filled in.
   */
  public Map<String, String> orderQuery(WXPayOrderQueryRequest request, int timeoutSec) throws Exception;

  /**
   * 撤销订单，API系统接口，用于刷卡支付时支付结果未知（例如出现返回系统错误，或用户支付界面重试输入密码等）的情况下，
   * 调用刷卡支付API，支付结果通知或支付结果查询接口，调用次接口，
   * 如果返回错误，请再调用查询接口，确认订单状态；
   * 如果撤销订单失败请继续调用该接口，直到订单撤销或者调用查询接口确认订单交易关闭、支付失败或支付成功；
   * 注意：7天以内的交易单可调用撤销，其他正常支付的单如需实现相同功能请调用申请退款API。
   * 提交支付交易后调用【查询订单API】，没有明确的支付结果再调用【撤销订单API】。
   * 特别说明
   *  1. 请求需要双向证书。
   *  2.
   * 此接口需要提交证书，所以可以做支付错单处理，对于无法确定结果的订单，可以提交撤单接口，若撤单失败，可通过系统订单号多次提交该接口，从而保证要么撤成功要么支付；对于没有结果返回的可以隔一段时间提交
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> reverse(WxPayReverseRequest request) throws Exception;

  /**
   * This needs the same two-way certificate as the overload above. A failed reverse is meant to be
   * retried or followed by orderQuery.
   */
  public Map<String, String> reverse(WxPayReverseRequest request, int timeoutSec) throws Exception;

  /**
   * 关闭订单，用于商户系统因生成订单到支付等原因，需要关闭订单时调用的API
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> closeOrder(WxPayCloseOrderRequest request) throws Exception;

  public Map<String, String> closeOrder(WxPayCloseOrderRequest request, int timeoutSec) throws Exception;

  /**
   * 申请退款，提交退款申请后，通过该接口提交商户号、密码、微信订单号（或商户订单号）、
   * 商户退款单号、总金额、退款金额、货币种类(可为空)，微信核实信息后，按照退款规则将支付款按原路退到买家帐号上。
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> refund(WxPayRefundRequest request) throws Exception;

  /**
   * The refund amount and currency rules described above apply unchanged here.
   */
  public Map<String, String> refund(WxPayRefundRequest request, int timeoutSec) throws Exception;

  /**
   * 查询退款，提交退款申请后，通过该接口查询申请状态
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> refundQuery(WxPayRefundQueryRequest request) throws Exception;

  public Map<String, String> refundQuery(WxPayRefundQueryRequest request, int timeoutSec) throws Exception;

  /**
   * 下载对账单，商户可以通过该接口下载历史交易清单，
   * 比如掉单、系统错误等情况，商户系统可以通过该接口下载通对账单。
   *
   * @param request 请求对象
   * @return 微信支付返回结果
   */
  public Map<String, String> downloadBill(WxPayDownloadBillRequest request) throws Exception;

  /**
   * The bill content comes back inside the string map, not as a stream, so a whole bill is held in
   * memory.
   */
  public Map<String, String> downloadBill(WxPayDownloadBillRequest request, int timeoutSec) throws Exception;

  /**
   * 交易保障，商户在调用微信支付提供的相关接口时，
   * 会得到微信支付返回的相关信息以及获得整个接口的响应时间。
   * 为提高整体的服务水平，协助商户发现在调用微信支付接口中出现的异常情况，请商户按以下要求接入测速：
   * A．下单后，判断返回码returncode，如果成功记做1；如果失败记做0，处理完请求时间记做1；如果未处理完，直接提交上报数据，处理完请求时间记做3，直接调下一步；
   * B．收到支付通知或扫码返回后，处理完请求时间记做2；C.刷卡支付/被扫支付：如果接口返回刷卡支付接口18秒返回错误码，记做0；
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> report(WxPayReportRequest request) throws Exception;

  public Map<String, String> report(WxPayReportRequest request, int timeoutSec) throws Exception;

  /**
   * 转换短链接,该接口主要用于扫码原生支付模式一中的二维码链接转成短链接(weixin：//wxpay/s/XXXXXX)，
   * 减小二维码数据量，提升扫描速度和精确度。
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> shortUrl(WxPayShortUrlRequest request) throws Exception;

  public Map<String, String> shortUrl(WxPayShortUrlRequest request, int timeoutSec) throws Exception;

  /**
   * 授权码查询OPENID接口
   *
   * @param request 请求对象
   * @return 微信支付结果对象
   */
  public Map<String, String> authCodeToOpenid(WxPayAuthCodeToOpenIdRequest request) throws Exception;

  /**
   * Only the timeout differs from the call above; the auth code is read from the request.
   */
  public Map<String, String> authCodeToOpenid(WxPayAuthCodeToOpenIdRequest request, int timeoutSec) throws Exception;

}
