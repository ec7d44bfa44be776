/*
 * Base for fragments whose view comes from generalViewBinding. onCreateView stores the binding and
 * onDestroyView drops it. A running flag is set in onViewCreated and cleared in onDestroy, and it
 * gates the loading dialog and toasts. Each toast cancels the one before it. For AutoSize, screens
 * are designed at a width of 375dp.
 */
package com.zalrorix.muke.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.mx.dialog.progress.MXLoadingDialog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseFragment<T : ViewBinding> : Fragment(), IBaseApp, CustomAdapt {
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: T? = null
    private var progressDialog: MXLoadingDialog? = null
    private var toast: Toast? = null
    private val isRunning = AtomicBoolean(false)

    override val scope: CoroutineScope get() = this.lifecycleScope
    override val currentContext: Context get() = this.requireContext()

    /**
     * This property is only valid between onCreateView and
     * onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * 用来区分 activity 是不是还活着
     */
    override val isActive: Boolean get() = isRunning.get()

    /**
     * 点击Fragment事件
     */
    open fun clickPage() {}

    /**
     * Do not call setContentView()
     */
    abstract fun generalViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stored before the root is returned, so binding already works in onViewCreated.
        return generalViewBinding(inflater, container, savedInstanceState).also { this._binding = it }.root
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Progress and toast calls made before the view exists are ignored.
        isRunning.set(true)
    }

    @CallSuper
    override fun onDestroyView() {
        // Releases the view tree while the fragment itself may live on, for example on the back
        // stack.
        _binding = null
        super.onDestroyView()
    }

    @CallSuper
    override fun showProgress(msg: String?) = showProgress(msg, true)

    @CallSuper
    protected fun showProgress(msg: String?, cancel: Boolean) {
        // The dialog is created lazily from requireContext and reused; a null msg shows the
        // default text.
        if (!isActive) return
        if (progressDialog == null) {
            progressDialog = MXLoadingDialog(this.requireContext())
        }
        try {
            progressDialog?.setCancelable(cancel)
            progressDialog?.message = if (msg == null) "正在加载中..." else msg
            progressDialog?.setCancelable(cancel)
            progressDialog?.show()
        } catch (_: Exception) {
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
        try {
            // Cancelling the previous toast keeps rapid messages from queuing up. Exceptions are
            // printed rather than thrown.
            toast?.cancel()
            toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
            toast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @CallSuper
    override fun onDestroy() {
        // The flag is cleared here, not in onDestroyView, so a fragment whose view was destroyed
        // still counts as active until it is destroyed.
        progressDialog?.dismiss()
        progressDialog = null
        isRunning.set(false)
        super.onDestroy()
    }

    /**
     * 因为 fragment 被添加到其它的Activity的时候，往往需要其它Activity的支持，所以需要由
     * 其加到的activity去实现，因为不是每一个添加了Fragment的activity都支持你想要的功能。
     *
     * 如果return true，表示你已经处理了，否则没有处理
     */
    @CallSuper
    open fun onBackPressed(): Boolean = false


    /**
     * With width-based adaptation, AutoSize maps the screen width to 375dp; on a 1080px-wide
     * screen, 1dp becomes 1080 / 375 = 2.88px.
     */
    override fun getSizeInDp(): Float = 375f
    override fun isBaseOnWidth(): Boolean = true

}
