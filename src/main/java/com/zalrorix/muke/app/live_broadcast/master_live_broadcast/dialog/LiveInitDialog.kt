/*
 * Shows the pre-broadcast screen, where the host picks the front or back camera, shares the live
 * link, closes the screen or starts the broadcast. The camera choice goes to the view model's
 * isFrontCamera LiveData. Starting switches to landscape, calls startLive and then dismisses the
 * dialog. Both back and the close button finish the hosting activity rather than only the dialog.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveViewModel
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.databinding.DialogMasterLiveInitBinding
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.ShareBiz

class LiveInitDialog(val activity: BaseActivity<*>,
                     private val liveVM: MasterLiveViewModel
) : BaseDialog<DialogMasterLiveInitBinding>(activity) {

    /**
     * Inflated on the first read of binding, so layoutInflater is only used once the dialog asks
     * for its views.
     */
    private val lazyBinding by lazy { DialogMasterLiveInitBinding.inflate(layoutInflater) }
    override val binding: DialogMasterLiveInitBinding get() = lazyBinding

    override fun onBackPressed() {
        activity.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val liveInfo = liveVM.liveInfo
        binding.liveNameTxv.text = liveInfo?.liveTitle
        binding.closeBtn.setOnClickListener {
            activity.finish()
        }
        // Any checked id other than cameraFrontRB, including -1 when the group is cleared, posts
        // false, meaning the back camera.
        binding.cameraDirectRG.setOnCheckedChangeListener { _, i ->
            liveVM.isFrontCamera.postValue(i == R.id.cameraFrontRB)
        }
        binding.startLiveBtn.setOnClickListener {
            // Orientation is forced before startLive runs, so the broadcast begins in landscape.
            activity.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            liveVM.startLive()
            dismiss()
        }
        binding.shareBtn.setOnClickListener {
            val liveInfo = liveVM.liveInfo
            // Uses Global.h5Host when liveInfo or its shareUrl is null.
            val shareUrl = liveInfo?.shareUrl ?: Global.h5Host
            val content =
                "【开播啦！-技能大师直播】\n${shareUrl}"
            val liveInfo2 = liveVM.liveInfo
            val shareUrl2 = liveInfo2?.shareUrl ?: Global.h5Host
            ShareBiz.share(activity, "直播分享", content, shareUrl2)
        }
        // Clicking the front button fires the listener above, so isFrontCamera starts as true.
        binding.cameraFrontRB.performClick()
    }
}
