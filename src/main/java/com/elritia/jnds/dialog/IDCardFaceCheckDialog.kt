/*
 * Verifies a student's face against infoBean.ercunPhotosUrl before continuing: tapping the head
 * image launches TakeLiveImgActivity through the host activity with REQUEST_CODE_LIVE_FACE, and
 * onFaceGet compares the saved photo in the background. Nothing in this class calls onFaceGet, so
 * the host's result handling for that request code must call it. A match invokes checkResult(true)
 * and closes the dialog, and a mismatch shows the score.
 */
package com.elritia.jnds.dialog

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.elritia.jnds.R
import com.elritia.jnds.app.TakeLiveImgActivity
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseDialog
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.beans.StudentInfoBean
import com.elritia.jnds.biz.ClassBiz
import com.elritia.jnds.views.RatioImageView
import java.io.File

class IDCardFaceCheckDialog(val activity: BaseActivity, val userCode:String, val infoBean: StudentInfoBean, val checkResult: (Boolean) -> Unit)
    : BaseDialog(activity, R.style.FullscreenInputStyle, Gravity.CENTER, -1) {

    /**
     * The name is fixed on first access, so all retries reuse one cache file.
     */
    private val imgFile by lazy { File(activity.cacheDir, "${System.currentTimeMillis()}.jpg") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setContentView(R.layout.dialog_course_live_face_check)
        showProgress()
        //人脸拍照
        findViewById<RatioImageView>(R.id.headImg).setOnClickListener {
            // Deleting first ensures an aborted capture is seen as missing in onFaceGet.
            imgFile.delete()
            showProgress()
            activity.startActivityForResult(Intent(activity, TakeLiveImgActivity::class.java)
                    .putExtra("FILE", imgFile), REQUEST_CODE_LIVE_FACE)
        }
        //关闭
        findViewById<ImageView>(R.id.cancelBtn).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Public so the host activity can run it after the capture returns.
     */
    fun onFaceGet() {
        // No photo means the capture did not complete; the placeholder image is restored and progress cleared.
        if (!imgFile.exists()) {
            dismissProgress()
            findViewById<RatioImageView>(R.id.headImg).setImageResource(R.drawable.icon_face_compare_default)
            return
        }
        findViewById<RatioImageView>(R.id.headImg).setImageBitmap(BitmapFactory.decodeFile(imgFile.absolutePath))
        createObservable {
            // The userCode is passed along with the reference URL; a null ercunPhotosUrl throws
            // through !!.
            ClassBiz.faceCompare(infoBean.ercunPhotosUrl!!, BitmapFactory.decodeFile(imgFile.absolutePath),userCode)
        }.bind(this, {
            dismissProgress()
            if (it.success()) {
                checkResult.invoke(true)
                dismiss()
            }else{
                showToast("对比得分：${it.score} ,对比失败！")
            }
        }, {
            showToast("对比失败！")
            dismissProgress()
        })
    }

    /**
     * Cancel and back both end here, and confirming closes the host activity.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确认退出人脸对比吗？")
                .setPositiveButton("退出") { dialog, which -> activity.finish() }
                .setNegativeButton("继续", null)
                .create()
                .show()
    }

    companion object {
        const val REQUEST_CODE_LIVE_FACE = 17
    }


}
