/*
 * Shows the results of a finished exam. It loads the answered questions for the history id passed
 * in and sorts them by type into the five list adapters held by the view model. It then shows one
 * question at a time in a fragment. Prev/next go through switchTest, and a tap in the expandable
 * question list goes through gotoExamItem. Both call showTest, which records currentTestItem and
 * swaps the fragment through gotoFragment. initView runs before initIntent, so the adapters and
 * click handlers exist before the data arrives.
 */
package com.elritia.jnds.app.exam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.elritia.jnds.R
import com.elritia.jnds.adapts.exam.ExamGroupAdapt
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseExamFragment
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.getTAG
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.ExamStateBean
import com.elritia.jnds.beans.ExamTestItem
import com.elritia.jnds.biz.ExamBiz
import com.elritia.jnds.fragments.exam.MultiExamFragment
import com.elritia.jnds.fragments.exam.SingleExamFragment
import com.elritia.jnds.fragments.exam.TrueOrFalseExamFragment
import com.elritia.jnds.utils.Global
import com.elritia.jnds.views.view_model.ExamViewModel
import com.mx.recycleview.anytype.TypeLayoutManager
import kotlinx.android.synthetic.main.activity_exam_result.*

class ExamResultActivity : BaseActivity(Global.mainColor) {

    companion object {
        /**
         * testId is put into the extras, but this class reads back only the ExamStateBean extra,
         * which supplies both the grade and the history id.
         */
        fun start(
            context: Context,
            testId: String,
            bean: ExamStateBean?
        ) = context.startActivity(Intent(context, ExamResultActivity::class.java)
            .putExtra("testId", testId)
            .putExtra("ExamStateBean", bean)
        )
    }

    // The view model is scoped to this activity and holds the five per-type adapters, which are
    // shared by the list, the click handlers and the loader.
    private val examViewModel by lazy {
        ViewModelProvider(this).get(ExamViewModel::class.java)
    }
    // gotoFragment compares against this to decide whether to re-click the page or to remove it
    // and add the new one.
    private var mCurrentFragment: BaseExamFragment? = null
    // Read lazily from the launch intent: initView uses its isQualified and initIntent uses its
    // historyId.
    private val stateBean by lazy {
        intent.getSerializableExtra("ExamStateBean") as ExamStateBean?
    }
    // Holds all questions in server order. Positions here drive the "n/total" counter and the
    // prev/next bounds, apart from the per-type split.
    private val examTestList = ArrayList<ExamTestItem>()
    // Stays null until the first question is shown; switchTest then treats the missing index as
    // position 0.
    private var currentTestItem: ExamTestItem? = null

    private val typeManager by lazy { TypeLayoutManager(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_result)
        dropRestoredFragments(savedInstanceState, R.id.fragment_container)
        initView()
        initIntent()
    }

    private fun initView() {
        examViewModel.showAnswerStatus = true
        // Only an isQualified of 2 reads as passed; any other value, or a null bean, reads as
        // failed.
        statusTxv.text = "我的成绩：" + if (stateBean?.isQualified == 2) "合格" else "不合格"
        testTitleGroup.setOnClickListener {
            // Toggles the question list. The arrow points up while it is open, and the list is
            // refreshed each time it opens.
            if (testListGroup.isShown) {
                listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
                testListGroup.setGone()
            } else {
                listArrowImg.setImageResource(R.drawable.icon_exam_arow_up)
                testListGroup.setVisible()
                typeManager.notifyDataSetChanged()
            }
        }
        testListGroup.setOnClickListener {
            listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
            testListGroup.setGone()
        }
        // Each section header is followed by the adapter it heads, giving five header/list pairs
        // in one RecyclerView. Each header is handed its adapter through showWithAdapt.
        typeManager.adapts = listOf(
            ExamGroupAdapt("单选题").apply {
                showWithAdapt(examViewModel.danxuanAdapt)
            },
            examViewModel.danxuanAdapt,
            ExamGroupAdapt("多选题").apply {
                showWithAdapt(examViewModel.duoxuanAdapt)
            },
            examViewModel.duoxuanAdapt,
            ExamGroupAdapt("判断题").apply {
                showWithAdapt(examViewModel.panduanAdapt)
            },
            examViewModel.panduanAdapt,
            ExamGroupAdapt("填空题").apply {
                showWithAdapt(examViewModel.tiankongAdapt)
            },
            examViewModel.tiankongAdapt,
            ExamGroupAdapt("问答题").apply {
                showWithAdapt(examViewModel.wendaAdapt)
            },
            examViewModel.wendaAdapt
        )
        // Tapping a question in any of the five sections jumps straight to it.
        examViewModel.danxuanAdapt.setItemClick { _, item ->
            gotoExamItem(item)
        }
        examViewModel.duoxuanAdapt.setItemClick { _, item ->
            gotoExamItem(item)
        }
        examViewModel.panduanAdapt.setItemClick { _, item ->
            gotoExamItem(item)
        }
        examViewModel.tiankongAdapt.setItemClick { _, item ->
            gotoExamItem(item)
        }
        examViewModel.wendaAdapt.setItemClick { _, item ->
            gotoExamItem(item)
        }
        typeManager.attachToRecycleView(recycleView)
        preBtn.setOnClickListener {
            switchTest(false)
        }
        nextBtn.setOnClickListener {
            switchTest(true)
        }
    }

    private fun initIntent() {
        // The adapters live in the view model, so clearing them and the list first keeps a reload
        // from appending to old questions.
        examViewModel.danxuanAdapt.list.clear()
        examViewModel.duoxuanAdapt.list.clear()
        examViewModel.panduanAdapt.list.clear()
        examViewModel.tiankongAdapt.list.clear()
        examViewModel.wendaAdapt.list.clear()
        examTestList.clear()
        showProgress()
        // The request uses the exam token and the state bean's history id, and both are asserted
        // non-null with !!.
        createObservable { ExamBiz.questionsHistoryList(ExamBiz.examToken!!, stateBean?.historyId!!, "") }
        .bind(this, { result ->
            examTestList.addAll(result)
            if (result.isNotEmpty()) {
                // testIndex is the position in the full list; for example, the third question gets
                // 2 whatever its type.
                result.forEachIndexed { index, bean ->
                    bean.testIndex = index
                    // Question type: 1 single choice, 2 multiple choice, 3 true/false, 4 fill-in, 5 Q&A
                    when (bean.type) {
                        1 -> {
                            examViewModel.danxuanAdapt.list.add(bean)
                        }
                        2 -> {
                            examViewModel.duoxuanAdapt.list.add(bean)
                        }
                        3 -> {
                            examViewModel.panduanAdapt.list.add(bean)
                        }
                        4 -> {
                            examViewModel.tiankongAdapt.list.add(bean)
                        }
                        5 -> {
                            examViewModel.wendaAdapt.list.add(bean)
                        }
                    }
                }
                typeManager.notifyDataSetChanged()
                // currentTestItem is still null here, so indexOf returns -1, currentIndex stays 0
                // and the first question is shown.
                switchTest(false)
            } else  {
                showToast("暂无考题信息！")
                finish()
            }
            dismissProgress()
        }, {
            showToast("获取考试详情失败！")
            finish()
        })
    }

    private fun gotoFragment(cFragment: BaseExamFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (mCurrentFragment == cFragment) {
            cFragment.clickPage()
            return
        }
        if (mCurrentFragment != null) {
            // The previous fragment is removed rather than hidden, so the container holds one
            // fragment at a time.
            transaction.remove(mCurrentFragment!!)
        }
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_container, cFragment, cFragment.getTAG())
        } else {
            transaction.show(cFragment)
        }
        // This commit also runs after the state has been saved, but such a change may not survive
        // a restore.
        transaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

    private fun switchTest(isNext: Boolean) {
        // Both buttons start disabled and are re-enabled below only when a neighbour exists, so
        // they stay off for an empty list and at the edges.
        preBtn.isEnabled = false
        nextBtn.isEnabled = false
        if (examTestList.isEmpty()) return
        val testSize = examTestList.size
        val indexOf = examTestList.indexOf(currentTestItem)
        var currentIndex = 0
        if (indexOf >= 0) {
            currentIndex = if (isNext) indexOf + 1 else indexOf - 1
        }
        // An out-of-range index falls back to the first question; the edge checks below keep the
        // buttons from producing one.
        val nextTest = examTestList.getOrNull(currentIndex)
            ?: examTestList.firstOrNull()
            ?: return
        // For example, index 4 of 10 questions shows "5/10".
        indexTestTxv.text = "${currentIndex + 1}/$testSize"
        showTest(nextTest)
        if (currentIndex > 0) {
            preBtn.isEnabled = true
        }
        // With 10 questions, next stays enabled up to index 8.
        if (currentIndex < (testSize - 1)) {
            nextBtn.isEnabled = true
        }
    }

    private fun gotoExamItem(item: ExamTestItem) {
        val testSize = examTestList.size
        val index = examTestList.indexOf(item)
        // A tapped item that is not in examTestList is ignored.
        if (index < 0) return
        preBtn.isEnabled = false
        nextBtn.isEnabled = false
        indexTestTxv.text = "${index + 1}/$testSize"
        showTest(item)
        if (index > 0) {
            preBtn.isEnabled = true
        }
        if (index < (testSize - 1)) {
            nextBtn.isEnabled = true
        } else {
            // Reaching the last question this way reveals submitBtn; switchTest never does this.
            submitBtn.setVisible()
        }
        // After a jump, the list is closed and the arrow is reset.
        listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
        testListGroup.setGone()
    }

    private fun showTest(item: ExamTestItem) {
        currentTestItem = item
        // Only types 1–3 get a fragment here. For types 4 and 5, currentTestItem changes but the
        // container keeps the previous fragment.
        when (item.type) {
            1 -> gotoFragment(SingleExamFragment(item, true))
            2 -> gotoFragment(MultiExamFragment(item, true))
            3 -> gotoFragment(TrueOrFalseExamFragment(item, true))
        }
    }
}
