/*
 * Shows end-of-live statistics for one live code. On create it forces portrait, shows a loading
 * dialog, and runs one observable bound to activity.scope. That observable fetches the live detail
 * and then the finish statistics. On success it fills a title line and four stat labels; on
 * failure it shows a non-cancelable alert that finishes the activity. Closing either finishes the
 * activity or only dismisses, depending on finishActivity.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveDetail
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.toPlayTime
import com.zalrorix.muke.databinding.DialogMasterLiveEndBinding
import com.mx.dialog.MXDialog
import com.mx.dialog.progress.MXLoadingDialog

class LiveEndDialog(
    val activity: BaseActivity<*>,
    private val liveCode: String,
    private val finishActivity: Boolean
) : BaseDialog<DialogMasterLiveEndBinding>(activity) {

    override val binding: DialogMasterLiveEndBinding by lazy {
        DialogMasterLiveEndBinding.inflate(layoutInflater)
    }

    private val loading by lazy { MXLoadingDialog(context) }

    /**
     * Written inside the observable block before the finish info is fetched, then read by the
     * success callback.
     */
    private var detailBean: MasterLiveDetail? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding.closeBtn.setOnClickListener { onBackPressed() }

        loading.setMessage("正在获取统计信息...")
        loading.show()
        createObservable {
            detailBean = MasterLiveBiz.getMasterLiveInfo(liveCode, "")
            MasterLiveBiz.getMasterLiveFinishInfo(liveCode)
        }.bind(
            activity.scope, {
                // Fields are interpolated directly, so a missing detail or field prints as the
                // text null.
                binding.liveInfoTxv.text =
                    "${detailBean?.liveTitle}\n${detailBean?.masterName}\n${detailBean?.liveStartTime} - ${detailBean?.liveEndTime}"
                // Missing stats fall back to zero text; secTime is first formatted with toPlayTime
                // before its label is appended.
                binding.info1Txv.text = (it.liveTime ?: "00:00").plus("\n直播时长")
                binding.info2Txv.text = (it.watchNum ?: "0").plus("\n观看人数")
                binding.info3Txv.text = (it.thumbsupCount ?: "0").plus("\n点赞数")
                binding.info4Txv.text = (it.secTime?.toPlayTime() ?: "0").plus("\n人均观看时长")
                loading.dismiss()
            }, {
                it.printStackTrace()
                // Closing this alert finishes the activity whatever finishActivity says.
                MXDialog.confirm(activity, "获取统计信息失败！", cancelable = false, onCloseListener = {
                    activity.finish()
                })
                loading.dismiss()
            }
        )
    }


    /**
     * Both the close button and the back key end up here.
     */
    override fun onBackPressed() {
        if (finishActivity) {
            activity.finish()
        } else {
            dismiss()
        }
    }
}
