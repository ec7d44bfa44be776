/*
 * Broadcast action names that WXEntryActivity uses to report a Weixin login result.
 */
package com.zalrorix.muke.wxapi

const val WX_LOGIN_OK = "WX_LOGIN_OK"
const val WX_LOGIN_FAILED = "WX_LOGIN_FAILED"
