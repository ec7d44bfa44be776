package com.zalrorix.muke.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Space
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.app.pay.biz.WXPayResult
import com.zalrorix.muke.app.pay.biz.WXPayResultEnum
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.TAG
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus

/**
 * WeChat hands its pay answer to this screen; the answer goes on to the paying screen as a
 * WXPayResult on EventBus.
 */
class WXPayEntryActivity : BaseActivity<ViewBinding>() {

    override val binding by lazy {
        ViewBinding { Space(this@WXPayEntryActivity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val resp = PayResp(intent.extras)
        Log.d(TAG, "Pay response from Weixin. errCode=${resp.errCode}, extData=${resp.extData}")
        val result = when (resp.errCode) {
            0 -> WXPayResultEnum.PaySuccess
            -2 -> WXPayResultEnum.PayUserCancel
            else -> WXPayResultEnum.PayError
        }
        EventBus.getDefault().post(WXPayResult(result, resp.extData ?: ""))
        finish()
    }
}
