/*
 * Extends a face liveness screen. On a successful detection, it reports RESULT_OK, writes the
 * captured bitmap to the File passed as the "FILE" extra, and closes. A failed detection leaves
 * the screen open. It also offers a progress dialog that can be shown from any thread.
 */
package com.elritia.jnds.app

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import com.baidu.idl.face.example.FaceLivenessExpActivity
import com.elritia.jnds.R
import com.elritia.jnds.base.Log
import com.elritia.jnds.utils.FileUtil
import java.io.File

class TakeLiveImgActivity : FaceLivenessExpActivity() {

    private var progressDialog: ProgressDialog? = null

    /**
     * This forwards to the non-null overload, and a null argument throws there.
     */
    override fun onFaceResult(
        b: Boolean?,
        bitmap: Bitmap?
    ) {
        onFaceResult(b!!, bitmap!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    /**
     * If the extra is missing this is null, so the result is still OK but nothing is saved.
     */
    private val file: File? by lazy { intent.getSerializableExtra("FILE") as File? }

    fun onFaceResult(
        success: Boolean,
        bitmap: Bitmap
    ) {
        Log("onFaceResult:$success")
        if (success) {
            try {
                // The result is set before saving, so a failed save still reports OK.
                setResult(RESULT_OK)
                file?.run {
                    FileUtil.saveBitmap(bitmap, this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }
    }

    /**
     * One dialog is created and reused. A null or empty msg falls back to loading_str, and errors
     * from show are ignored.
     */
    protected fun showProgress(
        msg: String?,
        cancel: Boolean = true
    ) {
        val runnable = Runnable {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
            }
            try {
                progressDialog?.setCancelable(cancel)
                if (!TextUtils.isEmpty(msg)) {
                    progressDialog?.setMessage(msg)
                } else {
                    progressDialog?.setMessage(getString(R.string.loading_str))
                }

                progressDialog?.show()
            } catch (ignored: Exception) {
            }
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            runOnUiThread(runnable)
        }
    }

    /**
     * This does nothing if the dialog was never created.
     */
    fun dismissProgress() {
        progressDialog?.dismiss()
    }
}
