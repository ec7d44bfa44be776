/*
 * Takes exams T5001 and T5002 as a student who has watched course C1001's videos, going from the
 * exam information screen through the exam screen to the result screen. Robolectric builds each
 * screen from the intent the previous one started, and the looper is idled after clicks so
 * fragments and dialogs can follow. Scores and counts are then read back from the information
 * screen, which fetches the result when it is opened or resumed.
 */
package com.zalrorix.muke.exam

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalrorix.muke.R
import com.zalrorix.muke.ServerTestBase
import com.zalrorix.muke.app.exam.ExamActivity
import com.zalrorix.muke.app.exam.ExamInfoActivity
import com.zalrorix.muke.app.exam.ExamResultActivity
import com.zalrorix.muke.biz.ClassBiz
import com.zalrorix.muke.views.ExamOptionView
import com.mx.dialog.tip.MXTipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Exam T5001 of course C1001: Q1 C, Q2 A (single), Q3 A,C,D (multiple), Q4 错误, Q5 正确; 20 points each, 60 passes.
 * Exam T5002: Q6 正确, Q7 fill-in 36; 50 points each.
 */
@RunWith(RobolectricTestRunner::class)
class ExamTest : ServerTestBase() {

    /**
     * All five answers are right, in question order; Q4 and Q5 are true/false, where B is 错误 and A
     * is 正确.
     */
    private val allRight = listOf("C", "A", "ACD", "B", "A")

    /**
     * Each pair is a resource and its length in seconds, sent as both play time and length so that
     * each video counts as watched to the end.
     */
    @Before
    fun studentWhoWatchedTheVideos() {
        loginAs("13800000001", "Stu@12345")
        // The exam comes after the course's videos: watch them as the player reports them.
        listOf("S1001-11" to 300, "S1001-12" to 600).forEach { (res, len) ->
            ClassBiz.submitVideoStudyInfo(null, null, "C1001", res, len, len, "S1001-1", true)
        }
    }

    /** Opens the exam information as the course screen does. */
    private fun openInfo(testId: String = "T5001"): ActivityController<ExamInfoActivity> {
        // A bare host activity gives ExamInfoActivity.open something to start from; the intent it
        // starts is then used to build the real information screen, so that screen gets the extras
        // open sets.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ExamInfoActivity.open(host, testId, "C1001", "低压电工安全操作", "S1001-21", "2.1 结业考试", "S1001-2", "第二章 结业考核")
        return Robolectric.buildActivity(ExamInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    private fun startExam(info: ExamInfoActivity = openInfo().get()): ExamActivity = startExamScreen(info).get()

    private fun startExamScreen(info: ExamInfoActivity = openInfo().get()): ActivityController<ExamActivity> {
        // The information screen starts the exam by itself once it has loaded, so the test waits
        // for that intent instead of clicking.
        waitFor { shadowOf(info).peekNextStartedActivity() != null }
        val exam = Robolectric.buildActivity(ExamActivity::class.java, shadowOf(info).nextStartedActivity).setup()
        // The questions come from the server, so the exam cannot be used until examTestList fills.
        waitFor { exam.get().examTestList.isNotEmpty() }
        return exam
    }

    private fun <T : View> FragmentActivity.v(id: Int): T = requireViewById(id)

    /** Clicks a view of the screen and lets the screen follow. */
    private fun FragmentActivity.tap(id: Int) {
        v<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The last visible fragment is taken as the question on screen.
     */
    private fun FragmentActivity.page(): View = supportFragmentManager.fragments.last { it.isVisible }.requireView()

    /** The options of the question on screen, by letter (true/false: A 正确, B 错误). */
    private fun FragmentActivity.options(): Map<Char, ExamOptionView> {
        val group = page().requireViewById<ViewGroup>(R.id.itemGroup)
        // Each option is keyed by the first character of its name, so an option whose name starts
        // with C is found under 'C'.
        return (0 until group.childCount).map { group.getChildAt(it) as ExamOptionView }
            .associateBy { it.binding.optionNameTxv.text[0] }
    }

    /** Answers the questions in order, one page each (letters of the options to tick). */
    private fun ExamActivity.answer(picks: List<String>) {
        // Each string lists the letters ticked on one page, so "ACD" ticks three options of Q3.
        // Next is tapped between pages but not after the last one, which leaves the last question
        // on screen for hand-in.
        picks.forEachIndexed { i, pick ->
            pick.forEach { options().getValue(it).performClick() }
            if (i < picks.size - 1) tap(R.id.nextBtn)
        }
    }

    private fun ExamActivity.handIn() {
        v<View>(R.id.submitBtn).performClick()
        // The exam screen finishes once the paper is accepted, and that is what callers wait for.
        waitFor { isFinishing }
    }

    private fun clickDialog(text: String) {
        // Searches only the most recent dialog. An exact text match is required because
        // findViewsWithText also returns views whose text merely contains the search text.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.first { (it as TextView).text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The exam information after a paper: waits for its result layout. */
    private fun shownInfo(testId: String = "T5001"): ExamInfoActivity {
        val info = openInfo(testId).get()
        // Either layout showing means the information screen has loaded the result, whether pass
        // or fail.
        waitFor { info.v<View>(R.id.successLay).isShown || info.v<View>(R.id.failedLay).isShown }
        return info
    }

    private fun TextView.txt() = text.toString()

    @Test
    fun examInfoStartsTheExamThenShowsTheScore() {
        val controller = openInfo()
        val exam = startExam(controller.get())
        exam.answer(allRight)
        exam.handIn()
        // Back from the exam the page fetches the state again.
        controller.pause().stop().restart().resume()
        val info = controller.get()
        waitFor { info.v<View>(R.id.successLay).isShown }
        assertEquals("低压电工结业考试", info.v<TextView>(R.id.titleTxv).txt())
        assertEquals("100 分", info.v<TextView>(R.id.successStatusTxv).txt())
        assertEquals("5道题", info.v<TextView>(R.id.successSizeTxv).txt())
        assertEquals("0道题", info.v<TextView>(R.id.errorSizeTxv).txt())
    }

    @Test
    fun backingOutOfAnUntakenExamClosesTheInformationToo() {
        val controller = openInfo()
        startExam(controller.get()).finish()
        // The information screen is brought back after the exam screen closed with no paper handed
        // in; it is expected to finish rather than start the exam again.
        controller.pause().stop().restart().resume()
        waitFor { controller.get().isFinishing }
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun tappingHandInTwiceSendsThePaperOnce() {
        val exam = startExam()
        exam.answer(allRight)
        exam.v<View>(R.id.submitBtn).performClick()
        exam.v<View>(R.id.submitBtn).performClick()
        waitFor { exam.isFinishing }
        settle()
        // A single toast shows that the second click sent nothing more.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun takingTheExamKeepsAnswersJumpsAndAsksBeforeHandingInUnanswered() {
        val exam = startExam()
        assertEquals("1/5", exam.v<TextView>(R.id.indexTestTxv).txt())
        exam.options().getValue('C').performClick()
        exam.tap(R.id.nextBtn)
        exam.options().getValue('B').performClick()
        exam.options().getValue('A').performClick()
        exam.tap(R.id.preBtn)
        assertTrue(exam.options().getValue('C').isChecked())
        // Q2 keeps only A after B and then A were clicked, because it is a single-choice question.
        assertEquals(listOf("C", "A"), exam.examTestList.take(2).map { it.studentAnswer })
        // The answer sheet jumps to question 5, the last, where the paper can be handed in.
        exam.tap(R.id.testTitleGroup)
        val sheet = exam.v<RecyclerView>(R.id.recycleView)
        // The sheet is measured and laid out by hand at 1000 by 2000 pixels so that its rows exist
        // as children to search.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        sheet.layout(0, 0, 1000, 2000)
        val row5 = (0 until sheet.childCount).map { sheet.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.indexTxv)?.text == "5" }
        row5.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("5/5", exam.v<TextView>(R.id.indexTestTxv).txt())
        assertFalse(exam.v<View>(R.id.testListGroup).isShown)
        exam.options().getValue('A').performClick()
        exam.v<View>(R.id.submitBtn).performClick()
        // Q3 and Q4 are still unanswered, so hand-in asks first; choosing to continue keeps the
        // exam open.
        clickDialog("继续考试")
        assertFalse(exam.isFinishing)
        exam.v<View>(R.id.submitBtn).performClick()
        clickDialog("交卷")
        waitFor { exam.isFinishing }
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
        // Q1, Q2 and Q5 right: 60 points.
        assertEquals("60 分", shownInfo().v<TextView>(R.id.successStatusTxv).txt())
    }

    @Test
    fun resultShowsEachQuestionWithTheAnswerGivenAndTheRightOne() {
        val exam = startExam()
        // Only Q2 is wrong, with B given for A, so the paper passes and the second result page
        // shows a wrong answer.
        exam.answer(listOf("C", "B", "ACD", "B", "A"))
        exam.handIn()
        val info = shownInfo()
        info.v<View>(R.id.watchDetailBtn).performClick()
        val result = Robolectric.buildActivity(ExamResultActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()
        waitFor { result.supportFragmentManager.fragments.any { it.isVisible } }
        assertEquals("我的成绩：合格", result.v<TextView>(R.id.statusTxv).txt())
        assertEquals("C", result.page().requireViewById<TextView>(R.id.answerTxv).txt())
        assertEquals("答对", result.page().requireViewById<TextView>(R.id.rlTxv).txt())
        result.tap(R.id.nextBtn)
        assertEquals("2/5", result.v<TextView>(R.id.indexTestTxv).txt())
        assertTrue(result.options().getValue('B').isChecked())
        // The result shows the given answer ticked but disabled, so it cannot be changed.
        assertFalse(result.options().getValue('B').isEnabled)
        assertEquals("A", result.page().requireViewById<TextView>(R.id.answerTxv).txt())
        assertEquals("答错", result.page().requireViewById<TextView>(R.id.rlTxv).txt())
    }

    @Test
    fun aFillInQuestionIsAnsweredInItsFieldAndShownInTheResult() {
        val exam = startExam(openInfo("T5002").get())
        exam.options().getValue('A').performClick()
        exam.tap(R.id.nextBtn)
        assertEquals("2/2", exam.v<TextView>(R.id.indexTestTxv).txt())
        // The second page holds the fill-in question; its option group contains a single EditText,
        // which the next line fills with 36.
        assertEquals("2.一般环境下安全电压上限为（  ）伏。", exam.page().requireViewById<TextView>(R.id.testTitleTxv).txt())
        (exam.page().requireViewById<ViewGroup>(R.id.itemGroup).getChildAt(0) as EditText).setText("36")
        exam.handIn()
        val info = shownInfo("T5002")
        assertEquals("100 分", info.v<TextView>(R.id.successStatusTxv).txt())
        info.v<View>(R.id.watchDetailBtn).performClick()
        val result = Robolectric.buildActivity(ExamResultActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()
        waitFor { result.supportFragmentManager.fragments.any { it.isVisible } }
        result.tap(R.id.nextBtn)
        assertEquals("36", result.page().requireViewById<TextView>(R.id.answerTxv).txt())
        assertEquals("答对", result.page().requireViewById<TextView>(R.id.rlTxv).txt())
    }

    @Test
    fun turningTheScreenShowsOneQuestionPage() {
        val controller = startExamScreen()
        // recreate runs the same teardown and rebuild as a rotation; the count below checks that
        // the restored fragment and a newly added one do not both sit in the container.
        controller.recreate()
        val exam = controller.get()
        waitFor { exam.examTestList.isNotEmpty() && exam.supportFragmentManager.fragments.any { it.isVisible } }
        assertEquals(1, exam.supportFragmentManager.fragments.count { it.id == R.id.fragment_container })
        assertEquals("1/5", exam.v<TextView>(R.id.indexTestTxv).txt())
    }

    @Test
    fun aPaperWithWrongAnswersScoresLowerAndFails() {
        val exam = startExam()
        // Q2 and Q4 are wrong and Q3 has ABD instead of ACD, so three are wrong and two are right:
        // 40 points, under the 60 needed to pass.
        exam.answer(listOf("C", "B", "ABD", "A", "A"))
        exam.handIn()
        val info = shownInfo()
        assertTrue(info.v<View>(R.id.failedLay).isShown)
        assertFalse(info.v<View>(R.id.successLay).isShown)
        assertEquals("2道题", info.v<TextView>(R.id.success2SizeTxv).txt())
        assertEquals("3道题", info.v<TextView>(R.id.error2SizeTxv).txt())
    }

    @Test
    fun aMultipleChoiceAnswerCountsOnlyWhenComplete() {
        val exam = startExam()
        // Q3 is AC without D and earns nothing, so four right answers at 20 points each give 80.
        exam.answer(listOf("C", "A", "AC", "B", "A"))
        exam.handIn()
        assertEquals("80 分", shownInfo().v<TextView>(R.id.successStatusTxv).txt())
    }

    @Test
    @Config(instrumentedPackages = ["com.zalrorix.muke.views"]) // the timer reads the clock that idleFor moves
    fun timeRunningOutHandsThePaperIn() {
        val exam = startExam()
        exam.answer(listOf("C"))
        // After 29 minutes the paper is still open; the next minute reaches the 30 minute limit,
        // and the paper is handed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29))
        assertFalse(exam.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        waitFor { exam.isFinishing }
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
        // Handed in as it stood, without asking about the unanswered questions.
        assertTrue(ShadowDialog.getShownDialogs().none { it is MXTipDialog })
        val info = shownInfo()
        // Only Q1 was answered, so exactly one question counts as right.
        assertEquals("1道题", info.v<TextView>(R.id.success2SizeTxv).txt())
    }
}
