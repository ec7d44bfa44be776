/*
 * Renders one multiple-choice question as a list of tappable option views, restores ticks from the
 * item's comma-separated studentAnswer and writes the ticked options back into that same item
 * after every tap. The question total comes from the activity-scoped ExamViewModel's duoxuanAdapt
 * list. In withAnswer mode the options are disabled and the correct answer, a right or wrong label
 * and the analysis are shown.
 */
package com.elritia.jnds.fragments.exam

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseExamFragment
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.ExamTestItem
import com.elritia.jnds.beans.QuestionsOptionItem
import com.elritia.jnds.views.ExamOptionView
import com.elritia.jnds.views.view_model.ExamViewModel

/**
 * item is changed in place by resetAnswer, so whoever holds the same ExamTestItem sees the
 * student's answer.
 */
class MultiExamFragment(val item: ExamTestItem = ExamTestItem(), val withAnswer: Boolean = false) : BaseExamFragment() {
    private val examViewModel by lazy { ViewModelProvider(requireActivity())[ExamViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exam_single, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // testIndex is zero-based, so 0 is shown as "1.".
        requireView().findViewById<TextView>(R.id.testTitleTxv).text = "${item.testIndex + 1}." + item.title
        requireView().findViewById<TextView>(R.id.sizeTxv).text = "（多选题，共${examViewModel.duoxuanAdapt.list.size}题）"

        // Only ExamOptionView children may remain here, since resetAnswer casts every child to
        // that type.
        requireView().findViewById<LinearLayout>(R.id.itemGroup).removeAllViews()
        // A saved "A,C" gives [A, C]; with no saved answer nothing starts ticked.
        val studentAnswerList = item.studentAnswer?.split(",") ?: emptyList<String>()
        item.questionsOptionList?.forEach { option ->
            val optionView = ExamOptionView(requireContext())
            optionView.setCheckedImg(R.drawable.icon_exam_rect_checked, R.drawable.icon_exam_rect_unchecked)
            requireView().findViewById<LinearLayout>(R.id.itemGroup).addView(optionView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (studentAnswerList.contains(option.orderNum)) {
                optionView.setChecked(true)
            }
            // The option rides on the view so resetAnswer can read its orderNum back.
            optionView.tag = option
            optionView.findViewById<TextView>(R.id.optionNameTxv).text = "${option.orderNum}.${option.content}"
            optionView.setOnClickListener {
                optionView.switchChecked()
                resetAnswer()
            }
        }

        if (withAnswer) {
            // Disabled views no longer deliver clicks, so the answer cannot change while it is
            // being reviewed.
            requireView().findViewById<LinearLayout>(R.id.itemGroup).children.forEach { it.isEnabled = false }
            requireView().findViewById<LinearLayout>(R.id.answerLay).setVisible()
            requireView().findViewById<TextView>(R.id.answerTxv).text = item.answer
            if (item.isAnswerTrue) {
                requireView().findViewById<TextView>(R.id.rlTxv).text = "答对"
                requireView().findViewById<TextView>(R.id.rlTxv).setTextColor( resources.getColor(R.color.mainBlue))
            } else {
                requireView().findViewById<TextView>(R.id.rlTxv).text = "答错"
                requireView().findViewById<TextView>(R.id.rlTxv).setTextColor(Color.parseColor("#ED3E3E"))
            }

            requireView().findViewById<TextView>(R.id.analysisTxv).text = "解析：${item.analysis ?: ""}"
        }
    }

    private fun resetAnswer() {
        val items = requireView().findViewById<LinearLayout>(R.id.itemGroup)
        // Rebuilt from every ticked view in list order, not tap order: with options A to D listed
        // in order, ticking C and then A gives "A,C".
        item.studentAnswer = items.children.mapNotNull { it as ExamOptionView } .filter { it.isChecked }.mapNotNull { it.tag as QuestionsOptionItem? }.joinToString(",") { it.orderNum ?: "" }
    }
}
