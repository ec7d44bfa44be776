/*
 * Base for dialogs built from a ViewBinding, each with its own coroutine scope on the main
 * dispatcher. The scope's liveness also serves as isActive, so once dismiss cancels the scope,
 * progress and toast calls do nothing. A cancelled scope can't restart, so a dismissed instance
 * stays inactive even if it is shown again.
 */
package com.zalrorix.muke.base

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.mx.dialog.base.MXBaseDialog
import com.mx.dialog.progress.MXLoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

abstract class BaseDialog<B : ViewBinding>(context: Context) : MXBaseDialog(context), IBaseApp {

    /**
     * 用于管理子协程，当 dialog dismiss时，所有的子协程全部销毁
     */
    private val _scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    override val scope: CoroutineScope get() = _scope
    override val currentContext: Context get() = context

    private var progressDialog: MXLoadingDialog? = null

    protected abstract val binding: B

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * 用来区分 dialog 是不是还活着
     */
    override val isActive: Boolean get() = scope.isActive

    /**
     * Callers of the interface get a loading dialog the user can cancel.
     */
    @CallSuper
    override fun showProgress(msg: String?) = showProgress(msg, true)

    @CallSuper
    protected fun showProgress(msg: String?, cancel: Boolean) {
        if (!isActive) return
        // Locks on this dialog around lazy creation and setup. Unlike the activity version, there
        // is no switch to the main thread.
        synchronized(this) {
            if (progressDialog == null) {
                progressDialog = MXLoadingDialog(context)
            }
            try {
                progressDialog?.setCancelable(cancel)
                progressDialog?.message = if (msg == null) "正在加载中..." else msg
                progressDialog?.show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 隐藏加载过程
     */
    @CallSuper
    override fun dismissProgress() {
        if (!isActive) return
        progressDialog?.dismiss()
    }

    override fun showToast(msg: String) {
        if (!isActive) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @CallSuper
    override fun dismiss() {
        // Cancelled before super.dismiss, so child coroutines stop and isActive turns false before
        // the window goes away.
        scope.cancel()
        progressDialog?.dismiss()
        progressDialog = null
        super.dismiss()
    }
}
