/*
 * Provides a base dialog whose window fills the screen width, sits at a chosen gravity with no
 * padding, and has a configurable height. Its progress and toast helpers act only while the dialog
 * itself is showing. Dismissing cancels every registered task and the progress dialog before
 * closing.
 */
package com.elritia.jnds.base

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.elritia.jnds.R

/**
 * Defaults are top gravity and wrap-content height. themeResId goes straight to Dialog.
 */
open class BaseDialog(context: Context, themeResId: Int, gravity: Int = Gravity.TOP, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) : Dialog(context, themeResId), ICancel {

    private var progressDialog: ProgressDialog? = null

    /**
     * Runs after the Dialog constructor, so the window already exists. The attributes are written
     * back so the changes take effect.
     */
    init {
        window?.setGravity(gravity)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.y = 0
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT//设置宽度
        lp?.height = height
        window?.attributes = lp
    }

    override fun onBackPressed() {
        try {
            val v = currentFocus
            if (v != null && v is EditText) {
                val mInputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
        }
        super.onBackPressed()
    }

    fun showProgress() {
        showProgress(null)
    }

    fun showProgress(msg: Int) {
        showProgress(context.getString(msg))
    }

    fun showProgress(msg: String?) {
        showProgress(msg, true)
    }

    /**
     * Gated by isShowing rather than a lifecycle flag. It locks on this dialog instance and runs
     * on the caller's thread.
     */
    protected fun showProgress(msg: String?, cancel: Boolean) {
        if (!isShowing) {
            return
        }
        synchronized(this) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(context)
            }
            try {
                progressDialog?.setCancelable(cancel)
                if (!TextUtils.isEmpty(msg)) {
                    progressDialog?.setMessage(msg)
                } else {
                    progressDialog?.setMessage(context.getString(R.string.loading_str))
                }
                progressDialog?.show()
            } catch (e: Exception) {
            }
        }
    }

    fun dismissProgress() {
        if (!isShowing) {
            return
        }
        // Unlike showProgress, this is not synchronised.
        progressDialog?.dismiss()
    }

    fun showToast(msg: String) {
        if (!isShowing) {
            return
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun joinDisposable(disposable: AnyTask<*>) {
        disposableList.add(disposable)
    }

    /**
     * Tasks are cancelled before super.dismiss. The list is not cleared, so a later dismiss
     * cancels them again.
     */
    override fun dismiss() {
        for (it in disposableList) {
            it.cancel(true)
        }
        progressDialog?.dismiss()
        super.dismiss()
    }

    private val disposableList = ArrayList<AnyTask<*>>()
}
