/*
 * Provides a base fragment that counts as running from view creation until onDestroy and as
 * visible between onStart and onStop. It logs these transitions. Progress and toast helpers do
 * nothing unless it is running. The progress dialog is built lazily on the host activity, and a
 * lock shared by all instances guards it. onDestroy dismisses the dialog while still running, then
 * clears the flag and cancels every task added through joinDisposable.
 */
package com.elritia.jnds.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.elritia.jnds.R
import java.util.concurrent.atomic.AtomicBoolean

open class BaseFragment : Fragment(), ICancel {

    private var progressDialog: ProgressDialog? = null
    private var toast: Toast? = null
    private val runningFlag = AtomicBoolean(false)
    /**
     * This flag is written in onStart and onStop but never read in this class.
     */
    private val showingFlag = AtomicBoolean(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here rather than in onCreate, so helper calls made before the view exists are
        // ignored.
        runningFlag.set(true)
    }

    override fun onStart() {
        super.onStart()
        Log(this, "onStart()")
        showingFlag.set(true)
    }

    override fun onStop() {
        showingFlag.set(false)
        Log(this, "onStop()")
        super.onStop()
    }

    protected fun isRunning(): Boolean {
        return runningFlag.get()
    }

    protected fun showProgress() {
        showProgress(null)
    }

    protected fun showProgress(msg: String?) {
        showProgress(msg, true)
    }

    protected fun showProgress(msg: String?, cancel: Boolean) {
        if (!isRunning()) {
            return
        }
        synchronized(SYNC_OBJ) {
            if (progressDialog == null) {
                // When the fragment is detached, it returns without creating a dialog. Leaving the
                // synchronized block releases the lock.
                if(null == activity){
                    return
                }
                progressDialog = ProgressDialog(activity as Context)
            }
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

    fun dismissProgress() {
        if (!isRunning()) {
            return
        }
        synchronized(SYNC_OBJ) {
            try {
                progressDialog?.dismiss()
            } catch (e: Exception) {
            }
        }
    }


    fun showToast(msg: String) {
        if (!isRunning()) {
            return
        }
        try {
            // Cancels the previous toast so that rapid calls replace the message instead of
            // queueing it.
            if (toast != null) {
                toast?.cancel()
            }
            toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
            toast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showToast(msgRes: Int) {
        if (!isRunning()) {
            return
        }
        try {
            if (toast != null) {
                toast?.cancel()
            }
            toast = Toast.makeText(activity, msgRes, Toast.LENGTH_SHORT)
            toast?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun joinDisposable(disposable: AnyTask<*>) {
        disposableList.add(disposable)
    }

    /**
     * Cancels every task but keeps them in the list.
     */
    fun cancelAllTask(){
        for (it in disposableList) {
            it.cancel(true)
        }
    }

    override fun onDestroy() {
        Log(this, "onDestroy()")
        // This must come before the flag is cleared, because dismissProgress returns early once
        // the fragment is not running.
        dismissProgress()
        // Drops the reference to the dialog that was built on the activity.
        progressDialog = null
        runningFlag.set(false)
        cancelAllTask()
        super.onDestroy()
    }

    private val disposableList = ArrayList<AnyTask<*>>()

    companion object {
        private val SYNC_OBJ = Any()
    }

    /**
     * By default, returns false to report the back press as not handled.
     */
    open fun onBackPressed():Boolean{
        return false
    }

    /**
     * Empty default hook for subclasses to override.
     */
    open fun clickPage(){

    }
}
