/*
 * Shows a dialog that can't be cancelled, with a fixed message, and ends the owning activity
 * either when the button is tapped or 4000 ms after creation, whichever comes first.
 */
package com.zalrorix.muke.app.live_broadcast.class_live_broadcast.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.databinding.DialogLiveEndTipBinding

class LiveEndExit(
    val activity: BaseActivity<*>
) : BaseDialog<DialogLiveEndTipBinding>(activity) {

    override val binding: DialogLiveEndTipBinding by lazy{
        DialogLiveEndTipBinding.inflate(layoutInflater)
    }

    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps can't close it, so only the button or the timer ends it.
        setCancelable(false)

        binding.messageTxv.text = "当前直播已结束，即将退出！"

        binding.okBtn.setOnClickListener {
            // Clearing pending callbacks stops the delayed close from dismissing and finishing a
            // second time after the tap.
            mHandler.removeCallbacksAndMessages(null)
            dismiss()
            activity.finish()
        }

        mHandler.postDelayed({
            dismiss()
            activity.finish()
        }, 4000)
    }
}
