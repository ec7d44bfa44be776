// Stand-in for the outside library com.mx.dialog (MXDialog), written for this project.
package com.mx.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.mx.dialog.base.MXBaseDialog
import com.mx.dialog.tip.MXTipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Ready-made dialogs: tip (one button), confirm (two buttons, returns the choice) and select (list
 * of options, returns the index). The *Sync variants suspend until the dialog is closed; they
 * switch to the main thread themselves. A null context shows nothing (tipSync returns at once,
 * confirmSync returns false).
 */
object MXDialog {

    /** One-button message dialog. [onCloseListener] runs when it is closed. */
    @JvmStatic
    fun tip(
        context: Context?,
        message: CharSequence?,
        title: CharSequence? = null,
        tipBtnText: CharSequence? = null,
        cancelable: Boolean = true,
        onCloseListener: (() -> Unit)? = null
    ): MXTipDialog? {
        context ?: return null
        val dialog = MXTipDialog(context)
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        dialog.setActionBtn(tipBtnText ?: "确定")
        dialog.setOnResultListener { onCloseListener?.invoke() }
        dialog.show()
        return dialog
    }

    /** [tip] that suspends until the dialog is closed. */
    suspend fun tipSync(
        context: Context?,
        message: CharSequence?,
        title: CharSequence? = null,
        tipBtnText: CharSequence? = null,
        cancelable: Boolean = true
    ) {
        context ?: return
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                val dialog = tip(context, message, title, tipBtnText, cancelable) {
                    if (cont.isActive) cont.resume(Unit)
                }
                cont.invokeOnCancellation { dialog?.dismiss() }
            }
        }
    }

    /**
     * Two-button dialog. The answer (true = action button, false = cancel button, back key or
     * outside touch) goes to every listener given: [callback] (also the trailing lambda),
     * [onClickListener], [resultListener] and [mDialogCallback] are the same thing under the names
     * used by the different callers. [onCloseListener] runs after the answer, whatever it was.
     *
     * Button texts: [actionButtonText] or its alias [confirmTxt] (default "确定"); [cancelButtonText]
     * or its aliases [cancelTxt] / [cancelText] (default "取消"). A null or blank [title] shows no
     * title.
     */
    @JvmStatic
    fun confirm(
        context: Context,
        content: CharSequence?,
        title: CharSequence? = null,
        actionButtonText: CharSequence? = null,
        cancelButtonText: CharSequence? = null,
        cancelable: Boolean = true,
        confirmTxt: CharSequence? = null,
        cancelTxt: CharSequence? = null,
        cancelText: CharSequence? = null,
        onCloseListener: (() -> Unit)? = null,
        onClickListener: ((Boolean) -> Unit)? = null,
        resultListener: ((Boolean) -> Unit)? = null,
        mDialogCallback: ((Boolean) -> Unit)? = null,
        callback: ((Boolean) -> Unit)? = null
    ): MXTipDialog {
        val dialog = MXTipDialog(context)
        dialog.setTitle(title)
        dialog.setMessage(content)
        dialog.setCancelable(cancelable)
        dialog.setActionBtn(actionButtonText ?: confirmTxt ?: "确定")
        dialog.setCancelBtn(cancelButtonText ?: cancelTxt ?: cancelText ?: "取消")
        dialog.setOnResultListener { ok ->
            callback?.invoke(ok)
            onClickListener?.invoke(ok)
            resultListener?.invoke(ok)
            mDialogCallback?.invoke(ok)
            onCloseListener?.invoke()
        }
        dialog.show()
        return dialog
    }

    /** [confirm] that suspends until the user answers; returns true for the action button. */
    suspend fun confirmSync(
        context: Context?,
        content: CharSequence?,
        title: CharSequence? = null,
        okBtnText: CharSequence? = null,
        cancelBtnText: CharSequence? = null,
        cancelable: Boolean = true
    ): Boolean {
        context ?: return false
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                val dialog = confirm(
                    context, content, title, okBtnText, cancelBtnText, cancelable = cancelable
                ) { ok -> if (cont.isActive) cont.resume(ok) }
                cont.invokeOnCancellation { dialog.dismiss() }
            }
        }
    }

    /**
     * List of [options]; a tap closes the dialog and passes the option's index to [callback].
     * [selectColor] is the text color of the options, [gravity] their alignment.
     */
    @JvmStatic
    fun select(
        context: Context,
        options: List<String>,
        title: CharSequence? = null,
        selectColor: Int? = null,
        gravity: Int = Gravity.CENTER,
        cancelable: Boolean = true,
        callback: (Int) -> Unit
    ): Dialog {
        val dialog = object : MXBaseDialog(context) {
            override fun onStart() {
                super.onStart()
                MXDialogViews.fitWidth(this)
            }
        }
        val root = MXDialogViews.card(context)
        if (!title.isNullOrBlank()) {
            val titleTxv = MXDialogViews.text(context, 18f, MXDialogViews.TEXT_COLOR)
            titleTxv.text = title
            titleTxv.gravity = gravity
            titleTxv.paint.isFakeBoldText = true
            root.addView(titleTxv)
            MXDialogViews.matchWidth(titleTxv)
        }
        options.forEachIndexed { index, option ->
            val item = MXDialogViews.text(context, 16f, selectColor ?: MXDialogViews.TEXT_COLOR)
            item.text = option
            item.gravity = gravity or Gravity.CENTER_VERTICAL
            val pad = MXDialogViews.dp(context, 12)
            item.setPadding(0, pad, 0, pad)
            item.setOnClickListener {
                dialog.dismiss()
                callback(index)
            }
            root.addView(item)
            MXDialogViews.matchWidth(item)
        }
        (root.getChildAt(root.childCount - 1)?.layoutParams as? LinearLayout.LayoutParams)
            ?.bottomMargin = MXDialogViews.dp(context, 12)
        dialog.setContentView(root)
        dialog.setCancelable(cancelable)
        dialog.show()
        return dialog
    }
}
