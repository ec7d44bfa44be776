/*
 * Base for screens whose layout comes from a ViewBinding. onCreate sets the binding's root as
 * content, paints a white status bar with dark font and then marks the activity as running. That
 * running flag gates the progress dialog and toasts, so calls made before onCreate finishes or
 * after onDestroy starts do nothing. onDestroy clears the flag before it dismisses the dialog and
 * cancels the lifecycle scope. AutoSizeBiz wraps the base context and sees each configuration
 * change. Two helpers let tab screens handle fragments the manager restores after a recreate.
 */
package com.zalrorix.muke.base

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.utils.AutoSizeBiz
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.mx.dialog.progress.MXLoadingDialog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

abstract class BaseActivity<T : ViewBinding> : FragmentActivity(), IBaseApp {

    /**
     * 标记 activity是否是活跃的
     */
    private val isRunning = AtomicBoolean(false)
    /**
     * Built lazily on first use, which is the setStatusBarColor call in onCreate. Each bar helper
     * resets it first, so settings from an earlier call don't carry over.
     */
    protected val immersionBar by lazy {
        ImmersionBar.with(this).autoDarkModeEnable(true)
    }

    override val scope: CoroutineScope get() = this.lifecycleScope
    override val currentContext: Context get() = this

    private var progressDialog: MXLoadingDialog? = null


    /**
     * Read in this class's onCreate, which runs inside the subclass's super.onCreate call, so it
     * must be usable by then.
     */
    protected abstract val binding: T

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarColor(Color.WHITE, true)
        // Set last, so progress and toast calls made while the subclass is still initializing are
        // ignored.
        isRunning.set(true)
    }

    /**
     * Without fitsSystemWindows, content draws under the status bar. The reset drops the white
     * colors that onCreate always applies.
     */
    protected fun setTransparentStatusBar(darkFont: Boolean = false) {
        immersionBar.reset()
        immersionBar.transparentStatusBar()
        immersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
        immersionBar.statusBarDarkFont(darkFont)
        immersionBar.keyboardEnable(true)
        immersionBar.init()
    }

    /**
     * The navigation bar gets the same color as the status bar. fitsSystemWindows pads the content
     * so it stays below the bar.
     */
    protected fun setStatusBarColor(@ColorInt color: Int, darkFont: Boolean = false) {
        immersionBar.reset()
        immersionBar.statusBarColorInt(color)
        immersionBar.statusBarDarkFont(darkFont)
        immersionBar.fitsSystemWindows(true)
        immersionBar.keyboardEnable(true)
        immersionBar.navigationBarColorInt(color)
        immersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
        immersionBar.init()
    }

    /**
     * 为 cancelBtn 设置关闭页面的点击事件
     */
    override fun onStart() {
        super.onStart()
        // The lookup is nullable, so layouts without cancelBtn are skipped. Because this runs on
        // every onStart, the same listener is set again each time.
        findViewById<View?>(R.id.cancelBtn)?.setOnClickListener {
            finish()
        }
    }

    /**
     * 用来区分 activity 是不是还活着
     */
    override val isActive: Boolean get() = isRunning.get()

    @CallSuper
    override fun showProgress(msg: String?) {
        if (!isActive) return

        // One dialog is created on first use and reused for later calls. A null msg shows the
        // default text, and any exception from show is swallowed.
        val action = Runnable {
            if (progressDialog == null) {
                progressDialog = MXLoadingDialog(this)
            }
            try {
                progressDialog?.setCancelable(true)
                progressDialog?.message = msg ?: "正在加载中..."
                progressDialog?.show()
            } catch (_: Exception) {
            }
        }
        // Runs at once on the main thread and is posted from any other thread, so callers on
        // background threads can use this.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run()
        } else {
            runOnUiThread { action.run() }
        }
    }

    /**
     * 隐藏加载过程
     */
    @CallSuper
    override fun dismissProgress() {
        // Only hides the dialog; the instance is kept for reuse until onDestroy.
        if (!isActive) return

        progressDialog?.dismiss()
    }

    override fun onBackPressed() {
        try {
            val currentFocusView = currentFocus
            // Hides the keyboard of a focused EditText before normal back handling. Any failure is
            // ignored, so back still goes through.
            if (currentFocusView != null && currentFocusView is EditText) {
                val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentFocusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (_: Exception) {
        }
        super.onBackPressed()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapped before the activity uses any resources, so sizes come from the adapted context.
        super.attachBaseContext(AutoSizeBiz.attachBaseContext(newBase))
    }

    override fun showToast(msg: String) {
        if (!isActive) return
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(msgRes: Int) {
        if (!isActive) return
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show()
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AutoSizeBiz.onConfigurationChanged(this, newConfig)
    }

    /**
     * After a recreate, removes the fragments that the manager restored into [containerId], so the
     * screen's own tab fragments are the only ones shown.
     */
    protected fun dropRestoredFragments(savedInstanceState: Bundle?, containerId: Int) {
        // A null bundle means a first creation with nothing restored, so there is nothing to
        // remove.
        savedInstanceState ?: return
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments
            .filter { it.id == containerId }
            .forEach { transaction.remove(it) }
        // commitNow finishes the removal at once, so tab fragments the subclass adds right after
        // don't overlap the stale ones.
        transaction.commitNow()
    }

    /**
     * After a recreate, the fragment that the manager restored under [fragment]'s tag, so the
     * screen goes on with it; otherwise [fragment] itself.
     */
    protected inline fun <reified F : Fragment> restored(fragment: F): F =
        supportFragmentManager.findFragmentByTag(fragment.TAG) as? F ?: fragment

    /**
     * 取消所有分配的任务
     */
    @CallSuper
    override fun onDestroy() {
        // Cleared first, so late progress or toast calls during teardown become no-ops. All
        // coroutines started through scope are then cancelled.
        isRunning.set(false)
        progressDialog?.dismiss()
        progressDialog = null
        scope.cancel()
        super.onDestroy()
    }
}
