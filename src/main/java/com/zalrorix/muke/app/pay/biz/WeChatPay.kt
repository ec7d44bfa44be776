/*
 * Builds a WeChat PayReq from a PrePayWXBean and sends it through an IWXAPI created once per
 * instance. startPay registers the bean's app id before each send and returns the SDK's send
 * result.
 */
package com.zalrorix.muke.app.pay.biz

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatPay(context: Context) {
    private val api: IWXAPI
    init {

        api = WXAPIFactory.createWXAPI(context, null)
    }

  
    fun startPay(wxBean: PrePayWXBean,extData: String): Boolean {
        val req = PayReq()
        req.appId = wxBean.app_id
        // Every field except appId is trimmed, and null fields stay null.
        req.partnerId = wxBean.partner_id?.trim()
        req.prepayId = wxBean.prepay_id?.trim()
        req.nonceStr = wxBean.nonce_str?.trim()
        req.timeStamp = wxBean.timestamp?.trim()
        req.packageValue = wxBean.packageStr?.trim()
        req.sign = wxBean.sign?.trim()
        req.extData = extData
        api.registerApp(wxBean.app_id)
        return api.sendReq(req)
    }
}
