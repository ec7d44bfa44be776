/*
 * Shows the exam result for the test and course section passed in the launching intent, and
 * fetches it again each time the screen starts. onStart hides both result panels, shows progress,
 * and runs ExamBiz.roomTestState through createObservable bound to this activity. The returned
 * ExamStateBean fills the success panel or the failed panel, or else opens the exam through the
 * retry button. The bean is kept for the detail button, and examLaunched limits the automatic exam
 * launch to one.
 */
package com.elritia.jnds.app.exam

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.ExamStateBean
import com.elritia.jnds.biz.ExamBiz
import com.elritia.jnds.utils.Global

class ExamInfoActivity : BaseActivity(Global.mainColor) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_info)
        initView()
    }

    private fun initView() {

        findViewById<TextView>(R.id.finishBtn).setOnClickListener {
            finish()
        }

        // Passes the same intent extras, so the exam reopens for the same test and course section.
        findViewById<TextView>(R.id.retryExamBtn).setOnClickListener {
            ExamActivity.start(this,
                    testId,
                    circleCourseCode,
                    circleCourseName,
                    courseResourceCode,
                    courseResourceName,
                    courseSectionCode,
                    courseSectionName)
        }

        findViewById<TextView>(R.id.watchDetailBtn).setOnClickListener {
            // statusBean stays null until the first fetch succeeds, so a tap before then passes
            // null.
            ExamResultActivity.start(this, testId, statusBean)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from ExamActivity fetches the state again and
        // redraws the panels.
        initIntent()
    }

    /**
     * A missing extra becomes an empty string. The extras are read lazily, on first use after
     * onCreate.
     */
    private val testId by lazy { intent.getStringExtra("testId") ?: "" }
    private val circleCourseCode by lazy { intent.getStringExtra("circleCourseCode") ?: "" }
    private val circleCourseName by lazy { intent.getStringExtra("circleCourseName") ?: "" }
    private val courseResourceCode by lazy { intent.getStringExtra("courseResourceCode") ?: "" }
    private val courseResourceName by lazy { intent.getStringExtra("courseResourceName") ?: "" }
    private val courseSectionCode by lazy { intent.getStringExtra("courseSectionCode") ?: "" }
    private val courseSectionName by lazy { intent.getStringExtra("courseSectionName") ?: "" }

    private var statusBean: ExamStateBean? = null

    /**
     * After one automatic launch, any later start that would launch again closes the screen
     * instead, so an unfinished exam does not reopen in a loop.
     */
    private var examLaunched = false

    private fun openExamOnce() {
        if (examLaunched) {
            finish()
        } else {
            examLaunched = true
            // Reuses the retry listener, so the automatic launch and a manual retry use the same
            // parameters.
            findViewById<TextView>(R.id.retryExamBtn).performClick()
        }
    }

    private fun initIntent() {
        // Hidden before each fetch, so an earlier result does not stay on screen when the new
        // state picks the other panel or neither.
        findViewById<LinearLayout>(R.id.successLay).setGone()
        findViewById<LinearLayout>(R.id.failedLay).setGone()

        showProgress("正在获取考试状态...");

        {
            ExamBiz.roomTestState(ExamBiz.examToken!!,
                    testId,
                    courseResourceCode)?.data
        }.createObservable().bind(this, {
            statusBean = it
            findViewById<TextView>(R.id.titleTxv).text = it.name
            // For example, 20 questions with 17 correct shows "17道题" correct and "3道题" wrong, with
            // the numeric score.
            if (it.qualified == 2 && it.testStatus == 2) {
                findViewById<LinearLayout>(R.id.successLay).setVisible()
                findViewById<TextView>(R.id.successStatusTxv).text = "${it.score} 分"
                findViewById<TextView>(R.id.successSizeTxv).text = "${it.correctNum}道题"
                findViewById<TextView>(R.id.errorSizeTxv).text = "${it.questionsNum - it.correctNum}道题"
            } else if (it.testStatus == 2) {
                // Reached when the exam is finished but qualified is not 2. Result 1 shows the
                // failed panel, 2 shows the success panel with "合格" instead of a score, and any
                // other value opens the exam.
                when (it.isQualified()) {
                    1 -> {
                        findViewById<LinearLayout>(R.id.failedLay).setVisible()
                        findViewById<TextView>(R.id.success2SizeTxv).text = "${it.correctNum}道题"
                        findViewById<TextView>(R.id.error2SizeTxv).text = "${it.questionsNum - it.correctNum}道题"
                    }
                    2 -> {
                        findViewById<LinearLayout>(R.id.successLay).setVisible()
                        findViewById<TextView>(R.id.successStatusTxv).text = "合格"
                        findViewById<TextView>(R.id.successSizeTxv).text = "${it.correctNum}道题"
                        findViewById<TextView>(R.id.errorSizeTxv).text = "${it.questionsNum - it.correctNum}道题"
                    }
                    else -> openExamOnce()
                }
            } else {
                // No finished result yet: go straight to the exam
                openExamOnce()
            }
            dismissProgress()
        },{
            // On a failed fetch the screen closes instead of dismissing the progress.
            showToast("获取考试状态失败！")
            finish()
        })
    }
}
