package com.zalrorix.muke.app.class_course_detail.dialog

import android.os.Bundle
import com.zalrorix.muke.app.class_course_detail.ClassCourseBiz
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.databinding.DialogClassQuestionAddScoreBinding

/**
 * Asks a question on a course resource of the class.
 */
class ClassQuestionAddScoreDialog(
    activity: BaseActivity<*>,
    val classCode: String,
    val courseCode: String?,
    val resCode: String?
) : BaseDialog<DialogClassQuestionAddScoreBinding>(activity) {
    override val binding by lazy { DialogClassQuestionAddScoreBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            cancelBtn.setOnClickListener { dismiss() }
            okBtn.setOnClickListener {
                val content = infoEdt.text.toString().trim()
                showProgress()
                // A null courseCode or resCode throws inside the observable and ends in the error
                // callback.
                createObservable { ClassCourseBiz.insertQuestionInfo(classCode, courseCode!!, resCode!!, content) }
                    .bind(scope, {
                        if (it.success()) {
                            showToast("提问成功！")
                            dismiss()
                        } else {
                            showToast(it.returnMsg ?: "提问失败！")
                            // On failure the dialog stays open, so the question can be sent again.
                            dismissProgress()
                        }
                    }, {
                        showToast("提问失败！")
                        dismissProgress()
                    })
            }
        }
    }
}
