package com.brinedor.wechat.pay.model;

import lombok.Data;

/**
 * 请求对象的公共父类；appid、mch_id、nonce_str、sign_type、sign由wxpay-sdk填写.
 */
@Data
public class WxPayBaseRequest {

}
