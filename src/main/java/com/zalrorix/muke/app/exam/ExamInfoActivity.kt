/*
 * Shows the outcome of one exam: it reads course and exam identifiers from the launching intent,
 * fetches the exam state in the background on every onStart, and fills either a success or a
 * failed layout from the returned bean. Callers use open, which passes the identifiers as extras
 * and runs a callback only when the page ends with RESULT_OK, which is set here only in the passed
 * branches. When the state shows no finished exam, the page opens the exam page once through the
 * retry button, and it closes itself if the state is still unfinished when the user comes back.
 */
package com.zalrorix.muke.app.exam

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.beans.ExamStateBean
import com.zalrorix.muke.biz.ExamBiz
import com.zalrorix.muke.databinding.ActivityExamInfoBinding
import com.zalrorix.muke.utils.Global
import com.mx.starter.MXStarter

class ExamInfoActivity : BaseActivity<ActivityExamInfoBinding>() {

    companion object {
        /**
         * 打开考试信息页面
         */
        fun open(
            context: FragmentActivity,
            testId: String?,
            circleCourseCode: String? = null,
            circleCourseName: String? = null,
            courseResourceCode: String? = null,
            courseResourceName: String? = null,
            courseSectionCode: String? = null,
            courseSectionName: String? = null,
            successCall: (() -> Unit)? = null
        ) {
            // Null arguments are stored as empty strings, so every extra is present, and the lazy
            // readers below fall back to the same empty value.
            val intent = Intent(context, ExamInfoActivity::class.java)
                .putExtra("testId", testId ?: "")
                .putExtra("circleCourseCode", circleCourseCode ?: "")
                .putExtra("circleCourseName", circleCourseName ?: "")
                .putExtra("courseResourceCode", courseResourceCode ?: "")
                .putExtra("courseResourceName", courseResourceName ?: "")
                .putExtra("courseSectionCode", courseSectionCode ?: "")
                .putExtra("courseSectionName", courseSectionName ?: "")
            // The callback receives this page's result, so successCall runs only if a passed
            // branch in initIntent called setResult(RESULT_OK).
            MXStarter.start(context, intent) { resultCode: Int, data: Intent? ->
                if (resultCode == RESULT_OK) {
                    successCall?.invoke()
                }
            }
        }
    }

    /**
     * 考试的状态
     */
    private var statusBean: ExamStateBean? = null

    /**
     * 是否已自动打开过考试页面
     */
    private var examAutoOpened = false

    /**
     * 考试的ID
     */
    private val testId: String by lazy {
        intent.getStringExtra("testId") ?: ""
    }

    /**
     * 课程
     */
    private val circleCourseCode by lazy {
        intent.getStringExtra("circleCourseCode") ?: ""
    }

    /**
     * 课程名称
     */
    private val circleCourseName by lazy {
        intent.getStringExtra("circleCourseName") ?: ""
    }

    /**
     * 课程资源码
     */
    private val courseResourceCode by lazy {
        intent.getStringExtra("courseResourceCode") ?: ""
    }

    /**
     * This value is read only so it can be forwarded to ExamActivity on retry.
     */
    private val courseResourceName by lazy {
        intent.getStringExtra("courseResourceName") ?: ""
    }

    /**
     * 课程章节
     */
    private val courseSectionCode by lazy {
        intent.getStringExtra("courseSectionCode") ?: ""
    }

    private val courseSectionName by lazy {
        intent.getStringExtra("courseSectionName") ?: ""
    }

    /**
     * 注入inflater
     */
    override val binding: ActivityExamInfoBinding by lazy {
        // The binding is built on first access.
        ActivityExamInfoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Global.mainColor)
        initView()
    }

    private fun initView() {
        binding.finishBtn.setOnClickListener {
            finish()
        }
        // 点击重新考试
        binding.retryExamBtn.setOnClickListener {
            ExamActivity.start(
                this, testId,
                circleCourseCode, circleCourseName,
                courseResourceCode, courseResourceName,
                courseSectionCode, courseSectionName
            )
        }
        // 点击查看详情
        binding.watchDetailBtn.setOnClickListener {
            ExamResultActivity.start(this, testId, statusBean)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning from the exam or result page fetches the state
        // again and redraws the layouts.
        initIntent()
    }

    /**
     * 未考试时只自动打开一次考试页面，返回后仍未考试则关闭本页
     */
    private fun openExamOnceOrFinish() {
        // The flag lives only in this instance, so after one automatic exam launch, a later
        // unfinished state closes the page instead of opening the exam again.
        if (examAutoOpened) {
            finish()
        } else {
            examAutoOpened = true
            // This reuses the retry listener, so the exam page gets the same identifiers as a
            // manual retry.
            binding.retryExamBtn.performClick()
        }
    }

    private fun initIntent() {
        // Both layouts are hidden first, so after a new fetch only the layout chosen below is
        // visible.
        binding.successLay.setGone()
        binding.failedLay.setGone()
        showProgress("正在获取考试状态...")
        createObservable {
            // Requires ExamBiz.getExamToken() to be set before this page starts, since it is
            // force-unwrapped.
            ExamBiz.roomTestState(ExamBiz.getExamToken()!!, testId, courseResourceCode)?.data
        }.bind(scope, { bean: ExamStateBean ->
            statusBean = bean
            binding.titleTxv.text = bean.name
            // This branch shows the numeric score, while the isQualified pass branch below shows a
            // fixed label instead.
            if (bean.qualifiedState == 2 && bean.testStatus == 2) {
                // 考试完毕，并合格
                setResult(RESULT_OK)
                binding.successLay.setVisible()
                binding.successStatusTxv.text = "${bean.score} 分"
                binding.successSizeTxv.text = "${bean.correctNum}道题"
                // The wrong count is derived, so with questionsNum 20 and correctNum 17 this shows
                // 3道题.
                binding.errorSizeTxv.text = "${bean.questionsNum - bean.correctNum}道题"
            } else if (bean.testStatus == 2) {
                // An isQualified of 1 shows the failed layout, and any value other than 1 or 2 is
                // handled like an exam that has not been taken.
                when (bean.isQualified) {
                    2 -> {
                        // 合格
                        setResult(RESULT_OK)
                        binding.successLay.setVisible()
                        binding.successStatusTxv.text = "合格"
                        binding.successSizeTxv.text = "${bean.correctNum}道题"
                        binding.errorSizeTxv.text = "${bean.questionsNum - bean.correctNum}道题"
                    }
                    1 -> {
                        // 未合格
                        binding.failedLay.setVisible()
                        binding.success2SizeTxv.text = "${bean.correctNum}道题"
                        binding.error2SizeTxv.text = "${bean.questionsNum - bean.correctNum}道题"
                    }
                    else -> {
                        // 还未考试
                        openExamOnceOrFinish()
                    }
                }
            } else {
                // 还未考试也还未开始考试
                openExamOnceOrFinish()
            }
            // This runs after every branch, including one that has just called finish or launched
            // the exam page.
            dismissProgress()
        }, { err: Exception ->
            showToast("获取考试状态失败！")
            // A failed fetch closes the page after the toast, and the result keeps whatever an
            // earlier fetch in this instance set, if any.
            finish()
        })
    }

}
