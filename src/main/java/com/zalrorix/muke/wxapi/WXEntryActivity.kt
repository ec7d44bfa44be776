/*
 * Takes the Weixin open SDK's callback intent, reads it as a SendAuth response, and for login
 * responses sends the result as an in-app broadcast under WX_LOGIN_OK or WX_LOGIN_FAILED before
 * finishing. Both onCreate and onNewIntent go through handleIntent, so an instance that is already
 * running also handles a new result.
 */
package com.zalrorix.muke.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Space
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.TAG
import com.tencent.mm.opensdk.modelmsg.SendAuth

class WXEntryActivity : BaseActivity<ViewBinding>() {

    /**
     * The activity shows nothing, so the binding's root is a bare Space.
     */
    override val binding by lazy {
        ViewBinding { Space(this@WXEntryActivity) }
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
        val resp = SendAuth.Resp(intent.extras)
        Log.d(TAG, "Succeed to get response from Weixin. type=${resp.type}, errCode=${resp.errCode}")
        // 1: response to a SendAuth (login) request
        if (resp.type == 1) {
            handleResponseOfSendAuth(resp)
        }
        // finish runs for every response type, so the activity never stays open.
        finish()
    }

    private fun handleResponseOfSendAuth(resp: SendAuth.Resp) {
        // An errCode of 0 counts as success and sends the auth code as CODE; any other value sends
        // the error code as CODE instead, and both cases send errStr as MSG.
        if (resp.errCode == 0) {
            val intent = Intent(WX_LOGIN_OK)
            // setPackage limits the broadcast to receivers in this app.
            intent.setPackage(packageName)
            intent.putExtra("CODE", "${resp.code}")
            intent.putExtra("MSG", resp.errStr)
            sendBroadcast(intent)
        } else {
            val intent = Intent(WX_LOGIN_FAILED)
            intent.setPackage(packageName)
            intent.putExtra("CODE", "${resp.errCode}")
            intent.putExtra("MSG", resp.errStr)
            sendBroadcast(intent)
        }
    }
}
