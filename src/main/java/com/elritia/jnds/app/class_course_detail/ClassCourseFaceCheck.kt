/*
 * Runs a photo-based face check for one course and reports pass or fail through checkResult.
 * startFaceCheck opens either TakeLiveImgActivity or the system camera, both writing to one cache
 * file. onFaceGet then uploads that photo and records it; in live mode it first compares the photo
 * with the student's stored photo. Every failure goes through failedRun, whose dialog lets the
 * user give up or retry. A retry calls startFaceCheck again with the same time value, and that
 * value is passed unchanged into the final record call.
 */
package com.elritia.jnds.app.class_course_detail

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.elritia.jnds.app.TakeLiveImgActivity
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.beans.StudentInfoBean
import com.elritia.jnds.biz.ClassBiz
import com.elritia.jnds.biz.TeacherBiz
import com.elritia.jnds.dialog.TipDialog
import com.elritia.jnds.utils.FileUploadBiz
import com.mx.starter.MXStarter
import java.io.File

class ClassCourseFaceCheck(
    private val activity: BaseActivity,
    private val studentInfo: StudentInfoBean?,
    private val classCode: String,
    private val course: CourseItem,
    private val isFirstTimeCheck: Boolean = false,  //是否是第一次识别
    private val checkResult: (Boolean) -> Unit
) {

    /**
     * lazy fixes the file name on first use, so every retry writes to the same path.
     */
    private val imgFile by lazy {
        File(
            activity.cacheDir,
            "${System.currentTimeMillis()}.jpg"
        )
    }
    /**
     * Live-capture mode is used only when isBlinder() returns 0; any other value uses the system
     * camera.
     */
    private val isLiveFaceMod = course.isBlinder() == 0
    /**
     * The dialog can't be cancelled, so the user must pick one of its two buttons: give up, which
     * reports false, or retry with the same time.
     */
    private val failedRun = { time: Int, msg: String? ->
        activity.showToast(msg ?: "识别失败，请重试一次！")
        TipDialog(activity).let {
            it.setCancelable(false)
            it.setMessageText("人脸识别未通过")
            it.setLeftBtn("放弃") { checkResult(false) }
            it.setRightBtn("继续识别", Color.parseColor("#4367FD")) { startFaceCheck(time) }
            it.show()
        }
    }

    fun startFaceCheck(time: Int) {
        // Removes the photo from an earlier attempt, so the exists() check in onFaceGet only
        // passes for a new capture.
        imgFile.delete()
        activity.showProgress("正在人脸识别...")
        val intent = Intent()
        if (isLiveFaceMod) {
            intent.setClass(activity, TakeLiveImgActivity::class.java)
            intent.putExtra("FILE", imgFile)
        } else {
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
            // The camera app gets a content URI instead of a raw path; the authority packageName +
            // ".fileProvider" must match a provider declared for the app.
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    activity,
                    "${activity.packageName}.fileProvider",
                    imgFile
                )
            )
        }
        // Any result code other than RESULT_OK, such as the user backing out, counts as a failed
        // attempt.
        MXStarter.start(activity, intent) { resultCode, _ ->
            if (resultCode == Activity.RESULT_OK) onFaceGet(time)
            else {
                failedRun(time, "识别失败！")
                activity.dismissProgress()
            }
        }
    }

    private fun onFaceGet(time: Int) { //拍照完成
        if (!imgFile.exists()) {
            failedRun(time, null)
            activity.dismissProgress()
            return
        }
        activity.showProgress("正在人脸识别...")
        createObservable {
            if (isLiveFaceMod) {
                val result = ClassBiz.faceCompare(
                    studentInfo?.ercunPhotosUrl!!,
                    BitmapFactory.decodeFile(imgFile.absolutePath)
                )
                // If the comparison is null or not successful, a result with code "-1" is returned
                // at once, so nothing is uploaded or recorded.
                if (result == null || !result.success()) return@createObservable AnyResult().also {
                    it.returnCode = "-1"
                    it.returnMsg = result?.message ?: "人脸对比失败！"
                }
            }
            val fileInfo = FileUploadBiz.upload(imgFile)
            // The upload must return a file path; that path is what gets stored with the record.
            val imgPath: String = fileInfo?.filePath!!
            // The first check uses saveStudyHour with an empty first argument; later checks use
            // insertVideoCamera.
            if (isFirstTimeCheck)  //第一次识别时调用单独的接口
                TeacherBiz.saveStudyHour(
                    "", imgPath, classCode,
                    course.courseCode!!, course.bizCode!!, course.packageCode!!, time
                )
            else
                ClassBiz.insertVideoCamera(classCode, course.bizCode!!, imgPath, time)
        }.bind(activity, {
            activity.dismissProgress()
            if (it.success()) {
                checkResult(true)
            } else {
                failedRun(time, it.returnMsg)
            }
        }, {
            // The error callback always uses the fixed message and hides the progress afterwards.
            failedRun(time, "对比失败！")
            activity.dismissProgress()
        })
    }

}
