/*
 * Runs one exam session: it loads a paper and its questions in the background, sorts them by type
 * into five grouped list adapters held by the view model, and shows one question at a time in a
 * fragment. onCreate wires the views in initView and then loads data in initIntent, which ends by
 * calling switchTest(false) to open the first question. examTestList keeps paper order and drives
 * the "n/total" counter, the previous/next buttons and the answers that are submitted.
 * currentTestItem and mCurrentFragment track what is on screen, so every way of moving between
 * questions ends in showTest and gotoFragment.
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
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.TAG
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setInVisible
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.ExamPaperDetail
import com.elritia.jnds.beans.ExamTestItem
import com.elritia.jnds.biz.ExamBiz
import com.elritia.jnds.dialog.TipDialog
import com.elritia.jnds.fragments.exam.MultiExamFragment
import com.elritia.jnds.fragments.exam.SingleExamFragment
import com.elritia.jnds.fragments.exam.TrueOrFalseExamFragment
import com.elritia.jnds.utils.Global
import com.elritia.jnds.views.view_model.ExamViewModel
import com.mx.recycleview.anytype.TypeLayoutManager
import kotlinx.android.synthetic.main.activity_exam.*

class ExamActivity : BaseActivity(Global.mainColor) {
    companion object {
        /**
         * Packs the test id and six optional course fields as extras. A null argument is read back
         * as an empty string by the lazy fields below.
         */
        fun start(
            context: Context,
            testId: String,
            circleCourseCode: String?=null,
            circleCourseName: String?=null,
            courseResourceCode: String?=null,
            courseResourceName: String?=null,
            courseSectionCode: String?=null,
            courseSectionName: String?=null
        ) {
            context.startActivity(
                Intent(
                    context,
                    ExamActivity::class.java
                ).putExtra("testId", testId).putExtra("circleCourseCode", circleCourseCode).putExtra("circleCourseName", circleCourseName).putExtra("courseResourceCode", courseResourceCode).putExtra("courseResourceName", courseResourceName).putExtra("courseSectionCode", courseSectionCode).putExtra("courseSectionName", courseSectionName)
            )
        }
    }

    private val examViewModel by lazy { ViewModelProvider(this).get(ExamViewModel::class.java) }

    // Read once, on first access. A missing extra becomes "" and is sent as-is to testHistoryAdd.
    private val testId by lazy {
        intent.getStringExtra("testId") ?: ""
    }

    private val circleCourseCode:String by lazy { intent.getStringExtra("circleCourseCode")?:"" }
    private val circleCourseName:String by lazy { intent.getStringExtra("circleCourseName")?:"" }

    private val courseResourceCode:String by lazy { intent.getStringExtra("courseResourceCode")?:"" }
    private val courseResourceName:String by lazy { intent.getStringExtra("courseResourceName")?:"" }
    
    private val courseSectionCode:String by lazy { intent.getStringExtra("courseSectionCode")?:"" }
    private val courseSectionName:String by lazy { intent.getStringExtra("courseSectionName")?:"" }
    
    // The fragment now in fragment_container. gotoFragment compares against it to decide between
    // calling clickPage and swapping fragments.
    private var mCurrentFragment:BaseExamFragment? = null

    // Assigned on the background thread in initIntent. Its id is required by handedPaper when the
    // paper is submitted.
    var examPaperDetail:ExamPaperDetail? = null

    // All questions in paper order. The position in this list is the question number, and the
    // whole list is passed to submitAnswers.
    val examTestList:ArrayList<ExamTestItem> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam)
        // Called before initIntent adds the first question fragment to fragment_container.
        dropRestoredFragments(savedInstanceState, R.id.fragment_container)
        initView()
        initIntent()
    }

    private  val typeManager:TypeLayoutManager by lazy { TypeLayoutManager(this) }

    // Stays null until showTest first runs. While it is null, indexOf returns -1 and switchTest
    // starts from index 0.
    private var currentTestItem:ExamTestItem? = null

    private fun initView() {
        // Toggles the question list by checking isShown. Opening the list also calls
        // notifyDataSetChanged so the rows are redrawn.
        testTitleGroup.setOnClickListener {
            if(testListGroup.isShown){
                listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
                testListGroup.setGone()
            }else{
                listArrowImg.setImageResource(R.drawable.icon_exam_arow_up)
                testListGroup.setVisible()
                typeManager.notifyDataSetChanged()

            }
        }

        testListGroup.setOnClickListener {
            listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
            testListGroup.setGone()
        }


        // Each question type adds a header adapter followed by its item adapter, so the five
        // groups appear in this fixed order.
        typeManager.setAdapts(listOf(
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
        ))

        // All five item adapters ignore the position and jump straight to the clicked record.
        examViewModel.danxuanAdapt.setItemClick { position, record ->
            gotoExamItem(record)
        }

        examViewModel.duoxuanAdapt.setItemClick { position, record ->
            gotoExamItem(record)
        }

        examViewModel.panduanAdapt.setItemClick { position, record ->
            gotoExamItem(record)
        }

        examViewModel.tiankongAdapt.setItemClick { position, record ->
            gotoExamItem(record)
        }


        examViewModel.wendaAdapt.setItemClick { position, record ->
            gotoExamItem(record)
        }

        typeManager.attachToRecycleView(recycleView)

        preBtn.setOnClickListener {
            switchTest(next = false)
        }

        nextBtn.setOnClickListener {
            switchTest(true)
        }

        submitBtn.setOnClickListener {
            // Submits the answers first. handedPaper runs only when the answer upload reports
            // success; otherwise the block yields null.
            val submitRun = {
                showProgress()
                createObservable {
                    val token = ExamBiz.examToken!!
                    val result = ExamBiz.submitAnswers(token,examTestList)
                    if(result!!.success()){
                        ExamBiz.handedPaper(token,examPaperDetail?.id!!)
                    }else{
                        null
                    }
                }.bind(this@ExamActivity, {
                    if(it.success()){
                        showToast("提交成功！")
                        finish()
                    }else{
                        showToast(it.msg?:"提交失败！")
                        dismissProgress()
                    }
                }, {
                    showToast("提交失败！")
                    dismissProgress()
                })
            }
            // If every question has an answer, the paper is submitted straight away. Otherwise a
            // non-cancelable dialog asks first: the left button submits and the right button just
            // closes it.
            if(examTestList.all { it.hasAnswer() }){
                submitRun()
            }else{
                TipDialog(this).apply {
                    setCancelable(false)
                    setMessageText("还有未完成的题目，确认交卷吗？")
                    setLeftBtn("交卷"){
                        submitRun()
                    }
                    setRightBtn("继续考试")
                    show()
                }
            }
        }
    }

    private fun initIntent() {
        // The ViewModel can outlive this activity instance, for example across a configuration
        // change. Clearing the lists stops a second load from adding duplicate rows.
        examViewModel.danxuanAdapt.list.clear()
        examViewModel.duoxuanAdapt.list.clear()
        examViewModel.panduanAdapt.list.clear()
        examViewModel.tiankongAdapt.list.clear()
        examViewModel.wendaAdapt.list.clear()
        examTestList.clear()
        showProgress()
        createObservable {
            val examToken = ExamBiz.examToken!!
            val paperId = ExamBiz.testHistoryAdd(
                examToken,
                testId,
                circleCourseCode,
                circleCourseName,
                courseResourceCode,
                courseResourceName,
                courseSectionCode,
                courseSectionName
            )?.data
            examPaperDetail = paperId
            // Every question's studentAnswer is set to null, so each one starts unanswered
            // whatever the history holds.
            ExamBiz.questionsHistoryList(examToken,paperId?.id!!, "")?.onEach {
                it.studentAnswer = null
            }
        }.bind(this,{
            examTestList.addAll(it)
            Log("答案："+examTestList.joinToString("#") { it.answer.toString() })
            if (it.isNotEmpty()) {
                // testIndex records each item's position in examTestList. Types 1 to 5 pick a
                // group adapter; an item of any other type stays in examTestList but appears in no
                // group.
                var index = 0
                it.forEach {
                    it.testIndex = index
                    index++
                    when (it.type) {
                        1 -> {
                            examViewModel.danxuanAdapt.list.add(it)
                        }
                        2 -> {
                            examViewModel.duoxuanAdapt.list.add(it)
                        }
                        3 -> {
                            examViewModel.panduanAdapt.list.add(it)
                        }
                        4 -> {
                            examViewModel.tiankongAdapt.list.add(it)
                        }
                        5 -> {
                            examViewModel.wendaAdapt.list.add(it)
                        }
                    }
                }
                typeManager.notifyDataSetChanged()
                // currentTestItem is still null here, so switchTest gets index -1, moves to 0 and
                // shows the first question as "1/total".
                switchTest(false)
                timerTicketTxv?.startTicket()
            } else {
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
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The same instance means the user re-selected the page on screen, so the fragment gets
        // clickPage instead of a transaction.
        if (mCurrentFragment == cFragment) {
            cFragment.clickPage()
        } else {
            // Earlier fragments are removed, since every switch creates a new fragment.
            if (mCurrentFragment != null) {
                transaction.remove(mCurrentFragment!!)
            }
            if (cFragment.isAdded) {
                transaction.show(cFragment)
            } else {
                transaction
                    .add(R.id.fragment_container, cFragment, cFragment.TAG)
            }
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state. In that case the change may be missing if the state is restored.
            transaction.commitAllowingStateLoss()
            mCurrentFragment = cFragment
        }
    }

    //true:下一题,false:上一题
    private fun switchTest(next:Boolean){
        // Both buttons are disabled and submit is hidden first, then re-enabled below from the new
        // index. The early return on an empty list leaves them all off.
        preBtn.isEnabled = false
        nextBtn.isEnabled = false
        submitBtn.setInVisible()
        if(examTestList.isEmpty())return
        val sum = examTestList.size
        val currentIndex = examTestList.indexOf(currentTestItem)
        // Worked example with 10 questions: current index 3 and next gives switchIndex 4, so the
        // counter shows "5/10". With no current item, switchIndex stays 0.
        var switchIndex = 0
        if(currentIndex>=0){
            switchIndex = if(next) currentIndex + 1 else currentIndex - 1
        }
        var targetTestItem = examTestList.getOrNull(switchIndex)
        if(targetTestItem == null){
            targetTestItem = examTestList.firstOrNull() ?:return
        }
        indexTestTxv.text = "${switchIndex + 1}/${sum}"
        showTest(targetTestItem)
        // Previous is enabled only after the first question. Next is enabled only before the last
        // one; on the last question submit is shown instead. For example, with sum 10 and index 9,
        // next is off and submit is visible.
        if(switchIndex>0){
            preBtn.isEnabled = true
        }
        if(switchIndex<sum-1){
            nextBtn.isEnabled = true
        }else{
            submitBtn.setVisible()
        }

    }

    private fun gotoExamItem(item:ExamTestItem){
        val sum = examTestList.size
        // Adapter records are the same objects added to examTestList, so indexOf finds them. A
        // record that is not in the list is ignored.
        val currentIndex = examTestList.indexOf(item)
        if(currentIndex<0) return
        preBtn.isEnabled = false
        nextBtn.isEnabled = false
        submitBtn.setInVisible()
        indexTestTxv.text = "${currentIndex + 1}/${sum}"
        showTest(item)
        if(currentIndex>0){
            preBtn.isEnabled = true
        }
        if(currentIndex<sum-1){
            nextBtn.isEnabled = true
        }else{
            submitBtn.setVisible()
        }
        // Jumping from the list also collapses it and resets the arrow, just like tapping the
        // backdrop.
        listArrowImg.setImageResource(R.drawable.icon_exam_arow_down)
        testListGroup.setGone()
    }

    private fun showTest(item:ExamTestItem){
        // currentTestItem is set before the fragment switch so the next switchTest measures from
        // this item. Only types 1 to 3 map to a fragment; for other types only currentTestItem
        // changes.
        currentTestItem = item
        when(item.type){
            1->{
                gotoFragment(SingleExamFragment(item, false))
            }
            2->{
                gotoFragment(MultiExamFragment(item, false))
            }
            3->{
                gotoFragment(TrueOrFalseExamFragment(item, false))
            }
        }

    }
}
