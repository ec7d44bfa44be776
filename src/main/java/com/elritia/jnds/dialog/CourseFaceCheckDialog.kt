/*
 * Runs a live-face check for a course: tapping the head image launches TakeLiveImgActivity to
 * write a photo into imgFile, and the MXStarter callback then calls onFaceGet. onFaceGet shows the
 * photo and, in a createObservable block, compares it with infoBean.ercunPhotosUrl, optionally
 * uploads it and records the result on the server, then reports to the bind handlers on success or
 * failure. checkResult is invoked only with true, right before the dialog closes. Both the cancel
 * button and back lead to a confirmation that finishes the whole CourseDetailActivity.
 */
package com.elritia.jnds.dialog

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.elritia.jnds.R
import com.elritia.jnds.app.CourseDetailActivity
import com.elritia.jnds.app.TakeLiveImgActivity
import com.elritia.jnds.base.BaseDialog
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.toJson
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.beans.FaceResult
import com.elritia.jnds.beans.StudentInfoBean
import com.elritia.jnds.biz.ClassBiz
import com.elritia.jnds.biz.TeacherBiz
import com.elritia.jnds.utils.FileUploadBiz
import com.elritia.jnds.views.RatioImageView
import com.mx.starter.MXStarter
import java.io.File

class CourseFaceCheckDialog(private val activity: CourseDetailActivity
                            , private val infoBean: StudentInfoBean, private val courseItem: CourseItem
                            , private val needSubmitResultToServer: Boolean = true
                            , private val isFirsTimeFaceCheck: Boolean
                            , private val popUpsTime: Int, private val checkResult: (Boolean) -> Unit)
    : BaseDialog(activity, R.style.FullscreenInputStyle, Gravity.CENTER, -1) {

    /**
     * The timestamp name is fixed on first access, so every retry in this dialog writes to and
     * reads from the same cache file.
     */
    private val imgFile by lazy { File(activity.cacheDir, "${System.currentTimeMillis()}.jpg") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setContentView(R.layout.dialog_course_live_face_check)
        // Progress shows as soon as the dialog opens and is first cleared inside onFaceGet, after
        // a capture attempt.
        showProgress()
        //人脸拍照
        findViewById<RatioImageView>(R.id.headImg).setOnClickListener {
            // Removing the previous photo means a cancelled capture leaves no file, so onFaceGet
            // cannot mistake an old image for a new one.
            imgFile.delete()
            showProgress()
            // The callback arguments are ignored; whether a photo was taken is decided only by the
            // file existing.
            MXStarter.start(activity, Intent(activity, TakeLiveImgActivity::class.java)
                    .putExtra("FILE", imgFile)) { i, arg ->
                onFaceGet()
            }
        }
        //关闭
        findViewById<ImageView>(R.id.cancelBtn).setOnClickListener {
            onBackPressed()
        }
    }

    private fun onFaceGet() {
        if (!imgFile.exists()) {
            findViewById<RatioImageView>(R.id.headImg).setImageResource(R.drawable.icon_face_compare_default)
            showToast("识别失败，请重试一次！")
            dismissProgress()
            return
        }
        findViewById<RatioImageView>(R.id.headImg).setImageBitmap(BitmapFactory.decodeFile(imgFile.absolutePath))
        createObservable {
            // Both !! calls throw if the reference photo URL or the comparison result is null, so
            // neither case reaches the result branches below.
            val result: FaceResult = ClassBiz.faceCompare(infoBean.ercunPhotosUrl!!, BitmapFactory.decodeFile(imgFile.absolutePath))!!
            Log("人脸对比结果：${result.toJson()}")

            val uploadResult: AnyResult

            if (result.success()) {
                if (needSubmitResultToServer) {
                    // A failed upload or a null filePath throws here, before any study-hour or
                    // camera record is sent.
                    val url = FileUploadBiz.upload(imgFile)?.filePath!!
                    val classCode = activity.classCode
                    val bizCode = courseItem.bizCode!!
                    // The first check of a course saves a study-hour record with course and
                    // package codes; later pop-up checks insert a video-camera record for the same
                    // bizCode.
                    uploadResult = if (isFirsTimeFaceCheck) {
                        val courseCode = courseItem.courseCode!!
                        val packageCode = courseItem.packageCode!!
                        TeacherBiz.saveStudyHour("", url, classCode, courseCode, bizCode, packageCode, popUpsTime)
                    } else {
                        ClassBiz.insertVideoCamera(classCode, bizCode, url, popUpsTime)
                    }
                } else {
                    // With no server submission, a local AnyResult is built so the same bind
                    // handlers decide the outcome.
                    uploadResult = AnyResult()
                    uploadResult.returnCode = "0"
                    uploadResult.returnMsg = result.message ?: "人脸对比成功！"
                }

            } else {
                uploadResult = AnyResult()
                uploadResult.returnCode = "-1"
                uploadResult.returnMsg = result.message ?: "人脸对比失败！"
            }
            uploadResult

        }.bind(this, {
            dismissProgress()
            if (it.success()) {
                checkResult.invoke(true)
                dismiss()
            } else {
                showToast(it.returnMsg ?: "对比失败！")
            }
        }, {
            this@CourseFaceCheckDialog.showToast("对比失败！")
            dismissProgress()
        })
    }

    /**
     * The confirmation finishes the host activity instead of only this dialog; choosing continue
     * just closes the alert.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确认退出课程播放吗？")
                .setPositiveButton("退出") { dialog, which -> activity.finish() }
                .setNegativeButton("继续", null)
                .create()
                .show()
    }
}
