// Stand-in for the outside library com.mx.dialog (MXDialog), written for this project.
package com.mx.dialog.tip

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import com.mx.dialog.MXDialog
import com.mx.dialog.MXDialogViews
import com.mx.dialog.base.MXBaseDialog

/**
 * A message dialog: optional title, message (links in Html text are clickable), an action button
 * and an optional cancel button (shown once [setCancelBtn] is called).
 *
 * The result listener gets exactly one answer: true for the action button, false for the cancel
 * button or when the dialog is cancelled (back key / outside touch while cancelable).
 */
open class MXTipDialog(context: Context) : MXBaseDialog(context) {

    private val titleTxv = MXDialogViews.text(context, 18f, MXDialogViews.TEXT_COLOR).apply {
        visibility = View.GONE
        paint.isFakeBoldText = true
    }
    private val messageTxv = MXDialogViews.text(context, 15f, MXDialogViews.TEXT_COLOR).apply {
        movementMethod = LinkMovementMethod.getInstance()
    }
    private val cancelBtn = MXDialogViews.button(context, MXDialogViews.GRAY_COLOR).apply {
        visibility = View.GONE
        text = "取消"
    }
    private val actionBtn = MXDialogViews.button(context, MXDialogViews.MAIN_COLOR).apply {
        text = "确定"
    }
    private val root = MXDialogViews.card(context).apply {
        addView(titleTxv)
        MXDialogViews.matchWidth(titleTxv)
        addView(messageTxv)
        MXDialogViews.matchWidth(messageTxv, 12)
        addView(MXDialogViews.row(context).apply {
            addView(cancelBtn)
            addView(actionBtn)
        })
    }

    private var actionClick: (() -> Unit)? = null
    private var cancelClick: (() -> Unit)? = null
    private var resultListener: ((Boolean) -> Unit)? = null
    private var answered = false

    init {
        setContentView(root)
        actionBtn.setOnClickListener { answer(true) }
        cancelBtn.setOnClickListener { answer(false) }
        setOnCancelListener { answer(false) }
    }

    override fun onStart() {
        super.onStart()
        MXDialogViews.fitWidth(this)
    }

    override fun setTitle(title: CharSequence?) {
        titleTxv.text = title
        titleTxv.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setMessage(message: CharSequence?) {
        messageTxv.text = message
    }

    /** Text of the action (confirm) button; [onClick] runs after the dialog is dismissed. */
    fun setActionBtn(text: CharSequence?, onClick: (() -> Unit)? = null) {
        if (!text.isNullOrEmpty()) actionBtn.text = text
        actionClick = onClick
    }

    /** Shows the cancel button with [text]; [onClick] runs after the dialog is dismissed. */
    fun setCancelBtn(text: CharSequence?, onClick: (() -> Unit)? = null) {
        if (!text.isNullOrEmpty()) cancelBtn.text = text
        cancelBtn.visibility = View.VISIBLE
        cancelClick = onClick
    }

    /** Called once with the user's answer (true = action button). */
    fun setOnResultListener(listener: ((Boolean) -> Unit)?) {
        resultListener = listener
    }

    override fun show() {
        answered = false
        super.show()
    }

    private fun answer(ok: Boolean) {
        if (answered) return
        answered = true
        dismiss()
        if (ok) actionClick?.invoke() else cancelClick?.invoke()
        resultListener?.invoke(ok)
    }

    companion object {
        /** Same as [MXDialog.confirm], with the parameter names of the permission helper. */
        @JvmStatic
        fun confirm(
            context: Context,
            message: CharSequence?,
            title: CharSequence? = null,
            confirmString: CharSequence? = null,
            cancelString: CharSequence? = null,
            cancelable: Boolean = true,
            callback: ((Boolean) -> Unit)? = null
        ): MXTipDialog = MXDialog.confirm(
            context, message, title, confirmString, cancelString,
            cancelable = cancelable, callback = callback
        )
    }
}
