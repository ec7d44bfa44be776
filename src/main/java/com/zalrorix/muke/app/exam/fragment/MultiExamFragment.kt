/*
 * Shows one multiple-choice question as checkable option views and writes the selection back into
 * the item as a comma-joined string of option order numbers. Options are rebuilt on view creation,
 * pre-checked from studentAnswer, and each click toggles the option and re-serialises the answer.
 * With withAnswer set, the options are disabled and showAnswer is called.
 */
package com.zalrorix.muke.app.exam.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider

import com.zalrorix.muke.R
import com.zalrorix.muke.views.ExamOptionView
import com.zalrorix.muke.base.BaseExamFragment
import com.zalrorix.muke.beans.ExamTestItem
import com.zalrorix.muke.beans.QuestionsOptionItem
import com.zalrorix.muke.databinding.FragmentExamSingleBinding
import com.zalrorix.muke.views.view_model.ExamViewModel

class MultiExamFragment(val item: ExamTestItem = ExamTestItem(), val withAnswer: Boolean = false) : BaseExamFragment<FragmentExamSingleBinding>() {

    private val examViewModel by lazy { ViewModelProvider(requireActivity()).get(ExamViewModel::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            testTitleTxv.text = "${item.testIndex + 1}.${item.title}"
            // The total comes from the activity-scoped ExamViewModel's duoxuanAdapt list, not from
            // this item.
            sizeTxv.text = "（多选题，共${examViewModel.duoxuanAdapt.list.size}题）"


            // Cleared first so that a recreated view does not append a second set of options.
            itemGroup.removeAllViews()

            // A null answer gives an empty list. For example, a stored "A,C" checks the options
            // whose orderNum is A or C.
            val answerValues = item.studentAnswer?.split(",") ?: emptyList()
            item.questionsOptionList?.forEach {
                val typeOption = ExamOptionView(requireContext()).apply {
                    setCheckedImg(R.drawable.icon_exam_rect_checked, R.drawable.icon_exam_rect_unchecked)
                }
                itemGroup.addView(typeOption, -1, ViewGroup.LayoutParams.WRAP_CONTENT)
                if (it.orderNum in answerValues) {
                    typeOption.setChecked(true)
                }

                typeOption.tag = it
                typeOption.binding.optionNameTxv.text = "${it.orderNum}.${it.content}"

                typeOption.setOnClickListener {
                    typeOption.switchChecked()
                    resetAnswer()
                }
            }

            if (withAnswer) {
                itemGroup.children.forEach {
                    it.isEnabled = false
                }

                showAnswer(item)
            }
        }
    }

    private fun resetAnswer() {
        // Rebuilds the whole answer from each option's checked state in view order, so the result
        // follows the option order, not the click order. A null orderNum adds an empty entry.
        item.studentAnswer = binding.itemGroup.children.mapNotNull { it as ExamOptionView }
                .filter { it.isChecked() }
                .mapNotNull { it.tag as QuestionsOptionItem? }
                .joinToString(",") { it.orderNum ?: "" }
    }

    override fun generalViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentExamSingleBinding {
        val layoutInflater = LayoutInflater.from(container?.context)
        return FragmentExamSingleBinding.inflate(layoutInflater, container, false)
    }

}
