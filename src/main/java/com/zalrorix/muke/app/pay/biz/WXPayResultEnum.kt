/*
 * Lists three WeChat payment outcomes: success, error, and user cancellation.
 */
package com.zalrorix.muke.app.pay.biz

enum class WXPayResultEnum {
  PaySuccess,PayError,PayUserCancel

}
