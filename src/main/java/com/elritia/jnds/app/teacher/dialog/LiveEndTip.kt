/*
 * Shows the live-ended layout as a centred dialog that closes on its button or by itself after
 * 4000 ms. Unlike LiveEndExit, it leaves the activity running and keeps the layout's own message
 * text.
 */
package com.elritia.jnds.app.teacher.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseDialog

class LiveEndTip(context: Context) : BaseDialog(context, R.style.FullscreenInputStyle, Gravity.CENTER, WindowManager.LayoutParams.MATCH_PARENT) {

    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_live_end_tip)
        findViewById<Button>(R.id.okBtn).setOnClickListener {
            dismiss()
        }
        mHandler.postDelayed({ dismiss() }, 4000)
    }

}
