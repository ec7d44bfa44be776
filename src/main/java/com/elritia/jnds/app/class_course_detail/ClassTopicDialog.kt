package com.elritia.jnds.app.class_course_detail

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseDialog
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.beans.CourseTopicAnswerItem
import com.elritia.jnds.beans.CourseTopicItem
import com.elritia.jnds.biz.ClassCourseBiz
import com.elritia.jnds.dialog.TipDialog
import com.elritia.jnds.views.ExamOptionView

class ClassTopicDialog(
    val activity: Activity,
    val record: CourseItem,
    val classCode: String,
    val popUpsTime: Int,
    val success: () -> Unit
) : BaseDialog(activity, R.style.FullscreenInputStyle, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT) {

    private var currentChecked: CourseTopicAnswerItem? = null

    private var questionBean: CourseTopicItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setContentView(R.layout.dialog_class_course_topic)

        findViewById<Button>(R.id.okBtn).setOnClickListener {
            val questionBean = this@ClassTopicDialog.questionBean ?: return@setOnClickListener
            val currentChecked = this@ClassTopicDialog.currentChecked
            if (currentChecked == null) {
                showToast("请选择！")
                return@setOnClickListener
            }

            if (currentChecked.option == questionBean.standardAnswer) {
                showProgress()
                createObservable {
                    ClassCourseBiz.insertTopicQuestion(classCode, record, questionBean, currentChecked, popUpsTime)
                }.bind(
                    this,
                    {
                        if (it.success()) {
                            showToast("提交成功！")
                            dismiss()
                            success()
                        } else {
                            showToast(it.returnMsg ?: "提交答案失败，请重试！")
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
        loadData()
    }

    fun loadData() {
        showProgress("正在获取题目...")
        createObservable {
            ClassCourseBiz.selTopicQuestionForZhengzhou(classCode)
        }.bind(this, { result ->
            questionBean = result
            findViewById<TextView>(R.id.testTitleTxv).text = result.question
            val itemGroup = findViewById<LinearLayout>(R.id.itemGroup)
            itemGroup.removeAllViews()
            result.questionContent?.forEach { item ->
                val view = ExamOptionView(context)
                itemGroup.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                view.findViewById<TextView>(R.id.optionNameTxv).text = "${item.option}.${item.content}"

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
            TipDialog(activity).apply {
                setCancelable(false)
                setMessageText("错误：获取题目失败")
                setLeftBtn("退出") { activity.finish() }
                setRightBtn("重试", Color.parseColor("#4367FD")) { loadData() }
                show()
            }
        })
    }
}
