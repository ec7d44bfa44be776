/*
 * Shows a dialog that cannot be cancelled, fetches one multiple-choice question each time it is
 * shown, lists each option as a tappable row, and submits the chosen option only if it matches the
 * question's standard answer. show() calls loadData, which stores the question in questionBean and
 * builds the option views. Tapping an option sets currentChecked, which the OK handler reads
 * together with questionBean. A successful submission closes the dialog and then runs the success
 * callback; a failed load offers a retry or finishes the activity.
 */
package com.zalrorix.muke.app.class_course_detail

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.beans.CourseTopicAnswerItem
import com.zalrorix.muke.beans.CourseTopicItem
import com.zalrorix.muke.databinding.DialogClassCourseTopicBinding
import com.zalrorix.muke.views.ExamOptionView
import com.mx.dialog.tip.MXTipDialog

class ClassTopicDialog(
    val activity: Activity,
    val record: CourseItem,
    val classCode: String,
    val popUpsTime: Int,
    val success: () -> Unit
) : BaseDialog<DialogClassCourseTopicBinding>(activity) {
    override val binding by lazy { DialogClassCourseTopicBinding.inflate(layoutInflater) }

    /**
     * Stays null until the user taps an option, and OK refuses to submit while it is null.
     */
    private var currentChecked: CourseTopicAnswerItem? = null

    /**
     * Stays null until loadData succeeds, so OK taps before then do nothing.
     */
    private var questionBean: CourseTopicItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog; it closes only on a successful
        // submission.
        setCancelable(false)

        binding.okBtn.setOnClickListener {
            val questionBean = this@ClassTopicDialog.questionBean ?: return@setOnClickListener
            val currentChecked = this@ClassTopicDialog.currentChecked
            if (currentChecked == null) {
                showToast("请选择！")
                return@setOnClickListener
            }

            // The answer is checked locally before any network call, so picking "B" when
            // standardAnswer is "A" only shows a toast and keeps the dialog open.
            if (currentChecked.option == questionBean.standardAnswer) {
                showProgress()
                createObservable {
                    ClassCourseBiz.insertTopicQuestion(classCode, record, questionBean, currentChecked, popUpsTime)
                }.bind(
                    scope,
                    {
                        if (it.success()) {
                            showToast("提交成功！")
                            // The dialog is dismissed before success() runs, so the callback runs
                            // after the dialog has closed.
                            dismiss()
                            success()
                        } else {
                            showToast(it.returnMsg ?: "提交答案失败，请重试！")
                            // Progress is cleared only on failure, so the user can pick again and
                            // resubmit.
                            dismissProgress()
                        }
                    },
                    {
                        showToast("提交答案失败，请重试！")
                        dismissProgress()
                    }
                )
            } else {
                showToast("答案错误，请重新选择！")
            }
        }
    }

    override fun show() {
        super.show()
        // Each show fetches a question again and replaces the one held before.
        loadData()
    }

    fun loadData() {
        showProgress("正在获取题目...")
        createObservable {
            ClassCourseBiz.selTopicQuestionForZhengzhou(classCode)
        }.bind(scope, { result ->
            questionBean = result
            binding.testTitleTxv.text = result.question
            val itemGroup = binding.itemGroup
            // The list is cleared so a retry or a second show does not add options after the old
            // ones.
            itemGroup.removeAllViews()
            result.questionContent?.forEach { item ->
                val view = ExamOptionView(context)
                itemGroup.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                view.binding.optionNameTxv.text = "${item.option}.${item.content}"

                view.tag = item
                // Single choice: uncheck every option, then check the clicked one
                view.setOnClickListener {
                    (0 until itemGroup.childCount).mapNotNull { index ->
                        itemGroup.getChildAt(index) as ExamOptionView?
                    }.forEach {
                        it.isChecked = false
                    }
                    view.isChecked = true
                    currentChecked = item
                }

            }
            dismissProgress()
        }, {
            // Retry runs loadData again; exit finishes the host activity.
            MXTipDialog(activity).apply {
                setCancelable(false)
                setMessage("错误：获取题目失败")
                setCancelBtn("退出") { activity.finish() }
                setActionBtn("重试") { loadData() }
                show()
            }
        })
    }
}
