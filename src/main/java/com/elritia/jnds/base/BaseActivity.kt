/*
 * Provides a base activity that tracks two states: alive, from onCreate to onDestroy, and visible,
 * from onStart to onStop. On every start it styles the status and navigation bars through one
 * ImmersionBar instance. It offers progress-dialog and toast helpers that do nothing unless the
 * activity is alive. A single progress dialog is created on first use and reused, and a lock
 * shared by all instances guards it. Tasks passed to joinDisposable are kept until onDestroy,
 * which clears the alive flag, dismisses the dialog, pops the back stack and cancels each task.
 */
package com.elritia.jnds.base

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.elritia.jnds.R
import java.util.concurrent.atomic.AtomicBoolean

open class BaseActivity @JvmOverloads constructor(private val titleBarColor: Int? = Color.WHITE, private val isFullScreen: Boolean = false) : FragmentActivity(), ICancel {

    private var progressDialog: ProgressDialog? = null
    /**
     * Set in onCreate and cleared first thing in onDestroy; isRunning reads it to gate progress
     * and toast calls.
     */
    private val runningFlag = AtomicBoolean(false)
    /**
     * Readable through isShowing.
     */
    private val showingFlag = AtomicBoolean(false)

    /**
     * Lazy, so ImmersionBar.with runs on first use in onStart, once the window exists. Later
     * starts reconfigure the same instance.
     */
    protected val immersionBar by lazy {
        ImmersionBar.with(this).autoDarkModeEnable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runningFlag.set(true)
        // setDefaultNightMode applies to the whole app process, so every create forces light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onStart() {
        super.onStart()

        // findViewById returns null when the current layout has no cancelBtn, and the safe call
        // then skips the listener.
        val cancelBtn = findViewById<View>(com.zalrorix.muke.R.id.cancelBtn)
        cancelBtn?.setOnClickListener {
            onBackPressed()
        }

        showingFlag.set(true)
        // Full screen takes priority over the colour. For example, isFullScreen=true with
        // titleBarColor=WHITE gives a transparent bar with dark icons, and the colour is ignored.
        if (isFullScreen) {
            immersionBar.transparentStatusBar()
            immersionBar.statusBarDarkFont(true, 0f)
            immersionBar.keyboardEnable(true)
            immersionBar.navigationBarColor(R.color.app_bg_color)
            immersionBar.init()
        } else if (titleBarColor != null) {
            immersionBar.statusBarColorInt(titleBarColor)
            immersionBar.fitsSystemWindows(true)
            immersionBar.navigationBarColor(R.color.app_bg_color)
            immersionBar.init()
        } else {
            immersionBar.navigationBarColor(R.color.app_bg_color)
            immersionBar.init()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        showingFlag.set(false)
        super.onStop()
    }

    fun isRunning(): Boolean {
        return runningFlag.get()
    }

    fun isShowing(): Boolean {
        return showingFlag.get()
    }

    fun showProgress() {
        showProgress(null)
    }

    fun showProgress(msg: Int) {
        showProgress(getString(msg))
    }

    fun showProgress(msg: String?) {
        showProgress(msg, true)
    }

    /**
     * The shorter overloads end here with a null message, which falls back to the loading string,
     * and cancel=true.
     */
    fun showProgress(msg: String?, cancel: Boolean) {
        if (!isRunning()) {
            return
        }
        // The dialog must be touched on the main thread, so this work is wrapped to run there. The
        // lock keeps a single instance when two threads race.
        val runnable = Runnable {
            synchronized(SYNC_OBJ) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog(this)
                }
                // Any failure while showing, such as a window that is no longer valid, is
                // swallowed silently.
                try {
                    progressDialog?.setCancelable(cancel)
                    if (!TextUtils.isEmpty(msg)) {
                        progressDialog?.setMessage(msg)
                    } else {
                        progressDialog?.setMessage(getString(R.string.loading_str))
                    }
                    progressDialog?.show()
                } catch (e: Exception) {
                }
            }
        }
        // Run directly on the main thread, otherwise post to it
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            runOnUiThread(runnable)
        }
    }

    fun dismissProgress() {
        if (!isRunning()) {
            return
        }
        // Uses the same lock as showProgress but runs on the caller's thread without posting.
        synchronized(SYNC_OBJ) {
            progressDialog?.dismiss()
        }
    }

    override fun onBackPressed() {
        try {
            val v = currentFocus
            // Hides the soft keyboard for a focused EditText before the default back handling.
            if (v != null && v is EditText) {
                val mInputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
        }
        super.onBackPressed()
    }

    /**
     * The duration defaults to short. The call is dropped once the activity has been destroyed.
     */
    fun showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        if (!isRunning()) {
            return
        }
        Toast.makeText(this, msg, duration).show()
    }

    fun showToast(msgRes: Int, duration: Int = Toast.LENGTH_SHORT) {
        if (!isRunning()) {
            return
        }
        Toast.makeText(this, msgRes, duration).show()
    }

    /**
     * Tasks are only ever added to the list, never removed. Every one gets cancel(true) in
     * onDestroy.
     */
    override fun joinDisposable(disposable: AnyTask<*>) {
        disposableList.add(disposable)
    }

    override fun onDestroy() {
        // The flag is cleared before anything else, so any show or toast call from here on is
        // ignored.
        runningFlag.set(false)
        synchronized(SYNC_OBJ) {
            progressDialog?.dismiss()
        }
        cleanFragment()
        for (it in disposableList) {
            it.cancel(true)
        }
        super.onDestroy()
    }

    /**
     * After a recreate, removes the fragments that the manager restored into [containerId], so the
     * screen's own tab fragments are the only ones shown.
     */
    protected fun dropRestoredFragments(savedInstanceState: Bundle?, containerId: Int) {
        // A null bundle means a fresh start with nothing restored, so there is nothing to remove.
        savedInstanceState ?: return
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments
            .filter { it.id == containerId }
            .forEach { transaction.remove(it) }
        // commitNow applies the removals synchronously, so fragments added afterwards land in an
        // empty container.
        transaction.commitNow()
    }

    private fun cleanFragment() {
        try {
            // Pops each entry on the activity's fragmentManager back stack. An exception stops the
            // loop and is only printed.
            val count = fragmentManager.backStackEntryCount
            for (i in 0 until count) {
                fragmentManager.popBackStackImmediate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Property initialisers run during construction, so the list exists before any lifecycle
     * method uses it.
     */
    private val disposableList = ArrayList<AnyTask<*>>()

    companion object {
        // As a companion member, one lock object serves every BaseActivity instance.
        private val SYNC_OBJ = Any()
    }
}
