/*
 * Captures a liveness-checked face photo and returns it as a JPEG file to a suspending caller.
 * take asks for camera permission and initialises the face SDK, then starts this activity through
 * MXStarter and blocks an IO thread until the result callback fires. When the base class delivers
 * a Base64 image to onFaceResult, the activity writes it to the cache directory and shrinks it if
 * it is over 50 KB. It then returns the file's path under KEY_FILE.
 */
package com.zalrorix.muke.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.baidu.idl.face.example.FaceInitBiz
import com.baidu.idl.face.example.FaceLivenessExpActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.utils.FileUtil
import com.zalrorix.muke.utils.PermissionUtils
import com.mx.dialog.MXDialog
import com.mx.imgpicker.compress.MXImageCompress
import com.mx.starter.MXStarter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TakeLiveImgActivity : FaceLivenessExpActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    companion object {
        private const val KEY_FILE = "FILE_KEY"
        /**
         * Resolves to the saved File. It returns null when permission is refused, the SDK fails to
         * start, or no existing file comes back.
         */
        suspend fun take(activity: BaseActivity<*>) = withContext(Dispatchers.Main) {
            val hasPermission = PermissionUtils.request(activity, PermissionUtils.CAMERA)
            if (!hasPermission) {
                return@withContext null
            }
            val initFaceSuccess = FaceInitBiz.init(activity)
            if (!initFaceSuccess) {
                MXDialog.tip(
                    activity,
                    "人脸SDK初始化失败，请重试！\n${FaceInitBiz.errorMsg ?: ""}".trim()
                )
                return@withContext null
            }
            // The result callback writes file and answered, and they are read after the wait.
            // Because the wait loop checks answered, a callback that runs before the wait starts
            // is not missed.
            var file: File? = null
            var answered = false
            val objectAwait = Object()
            MXStarter.start(activity, TakeLiveImgActivity::class.java) { _, intent ->
                val resultFile = intent?.getStringExtra(KEY_FILE)?.let { File(it) }
                // A missing extra, or a path whose file does not exist, leaves file null.
                if (resultFile != null && resultFile.exists()) {
                    file = resultFile
                }
                synchronized(objectAwait) {
                    answered = true
                    objectAwait.notifyAll()
                }
            }
            // The blocking wait runs on an IO thread so the Main thread stays free to deliver the
            // callback that ends it.
            withContext(Dispatchers.IO) {
                synchronized(objectAwait) {
                    while (!answered) objectAwait.wait()
                }
            }
            file
        }
    }

    override fun onFaceResult(bitmapBase64: String?) {
        bitmapBase64?.let {
            lifecycleScope.launch {
                try {
                    var saveFile = File(cacheDir, "IMG_live_${System.currentTimeMillis()}.jpg")
                    val requestBodyBytes = Base64.decode(it, Base64.DEFAULT)
                    FileUtil.saveBitmap(requestBodyBytes, saveFile)
                    // Integer division gives whole KB. For example, 51,300 bytes gives 50 and is
                    // kept as it is, while 52,300 bytes gives 51 and is compressed.
                    val fileSize = saveFile.length() / 1024
                    if (fileSize > 50) {
                        saveFile = MXImageCompress.from(this@TakeLiveImgActivity)
                            .setTargetFileSize(50)
                            .setTargetPixel(500)
                            .compress(saveFile)
                    }
                    // If anything above throws, the exception is printed and the activity finishes
                    // with a cancelled result.
                    try {
                        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_FILE, saveFile.absolutePath))
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }
}
