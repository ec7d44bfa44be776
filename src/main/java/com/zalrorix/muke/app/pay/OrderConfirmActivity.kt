/*
 * Shows the confirmation screen for one live broadcast. open() puts the live and course codes into
 * the intent, and onCreate reads them and starts a background fetch of the broadcast details. On
 * success the poster, title and time range are filled in, and the submit button is shown or
 * hidden. On failure a non-cancelable dialog appears, and its result closes the screen. The loaded
 * detail is kept in detailBean.
 */
package com.zalrorix.muke.app.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveDetail
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.databinding.ActivityOrderConfirmBinding
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.views.RatioImageView
import com.mx.dialog.MXDialog

class OrderConfirmActivity : BaseActivity<ActivityOrderConfirmBinding>() {
    override val binding by lazy { ActivityOrderConfirmBinding.inflate(layoutInflater) }


    /**
     * A missing extra becomes an empty code, and that empty code is still passed to the fetch.
     */
    private val liveCode: String by lazy { intent.getStringExtra("LIVE_CODE") ?: "" }

    private val courseCode: String by lazy { intent.getStringExtra("COURSE_CODE") ?: "" }

    private var detailBean: MasterLiveDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntent()
    }

    private fun initIntent() {
        showProgress("获取详情信息中...")
        // Both callbacks below dismiss the progress shown above, on success and on failure alike.
        createObservable {
            MasterLiveBiz.getMasterLiveInfo(liveCode, courseCode)
        }.bind(scope, {
            detailBean = it
            BitmapHelp.displayImage(it.livePoster, findViewById<RatioImageView>(R.id.posterImg), R.drawable.bg_place_holder)
            findViewById<TextView>(R.id.titleTxv)!!.text = it.liveTitle
            findViewById<TextView>(R.id.liveTimeTxv)!!.text = "${it.liveStartTime} - ${it.liveEndTime}"
            // Only a joinStatus of "0" shows the submit button; any other value, including an
            // empty one, hides it.
            if (it.joinStatus == "0"){
                findViewById<TextView>(R.id.submitOrderBtn).setVisible()
            } else{
                findViewById<TextView>(R.id.submitOrderBtn).setGone()
            }
            dismissProgress()
        }, {
            ex ->
            dismissProgress()
            MXDialog.confirm(this, "获取详情信息失败！", cancelable = false, resultListener = { finish() })
        })
    }

    companion object {
        fun open(context: Context, liveCode: String, courseCode: String) {
            val intent = Intent(context, OrderConfirmActivity::class.java)
            // These keys must match the ones read by liveCode and courseCode.
            intent.putExtra("LIVE_CODE", liveCode)
            intent.putExtra("COURSE_CODE", courseCode)
            context.startActivity(intent)
        }
    }
}
