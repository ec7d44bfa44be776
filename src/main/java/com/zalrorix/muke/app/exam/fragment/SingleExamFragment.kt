/*
 * Renders one single-choice exam question as a list of option rows built from item's option list,
 * and writes the picked option's orderNum back into item.studentAnswer. The question count comes
 * from the activity-scoped ExamViewModel, so it reads state shared with other fragments of the
 * same activity. Each row is tagged with its option so a click can turn the row back into an
 * answer. With withAnswer set, the rows are disabled and showAnswer fills the answer panel from
 * the same item.
 */
package com.zalrorix.muke.app.exam.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.zalrorix.muke.R
import com.zalrorix.muke.views.ExamOptionView
import com.zalrorix.muke.base.BaseExamFragment
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.beans.ExamTestItem
import com.zalrorix.muke.beans.QuestionsOptionItem
import com.zalrorix.muke.databinding.FragmentExamSingleBinding
import com.zalrorix.muke.views.view_model.ExamViewModel

class SingleExamFragment(val item: ExamTestItem = ExamTestItem(), val withAnswer: Boolean = false) : BaseExamFragment<FragmentExamSingleBinding>() {
    /**
     * Scoped to the activity, not the fragment, so the count shown reads the same ExamViewModel
     * instance the host activity and its other fragments get.
     */
    private val examViewModel by lazy { ViewModelProvider(requireActivity())[ExamViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // testIndex is zero-based, so index 0 is shown as "1.".
        binding.testTitleTxv.text = "${item.testIndex+1}.${item.title}"
        binding.sizeTxv.text = "（单选题，共${examViewModel.danxuanAdapt.list.size}题）"
        // Clears rows left from an earlier view creation so the options are not added twice.
        binding.itemGroup.removeAllViews()
        val answer = item.studentAnswer
        item.questionsOptionList?.forEach {
            ExamOptionView(requireContext()).apply {
                // The row is added before setCheckedItem may run below, because that method only
                // sees rows already in itemGroup.
                this@SingleExamFragment.binding.itemGroup.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                this.binding.optionNameTxv.text = "${it.orderNum}.${it.content}"
                // setCheckedItem reads the answer from this tag, not from the row's text.
                this.tag = it
                // Restores a saved choice by matching orderNum against the stored answer.
                if (it.orderNum == answer) setCheckedItem(this)
                setOnClickListener { setCheckedItem(this) }
            }
        }
        if(withAnswer){
            // A disabled row does not fire its click listener, so studentAnswer cannot change
            // while the answer is shown.
            binding.itemGroup.children.forEach { it.isEnabled = false }
            binding.showAnswer(item)
        }
    }

    private fun setCheckedItem(optionView: ExamOptionView) {
        // Checks only the given row and unchecks every other one, keeping at most one choice.
        binding.itemGroup.children.mapNotNull { it as ExamOptionView }.forEach { it.isChecked = it == optionView }
        // A row with no tag stores a null answer.
        item.studentAnswer = (optionView.tag as QuestionsOptionItem?)?.orderNum
    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentExamSingleBinding {
        return FragmentExamSingleBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }

}

/**
 * Shows the right answer, the verdict and the analysis of [item] below a question laid out with
 * fragment_exam_single.
 */
internal fun FragmentExamSingleBinding.showAnswer(item: ExamTestItem) {
    answerLay.setVisible()
    answerTxv.text = item.answer
    if (item.isAnswerTrue()) {
        rlTxv.text = "答对"
        rlTxv.setTextColor(root.resources.getColor(R.color.blue))
    } else {
        rlTxv.text = "答错"
        rlTxv.setTextColor(Color.parseColor("#ED3E3E"))
    }
    analysisTxv.text = "解析：${item.analysis ?: ""}"
}
