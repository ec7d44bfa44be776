/*
 * Shows a dialog where the user gives a course a star rating and a written comment, then submits
 * both with ClassCourseBiz.insertAssessInfo inside createObservable, bound to the dialog's scope.
 * A successful reply closes the dialog. A failed reply or an error keeps it open and hides the
 * progress indicator so the user can retry.
 */
package com.zalrorix.muke.app.class_course_detail

import android.os.Bundle
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.databinding.DialogClassCourseAddScoreBinding

class ClassCourseAddScoreDialog(activity: BaseActivity<*>, val classCode: String,val resCode:String?) : BaseDialog<DialogClassCourseAddScoreBinding>(activity) {
    override val binding by lazy { DialogClassCourseAddScoreBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            cancelBtn.setOnClickListener { dismiss() }
            okBtn.setOnClickListener {
                // toInt truncates, so a rating of 3.5 is sent as 3.
                val star = ratingStar.rating.toInt()
                val content = infoEdt.text.toString().trim()
                showProgress()
                createObservable { ClassCourseBiz.insertAssessInfo(classCode, resCode!!, star.toString(), content) }
                    .bind(scope,{
                        if(it.success()){
                            showToast("评价成功，正在审核中...")
                            dismiss()
                        }else{
                            // The server's returnMsg is shown when present; otherwise the fixed
                            // failure text is used.
                            showToast(it.returnMsg?:"评价失败！")
                            dismissProgress()
                        }
                    },{
                        showToast("评价失败！")
                        dismissProgress()
                    })
            }
        }
    }
}
