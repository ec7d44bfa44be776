/*
 * Runs face verification for a course and reports the outcome through checkResult. When
 * course.isBlinder is 0, the face is taken through TakeLiveImgActivity; otherwise it comes from a
 * camera capture that is compressed first. onFaceGet then compares a live capture with the
 * student's stored photo, uploads the image and records it with one ClassCourseBiz call.
 * isFirstTimeCheck and startNeedFaceValid pick that call. Every failure goes through failedRun.
 * failedRun's dialog either restarts startFaceCheck with the same time or reports false, so
 * retries have no limit.
 */
package com.zalrorix.muke.app.class_course_detail

import android.graphics.BitmapFactory
import com.zalrorix.muke.app.TakeLiveImgActivity
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.utils.FileUploadBiz
import com.mx.dialog.MXDialog
import com.mx.dialog.tip.MXTipDialog
import com.mx.imgpicker.builder.MXCaptureBuilder
import com.mx.imgpicker.compress.MXCompressBuild
import com.mx.imgpicker.models.MXPickerType
import com.mx.starter.MXStarter
import java.io.File
import kotlinx.coroutines.launch

class ClassCourseFaceCheck(
    private val activity: BaseActivity<*>,
    private val studentInfo: StudentInfoBean?,
    private val classCode: String,
    private val course: CourseItem,
    private val isFirstTimeCheck: Boolean = false,
    private val startNeedFaceValid:Boolean = false,
    val checkResult: (isSuccess: Boolean) -> Unit
) {
    /**
     * This is fixed when the object is built; it decides both how the face is captured and whether
     * the photo comparison runs.
     */
    private val isLiveFaceMod = course.isBlinder == 0
    /**
     * The returned dialog is ignored by every caller; only its confirm callback matters.
     */
    private val failedRun: (Int, String?) -> MXTipDialog = { time, errTip ->
        activity.showToast(errTip ?: "识别失败，请重试一次！")
        MXDialog.confirm(activity, "人脸识别未通过", null, "继续识别", "放弃") {
            if (it) {
                startFaceCheck(time)
            } else {
                checkResult(false)
            }
        }
    }

    /**
     * time is not used for capture; it is passed unchanged to saveStudyHour or insertVideoCamera
     * and to any retry.
     */
    fun startFaceCheck(time: Int) {
        activity.showProgress("正在人脸识别...")
        if (isLiveFaceMod) {
            activity.scope.launch {
                val file = TakeLiveImgActivity.take(activity)
                if(file==null){
                    failedRun(time,"识别失败！")
                    activity.dismissProgress()
                }else{
                    onFaceGet(file,time)
                }
            }
        }else{
            val builder = MXCaptureBuilder().setType(MXPickerType.Image)
            // rsp and data are ignored; success is judged only by whether the builder's capture
            // file exists afterwards.
            MXStarter.start(activity, builder.createIntent(activity)) { rsp, data ->
                val captureFile = builder.captureFile
                if (captureFile.exists()) {
                    activity.scope.launch {
                        val build = MXCompressBuild(activity).setTargetFileSize(50).setTargetPixel(500)
                        val compress = build.compress(captureFile)
                        onFaceGet(compress, time)
                    }
                } else {
                    failedRun(time, "识别失败！")
                    activity.dismissProgress()
                }
            }
        }
    }

    private fun onFaceGet(captureFile: File, time: Int) {
        activity.apply {
            showProgress("正在人脸识别...")
            createObservable {
                // In live mode the captured face must match the stored photo before uploading
                if(isLiveFaceMod) {
                    val ercunPhotosUrl = studentInfo?.ercunPhotosUrl!!
                    val capImg = BitmapFactory.decodeFile(captureFile.absolutePath)
                    val compareResult = ClassCourseBiz.faceCompare(ercunPhotosUrl, capImg)
                    // A null or unsuccessful comparison returns early, so nothing is uploaded or
                    // saved, and its message reaches failedRun through the success callback.
                    if (!(compareResult != null && compareResult.success())) {
                        return@createObservable AnyResult().also { rs ->
                            rs.returnCode = "-1"
                            rs.returnMsg = compareResult?.getErrorMessage() ?: "人脸对比失败！"
                        }
                    }
                }
                val key = FileUploadBiz.upload(captureFile)?.filePath!!
                val bizCode = course.bizCode!!
                // With isFirstTimeCheck true, saveStudyHour runs whatever startNeedFaceValid is.
                // With it false, startNeedFaceValid true selects saveStartFaceRecord, and false
                // selects insertVideoCamera.
                if(isFirstTimeCheck){
                    ClassCourseBiz.saveStudyHour("",key, classCode, course.courseCode!!, bizCode, course.packageCode!!, time, "0")
                }else{
                    if(startNeedFaceValid){
                        ClassCourseBiz.saveStartFaceRecord(classCode, bizCode, course.courseCode!!, course.packageCode!!, key)
                    }else{
                        ClassCourseBiz.insertVideoCamera(classCode, bizCode, key, "", time, "0")
                    }
                }
            }.bind(scope,{
                // Progress is hidden before either outcome, so a retry dialog never sits under the
                // spinner.
                dismissProgress()
                if(it.success())checkResult(true)
                else{
                    failedRun(time, it.returnMsg)
                }
            },{
                // Reached when the block throws, for example when a non-null assertion on an
                // upload result or course field fails.
                failedRun(time, "对比失败！")
                dismissProgress()
            })
        }
    }
}
