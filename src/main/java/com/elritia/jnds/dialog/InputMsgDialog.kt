/*
 * Collects a one-line message in a full-screen dialog: the confirm button passes the trimmed text
 * to sendCall, even if empty, and closes, while tapping the root layout closes without sending.
 */
package com.elritia.jnds.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.elritia.jnds.R

class InputMsgDialog(context: Context, private val sendCall: ((String) -> Unit)? = null) : Dialog(context, R.style.FullscreenInputStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_msg)
        findViewById<TextView>(R.id.confrim_btn).setOnClickListener {
            // Trimming can leave an empty string, and it is still sent.
            val msg = findViewById<EditText>(R.id.input_message).text.toString().trim()
            sendCall?.invoke(msg)
            dismiss()
        }
        findViewById<RelativeLayout>(R.id.rootLay).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // These window attributes are set after super.show(), once the window exists, so the
        // layout fills the screen with no padding and taps outside the input land on rootLay.
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = params
    }
}
