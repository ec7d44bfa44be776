/*
 * Plain dialog on the same layout that closes itself on a button tap or 4000 ms after creation;
 * unlike LiveEndExit it sets no message text here and leaves the activity running.
 */
package com.zalrorix.muke.app.live_broadcast.class_live_broadcast.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.databinding.DialogLiveEndTipBinding

class LiveEndTip(
    context: Context
): BaseDialog<DialogLiveEndTipBinding>(context) {

    override val binding: DialogLiveEndTipBinding by lazy{
        DialogLiveEndTipBinding.inflate(layoutInflater)
    }

    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.okBtn.setOnClickListener {
            dismiss()
        }

        mHandler.postDelayed({
            dismiss()
        },4000)
    }
}
