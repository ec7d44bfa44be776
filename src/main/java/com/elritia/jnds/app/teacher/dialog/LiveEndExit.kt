/*
 * Shows a full-screen notice that cannot be cancelled, saying the live session has ended. It then
 * dismisses itself and finishes the owning activity, either when the button is pressed or after 4
 * seconds, whichever comes first.
 */
package com.elritia.jnds.app.teacher.dialog

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseDialog

class LiveEndExit(val activity: BaseActivity) : BaseDialog(activity, R.style.FullscreenInputStyle, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT) {

    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_live_end_tip)
        // The back key cannot close it, so the only ways out are the button and the timer.
        setCancelable(false)
        findViewById<TextView>(R.id.messageTxv).text = "当前直播已结束，即将退出！"
        findViewById<Button>(R.id.okBtn).setOnClickListener {
            // Clears the pending 4-second task so that it cannot run dismiss and finish again
            // after the button has already done so.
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
