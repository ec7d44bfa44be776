/*
 * Pairs a WeChat payment outcome with an accompanying extData string.
 */
package com.zalrorix.muke.app.pay.biz

data class WXPayResult( val result: WXPayResultEnum,  val extData: String)
