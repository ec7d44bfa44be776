/*
 * Runs one timed exam paper. On creation it registers an attempt for the test named in the launch
 * extras, loads the paper's questions and sorts them by type into five grouped lists. It then
 * shows one question at a time in a fragment. examTestList holds every question in load order and
 * drives navigation, the question counter and the all-answered check, while the view model's five
 * adapters feed only the collapsible overview panel. The first load, the previous/next buttons and
 * taps in the panel all end in showTest, which swaps the fragment. Submitting, by the button or
 * when the timer runs out, sends all answers, hands the paper in and closes with RESULT_OK.
 */
package com.zalrorix.muke.app.exam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zalrorix.muke.R
import com.zalrorix.muke.app.exam.adapts.ExamGroupAdapt
import com.zalrorix.muke.app.exam.fragment.MultiExamFragment
import com.zalrorix.muke.app.exam.fragment.SingleExamFragment
import com.zalrorix.muke.app.exam.fragment.TextExamFragment
import com.zalrorix.muke.app.exam.fragment.TrueOrFalseExamFragment
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseExamFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.TAG
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setInVisible
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.beans.ExamPaperDetail
import com.zalrorix.muke.beans.ExamTestItem
import com.zalrorix.muke.biz.ExamBiz
import com.zalrorix.muke.databinding.ActivityExamBinding
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.views.view_model.ExamViewModel
import com.mx.adapt.anytype.MXLayoutManager
import com.mx.dialog.MXDialog

class ExamActivity : BaseActivity<ActivityExamBinding>() {

    private val examViewModel by lazy { ViewModelProvider(this)[ExamViewModel::class.java] }
    private var currentTestItem: ExamTestItem? = null
    /**
     * Set on the background thread during loading. Its id is needed by both the question fetch and
     * the hand-in call, and its answerTime sets the timer.
     */
    internal var examPaperDetail: ExamPaperDetail? = null
    /**
     * The fragment now in the container; gotoFragment removes it before adding the next one.
     */
    private var mCurrentFragment: BaseExamFragment<*>? = null
    /**
     * Blocks a second submission while one is in flight, such as the timer firing after the button
     * was pressed. It is reset only on failure, so the user can try again.
     */
    private var isSubmitting = false
    /**
     * start writes these extras with null replaced by empty strings, so the empty defaults here
     * apply only if the activity is launched another way.
     */
    private val testId by lazy { intent.getStringExtra("testId") ?: "" }


    private val circleCourseCode by lazy { intent.getStringExtra("circleCourseCode") ?: "" }

    private val circleCourseName by lazy { intent.getStringExtra("circleCourseName") ?: "" }

    private val courseResourceCode by lazy { intent.getStringExtra("courseResourceCode") ?: "" }

    private val courseResourceName by lazy { intent.getStringExtra("courseResourceName") ?: "" }

    private val courseSectionCode by lazy { intent.getStringExtra("courseSectionCode") ?: "" }

    private val courseSectionName by lazy { intent.getStringExtra("courseSectionName") ?: "" }

    /**
     * Every loaded question in server order. Positions here drive the "n/total" counter and the
     * button states, independently of the grouped adapters.
     */
    internal val examTestList = ArrayList<ExamTestItem>()
    private val typeManager: MXLayoutManager by lazy { MXLayoutManager(this) }

    override val binding: ActivityExamBinding by lazy {
        ActivityExamBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The paper is reloaded from scratch below. Fragments restored by the system would sit in
        // the container unknown to mCurrentFragment, so they are dropped first.
        dropRestoredFragments(savedInstanceState, R.id.fragment_container)

        setStatusBarColor(Global.mainColor)
        initView()
        initIntent()
    }

    private fun initView() {
        // Tapping the title toggles the overview panel. Opening it refreshes the list so the
        // groups reflect the current state of the questions.
        binding.testTitleGroup.setOnClickListener {
            if (binding.testListGroup.isShown) {
                binding.listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
                binding.testListGroup.setGone()
            } else {
                binding.listArrowImg.setImageResource(R.drawable.icon_exam_arow_up)
                binding.testListGroup.setVisible()
                typeManager.notifyDataSetChanged()
            }
        }
        // Tapping the panel itself collapses it, the same way the title toggle does.
        binding.testListGroup.setOnClickListener {
            binding.listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
            binding.testListGroup.setGone()
        }
        // Each group header sits directly before the adapter holding that type's questions, so the
        // panel reads as five titled sections.
        typeManager.adapts = listOf(
            ExamGroupAdapt("单选题").apply { showWithAdapt(examViewModel.danxuanAdapt) },
            examViewModel.danxuanAdapt,
            ExamGroupAdapt("多选题").apply { showWithAdapt(examViewModel.duoxuanAdapt) },
            examViewModel.duoxuanAdapt,
            ExamGroupAdapt("判断题").apply { showWithAdapt(examViewModel.panduanAdapt) },
            examViewModel.panduanAdapt,
            ExamGroupAdapt("填空题").apply { showWithAdapt(examViewModel.tiankongAdapt) },
            examViewModel.tiankongAdapt,
            ExamGroupAdapt("问答题").apply { showWithAdapt(examViewModel.wendaAdapt) },
            examViewModel.wendaAdapt,
        )

        // Every group jumps straight to the tapped question.
        examViewModel.danxuanAdapt.setItemClick { _, record ->
            gotoExamItem(record)
        }
        examViewModel.duoxuanAdapt.setItemClick { _, record ->
            gotoExamItem(record)
        }
        examViewModel.panduanAdapt.setItemClick { _, record ->
            gotoExamItem(record)
        }
        examViewModel.tiankongAdapt.setItemClick { _, record ->
            gotoExamItem(record)
        }
        examViewModel.wendaAdapt.setItemClick { _, record ->
            gotoExamItem(record)
        }
        typeManager.attachToRecycleView(binding.recycleView)

        // switchTest and gotoExamItem enable these buttons only when a neighbouring question
        // exists.
        binding.preBtn.setOnClickListener {
            switchTest(false)
        }
        binding.nextBtn.setOnClickListener {
            switchTest(true)
        }
        // Time running out hands the paper in as it stands, without asking.
        binding.timerTicketTxv.onTimeUp = { submitRun() }
        binding.submitBtn.setOnClickListener {
            // Ask for confirmation only when some questions are still unanswered
            if (examTestList.all { it.hasAnswer() }) {
                submitRun()
            } else {
                MXDialog.confirm(this, "还有未完成的题目，确认交卷吗？", null, "交卷", "继续考试") {
                    if (it) {
                        submitRun()
                    }
                }
            }
        }
    }

    /**
     * Runs two server calls in sequence off the main thread: first the answers for every question,
     * then the hand-in for this paper. The hand-in is attempted only if the answers were accepted.
     */
    private fun submitRun() {
        if (isSubmitting) {
            return
        }
        isSubmitting = true
        showProgress()
        createObservable {
            val examToken = ExamBiz.getExamToken()!!
            val result = ExamBiz.submitAnswers(examToken, examTestList)!!
            return@createObservable if (result.success()) {
                ExamBiz.handedPaper(examToken, examPaperDetail?.id!!)
            } else null
        }.bind(scope, { result ->
            if (result.success()) {
                showToast("提交成功！")
                // Tells the caller the paper was handed in.
                setResult(RESULT_OK)
                finish()
            } else {
                // On failure the progress is cleared and the flag reset, leaving the exam open for
                // another try.
                showToast(result.getMsg() ?: "提交失败！")
                isSubmitting = false
                dismissProgress()
            }
        }, {
            showToast("提交失败！")
            isSubmitting = false
            dismissProgress()
        })
    }

    /**
     * The lists are cleared first, so a reload does not append to earlier questions.
     */
    private fun initIntent() {
        examViewModel.danxuanAdapt.list.clear()
        examViewModel.duoxuanAdapt.list.clear()
        examViewModel.panduanAdapt.list.clear()
        examViewModel.tiankongAdapt.list.clear()
        examViewModel.wendaAdapt.list.clear()
        examTestList.clear()
        showProgress()
        createObservable {
            val examToken = ExamBiz.getExamToken()!!
            examPaperDetail = ExamBiz.testHistoryAdd(
                examToken,
                testId,
                circleCourseCode,
                circleCourseName,
                courseResourceCode,
                courseResourceName,
                courseSectionCode,
                courseSectionName
            )?.data
            // Any answer stored with a fetched question is cleared, so each question starts
            // unanswered.
            ExamBiz.questionsHistoryList(examToken, examPaperDetail?.id!!, "")?.onEach { it.studentAnswer = null }
        }.bind(scope, { result ->
            examTestList.addAll(result)
            if (result.isNotEmpty()) {
                // testIndex is the position in the full list, not within its type group. For
                // example, a multiple-choice question that follows three single-choice ones gets
                // 3. A type outside 1 to 5 stays in examTestList and counts toward the total, but
                // joins no group.
                result.forEachIndexed { i, item ->
                    item.testIndex = i
                    when (item.type) {
                        1 -> {
                            examViewModel.danxuanAdapt.list.add(item)
                        }

                        2 -> {
                            examViewModel.duoxuanAdapt.list.add(item)
                        }

                        3 -> {
                            examViewModel.panduanAdapt.list.add(item)
                        }

                        4 -> {
                            examViewModel.tiankongAdapt.list.add(item)
                        }

                        5 -> {
                            examViewModel.wendaAdapt.list.add(item)
                        }
                    }
                }
                typeManager.notifyDataSetChanged()
                // With no current question yet, this shows the first one.
                switchTest(false)
                // answerTime is the paper's time allowed in minutes.
                binding.timerTicketTxv.startTicket(0, (examPaperDetail?.answerTime ?: 0) * 60)
            } else {
                // An empty paper closes the screen.
                showToast("暂无考题信息！")
                finish()
            }
            dismissProgress()
        }, {
            showToast("获取考试详情失败！")
            finish()
        })
    }

    /**
     * If the requested fragment is already shown, only clickPage is called on it. Otherwise the
     * old fragment is removed rather than hidden, so one question fragment sits in the container
     * at a time. State loss is allowed because this can run from async callbacks.
     */
    private fun gotoFragment(cFragment: BaseExamFragment<*>) {
        val transaction = supportFragmentManager.beginTransaction()
        if (mCurrentFragment == cFragment) {
            cFragment.clickPage()
            return
        } else if (mCurrentFragment != null) {
            transaction.remove(mCurrentFragment!!)
        }
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_container, cFragment, cFragment.TAG)
        } else {
            transaction.show(cFragment)
        }
        transaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

    /**
     * Disables both buttons and hides submit first, then re-enables only what the new position
     * allows. The position comes from currentTestItem; with none yet, the target is 0. For
     * example, with 10 questions at index 3, next goes to index 4, shows "5/10" and enables both
     * buttons. At index 9, next is disabled and submit appears.
     */
    private fun switchTest(next: Boolean) {
        binding.preBtn.isEnabled = false
        binding.nextBtn.isEnabled = false
        binding.submitBtn.setInVisible()
        if (examTestList.isEmpty()) {
            return
        }
        val total = examTestList.size
        val index = currentTestItem?.let { examTestList.indexOf(it) } ?: -1
        val targetIndex = if (index < 0) 0 else if (next) index + 1 else index - 1
        val targetItem = examTestList.getOrNull(targetIndex) ?: examTestList.firstOrNull() ?: return
        binding.indexTestTxv.text = "${targetIndex + 1}/$total"
        showTest(targetItem)
        if (targetIndex > 0) {
            binding.preBtn.isEnabled = true
        }
        if (targetIndex < total - 1) {
            binding.nextBtn.isEnabled = true
        } else {
            binding.submitBtn.setVisible()
        }
    }

    /**
     * Follows the same button and counter rules as switchTest, but jumps straight to the item's
     * position and then closes the panel. An item not found in examTestList is ignored.
     */
    private fun gotoExamItem(item: ExamTestItem) {
        val total = examTestList.size
        val targetIndex = examTestList.indexOf(item)
        if (targetIndex < 0) {
            return
        }
        binding.preBtn.isEnabled = false
        binding.nextBtn.isEnabled = false
        binding.submitBtn.setInVisible()
        binding.indexTestTxv.text = "${targetIndex + 1}/$total"
        showTest(item)
        if (targetIndex > 0) {
            binding.preBtn.isEnabled = true
        }
        if (targetIndex < total - 1) {
            binding.nextBtn.isEnabled = true
        } else {
            binding.submitBtn.setVisible()
        }
        binding.listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
        binding.testListGroup.setGone()
    }

    /**
     * Records the question before swapping, so switchTest can find its position next time. Fill-in
     * (4) and question-answer (5) share the text fragment, and each call builds a new fragment
     * instance.
     */
    private fun showTest(item: ExamTestItem) {
        currentTestItem = item
        when (item.type) {
            1 -> {
                gotoFragment(SingleExamFragment(item, false))
            }

            2 -> {
                gotoFragment(MultiExamFragment(item, false))
            }

            3 -> {
                gotoFragment(TrueOrFalseExamFragment(item, false))
            }

            4, 5 -> {
                gotoFragment(TextExamFragment(item, false))
            }
        }
    }


    companion object {
        /**
         * Starts nothing when testId is null; any other null value goes in as an empty string.
         */
        fun start(
            context: Context, testId: String?,
            circleCourseCode: String? = null,
            circleCourseName: String? = null,
            courseResourceCode: String? = null,
            courseResourceName: String? = null,
            courseSectionCode: String? = null,
            courseSectionName: String? = null
        ) {
            val intent = Intent(context, ExamActivity::class.java)
            testId?.let {
                context.startActivity(
                    intent.putExtra("testId", it)
                        .putExtra("circleCourseCode", circleCourseCode ?: "")
                        .putExtra("circleCourseName", circleCourseName ?: "")
                        .putExtra("courseResourceCode", courseResourceCode ?: "")
                        .putExtra("courseResourceName", courseResourceName ?: "")
                        .putExtra("courseSectionCode", courseSectionCode ?: "")
                        .putExtra("courseSectionName", courseSectionName ?: "")
                )
            }
        }
    }

}
