/*
 * Shows a face check that must pass before a course can be watched. The dialog opens with progress
 * showing and cannot be cancelled. Tapping the head image captures a photo through
 * TakeLiveImgActivity, and onFaceGet compares that photo with the student's stored photo. A match
 * either uploads the photo and records the check with the server or builds a local success result,
 * and then checkResult receives true and the dialog closes. Failures only show a toast and keep
 * the dialog open. The only way out is to confirm exit, which finishes the hosting activity.
 */
package com.zalrorix.muke.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import com.zalrorix.muke.R
import com.zalrorix.muke.app.CourseDetailActivity
import com.zalrorix.muke.app.TakeLiveImgActivity
import com.zalrorix.muke.app.class_course_detail.ClassCourseBiz
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.databinding.DialogCourseLiveFaceCheckBinding
import com.zalrorix.muke.utils.FileUploadBiz
import java.io.File
import kotlinx.coroutines.launch

class CourseFaceCheckDialog(
    internal val activity: CourseDetailActivity,
    private val infoBean: StudentInfoBean,
    private val courseItem: CourseItem,
    private val needSubmitResultToServer: Boolean = true,
    private val isFirsTimeFaceCheck: Boolean,
    private val popUpsTime: Int,
    private val checkResult: (result: Boolean) -> Unit
) :
    BaseDialog<DialogCourseLiveFaceCheckBinding>(activity) {

    override val binding: DialogCourseLiveFaceCheckBinding by lazy {
        DialogCourseLiveFaceCheckBinding.inflate(layoutInflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps cannot close the dialog, and back presses go to the overridden
        // onBackPressed instead of cancelling it.
        setCancelable(false)
        // The progress indicator stays visible until onFaceGet reaches a result or the photo file
        // turns out to be missing.
        showProgress()
        binding.apply {

            headImg.setOnClickListener {
                scope.launch {
                    val file: File? = TakeLiveImgActivity.take(activity)
                    // A cancelled capture returns null and leaves the dialog unchanged.
                    if (file == null) return@launch
                    onFaceGet(file)
                }
            }

            cancelBtn.setOnClickListener {
                onBackPressed()
            }
        }
    }

    internal fun onFaceGet(file: File) {
        // A missing file resets the image to the default icon so the user can tap it again.
        if (!file.exists()) {
            binding.headImg.setImageResource(R.drawable.icon_face_compare_default)
            showToast("识别失败，请重试一次！")
            dismissProgress()
            return
        }
        binding.headImg.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        // Each branch yields an AnyResult, so a face mismatch reaches the success callback below
        // and not the error callback.
        createObservable {
            val result = ClassCourseBiz.faceCompare(
                infoBean.ercunPhotosUrl!!,
                BitmapFactory.decodeFile(file.absolutePath)
            )!!
            if (result.success()) {
                if (needSubmitResultToServer) {
                    val imgUrl = FileUploadBiz.upload(file)?.filePath!!
                    val classCode = activity.classCode
                    // Here courseCode holds the item's bizCode, while courseItem.courseCode is
                    // passed separately to saveStudyHour.
                    val courseCode = courseItem.bizCode!!
                    // The first check of a session is stored through saveStudyHour with the
                    // package code. Later pop-up checks go through insertVideoCamera, and both
                    // receive popUpsTime.
                    if (isFirsTimeFaceCheck) {
                        return@createObservable ClassCourseBiz.saveStudyHour(
                            "",
                            imgUrl, classCode, courseItem.courseCode!!,
                            courseCode, courseItem.packageCode!!,
                            popUpsTime,
                            "0"
                        )
                    } else {
                        return@createObservable ClassCourseBiz.insertVideoCamera(
                            classCode, courseCode, imgUrl, "", popUpsTime, "0"
                        )
                    }
                } else {
                    return@createObservable AnyResult().apply {
                        returnCode = "0"
                        returnMsg = "人脸对比成功！"
                    }
                }
            } else {
                return@createObservable AnyResult().apply {
                    returnCode = "-1"
                    returnMsg = result.getErrorMessage() ?: "人脸对比失败！"
                }
            }
        }.bind(
            scope,
            {
                dismissProgress()
                // Only a successful result closes the dialog. Any other result shows its message
                // and leaves the dialog open for another capture.
                if (it.success()) {
                    checkResult.invoke(true)
                    dismiss()
                } else {
                    showToast(it.returnMsg ?: "对比失败！")

                }
            },
            {
                showToast("对比失败！")
                dismissProgress()
            })
    }

    /**
     * Back and the cancel button both ask for confirmation. "退出" finishes the course activity, and
     * "继续" only closes the prompt.
     */
    override fun onBackPressed() {
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle("提示")
        dialog.setMessage("确认退出课程播放吗？")
        dialog.setPositiveButton("退出") { _: DialogInterface, _: Int ->
            activity.finish()
        }
        dialog.setNegativeButton("继续", null)
        dialog.create().show()
    }
}
