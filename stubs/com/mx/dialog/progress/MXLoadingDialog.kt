// Stand-in for the outside library com.mx.dialog (MXDialog), written for this project.
package com.mx.dialog.progress

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.mx.dialog.MXDialogViews
import com.mx.dialog.base.MXBaseDialog

/** A spinner with an optional message below it. Not cancelled by an outside touch. */
class MXLoadingDialog(context: Context) : MXBaseDialog(context) {

    private val messageTxv = MXDialogViews.text(context, 14f, MXDialogViews.TEXT_COLOR).apply {
        visibility = View.GONE
        gravity = android.view.Gravity.CENTER
    }

    /** The message under the spinner; null or empty hides it. */
    var message: String? = null
        set(value) {
            field = value
            messageTxv.text = value
            messageTxv.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    init {
        val root = MXDialogViews.card(context).apply {
            val pad = MXDialogViews.dp(context, 20)
            setPadding(pad, pad, pad, pad)
            gravity = android.view.Gravity.CENTER_HORIZONTAL
            addView(ProgressBar(context))
            addView(messageTxv)
            MXDialogViews.matchWidth(messageTxv, 12)
        }
        setContentView(root)
        setCanceledOnTouchOutside(false)
    }

    /** Same as setting [message]. */
    fun setMessage(message: CharSequence?) {
        this.message = message?.toString()
    }
}
