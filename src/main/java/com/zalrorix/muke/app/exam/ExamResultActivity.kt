/*
 * Shows the questions of a finished exam one at a time, with answers visible, plus a collapsible
 * list grouped by question type for jumping to any question. onCreate clears the fragment
 * container, initView wires the grouped list and the previous/next buttons, and initIntent loads
 * the exam's questions in the background and sorts them into five per-type adapters held by the
 * shared ExamViewModel. switchTest and gotoExamItem both set the "n/total" label and button
 * states, then call showTest, which builds a fresh fragment for the question type and hands it to
 * gotoFragment. currentTestItem records the shown question and is where previous/next stepping
 * starts from.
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
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.beans.ExamStateBean
import com.zalrorix.muke.beans.ExamTestItem
import com.zalrorix.muke.biz.ExamBiz
import com.zalrorix.muke.databinding.ActivityExamResultBinding
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.views.view_model.ExamViewModel
import com.mx.adapt.anytype.MXLayoutManager

class ExamResultActivity : BaseActivity<ActivityExamResultBinding>(){

    companion object{
        /**
         * initIntent later dereferences the bean's historyId with !!, so callers need to pass a
         * bean carrying one.
         */
        fun start(context: Context, testId: String, bean: ExamStateBean?) {
            context.startActivity(Intent(context, ExamResultActivity::class.java)
                .putExtra("testId",testId)
                .putExtra("ExamStateBean", bean))
        }
    }

    private val examViewModel by lazy {
        ViewModelProvider(this).get(ExamViewModel::class.java)
    }

    /**
     * Null when no bean was passed; the status line then reads as not qualified, since only
     * isQualified == 2 counts as qualified.
     */
    private val stateBean by lazy {
        intent.getSerializableExtra("ExamStateBean") as ExamStateBean?
    }

    /**
     * Every loaded question in server order, regardless of type; its index drives the "n/total"
     * label and the previous/next order.
     */
    private val examTestList = ArrayList<ExamTestItem>()

    private val typeManager by lazy {
        MXLayoutManager(this)
    }

    private var mCurrentFragment: BaseExamFragment<*>?=null

    override val binding by lazy {
        ActivityExamResultBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any question fragment is added; after recreation mCurrentFragment starts
        // null, so gotoFragment could not remove a fragment already sitting in this container.
        dropRestoredFragments(savedInstanceState, R.id.fragment_container)
        setStatusBarColor(Global.mainColor)
        initView()
        // Called after initView so the adapters are attached to the RecyclerView before data
        // arrives.
        initIntent()
    }

    private fun initView() {
        examViewModel.setShowAnswerStatus(true)

        binding.statusTxv.text="我的成绩："+(if(stateBean?.isQualified==2) "合格" else "不合格")
        binding.testTitleGroup.setOnClickListener {
            if (binding.testListGroup.isShown) {
                binding.listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
                binding.testListGroup.setGone()
            } else {
                binding.listArrowImg.setImageResource(R.drawable.icon_exam_arow_up)
                binding.testListGroup.setVisible()
                // Rows are refreshed on reopening, since the current question may have changed
                // while the list was hidden.
                typeManager.notifyDataSetChanged()
            }
        }
        binding.testListGroup.setOnClickListener {
            binding.listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
            binding.testListGroup.setGone()
        }

        // Each ExamGroupAdapt header is linked to its type's adapter and placed directly before
        // it, giving header-then-questions for single choice, multiple choice, true/false, fill-in
        // and essay.
        typeManager.setAdapts(
            listOf(
                ExamGroupAdapt("单选题").apply { showWithAdapt(examViewModel.danxuanAdapt) },
                examViewModel.danxuanAdapt,
                ExamGroupAdapt("多选题").apply { showWithAdapt(examViewModel.duoxuanAdapt) },
                examViewModel.duoxuanAdapt,
                ExamGroupAdapt("判断题").apply { showWithAdapt(examViewModel.panduanAdapt) },
                examViewModel.panduanAdapt,
                ExamGroupAdapt("填空题").apply { showWithAdapt(examViewModel.tiankongAdapt) },
                examViewModel.tiankongAdapt,
                ExamGroupAdapt("问答题").apply { showWithAdapt(examViewModel.wendaAdapt) },
                examViewModel.wendaAdapt
            )
        )

        // All five adapters route taps to gotoExamItem, which also closes the list.
        examViewModel.danxuanAdapt.setItemClick { _, bean ->
            gotoExamItem(bean)
        }
        examViewModel.duoxuanAdapt.setItemClick { _, bean ->
            gotoExamItem(bean)
        }
        examViewModel.panduanAdapt.setItemClick { _, bean ->
            gotoExamItem(bean)
        }
        examViewModel.tiankongAdapt.setItemClick { _, bean ->
            gotoExamItem(bean)
        }
        examViewModel.wendaAdapt.setItemClick { _, bean ->
            gotoExamItem(bean)
        }
        typeManager.attachToRecycleView(binding.recycleView)

        binding.preBtn.setOnClickListener { switchTest(false) }
        binding.nextBtn.setOnClickListener { switchTest(true) }
    }

    private fun initIntent() {
        // The ViewModel is scoped to this activity and outlives configuration changes, so the
        // lists are emptied to keep a rerun from adding the questions twice.
        examViewModel.danxuanAdapt.getList().clear()
        examViewModel.duoxuanAdapt.getList().clear()
        examViewModel.panduanAdapt.getList().clear()
        examViewModel.tiankongAdapt.getList().clear()
        examViewModel.wendaAdapt.getList().clear()
        examTestList.clear()
        showProgress()
        (createObservable {
             // Both the exam token and the bean's historyId are forced non-null here.
             ExamBiz.questionsHistoryList(ExamBiz.getExamToken()!!,stateBean?.historyId!!,"")
        }).bind(scope, {
            val list = it
            examTestList.addAll(list)
            if(list.isNotEmpty()){
                for((i,item) in list.withIndex()){
                    // testIndex is the position in the full list, not within the question's type
                    // group.
                    item.testIndex = i
                        // A type outside 1 to 5 stays in examTestList but goes into no adapter, so
                        // it never appears in the grouped list.
                        when(item.type){
                            1-> examViewModel.danxuanAdapt.getList().add(item)
                            2-> examViewModel.duoxuanAdapt.getList().add(item)
                            3-> examViewModel.panduanAdapt.getList().add(item)
                            4-> examViewModel.tiankongAdapt.getList().add(item)
                            5-> examViewModel.wendaAdapt.getList().add(item)
                        }

                }
                typeManager.notifyDataSetChanged()
                // currentTestItem is still null, so curIndex is -1, index stays 0 and the first
                // question is shown whatever the direction flag says.
                switchTest(false)
            }else{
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
     * The previous fragment is removed, since every switch creates a new one; reselecting the
     * current one only calls clickPage.
     */
    private fun gotoFragment(cFragment: BaseExamFragment<*>) {

        val transaction = supportFragmentManager.beginTransaction()
        if (mCurrentFragment == cFragment) {
            cFragment.clickPage()
            return
        }
        mCurrentFragment?.let {
            transaction.remove(it)
        }
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_container, cFragment,cFragment.TAG)
        } else {
            transaction.show(cFragment)
        }
        // Allows the switch even when it happens after the activity state was saved, such as when
        // the load result arrives late.
        transaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

    private var currentTestItem:ExamTestItem ?=null
    private fun switchTest(nextTest: Boolean) {
        // Both buttons start disabled and are re-enabled below only when a neighbour exists; an
        // empty list returns early and leaves them disabled.
        binding.preBtn.isEnabled = false
        binding.nextBtn.isEnabled = false
        if (examTestList.isEmpty()) return
        val listSize = examTestList.size
        // Returns -1 when nothing is shown yet, and the index then stays 0.
        val curIndex = examTestList.indexOf(currentTestItem)
        var index = 0
        if (curIndex >= 0) {
            if (nextTest) {
                index = curIndex + 1
            } else {
                index = curIndex - 1
            }
        }
        // Example: with 5 questions and index 2 shown, next gives index 3, the label reads "4/5"
        // and both buttons are enabled; at index 4 the next button stays disabled.
        val nextItem = (examTestList.getOrNull(index)
            ?: examTestList.firstOrNull()
            ?: return)
        binding.indexTestTxv.text = "${index + 1}/$listSize"
        showTest(nextItem)
        if (index > 0) binding.preBtn.isEnabled = true
        if (index < listSize - 1) binding.nextBtn.isEnabled = true

    }

    /**
     * Jumps straight to a question picked in the grouped list; an item not found in examTestList
     * is ignored.
     */
    private fun gotoExamItem(item: ExamTestItem) {
        val listSize = examTestList.size
        val index = examTestList.indexOf(item)
        if (index < 0) return
        binding.preBtn.isEnabled = false
        binding.nextBtn.isEnabled = false
        binding.indexTestTxv.text = "${index + 1}/$listSize"
        showTest(item)
        if (index > 0) binding.preBtn.isEnabled = true
        if (index < listSize - 1) binding.nextBtn.isEnabled = true
        binding.listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
        binding.testListGroup.setGone()
    }

    private fun showTest(item: ExamTestItem) {
        // Set before the fragment is built so the next switchTest steps from this question.
        currentTestItem = item
        when (item.type) {
            1->{
                gotoFragment(SingleExamFragment(item, true))
            }
            2->{
                gotoFragment(MultiExamFragment(item, true))
            }
            3->{
                gotoFragment(TrueOrFalseExamFragment(item, true))
            }
            // Fill-in and essay questions share one fragment type; any other type shows nothing
            // but still becomes currentTestItem.
            4, 5->{
                gotoFragment(TextExamFragment(item, true))
            }
        }
    }
}
