/*
 * Renders one single-choice question as tappable option views, where tapping one unticks every
 * other and stores its orderNum as the item's studentAnswer. A saved studentAnswer is restored by
 * matching orderNum when the views are built. The question total comes from the activity-scoped
 * ExamViewModel's danxuanAdapt list, and withAnswer mode disables the options and shows the
 * correct answer, a right or wrong label and the analysis.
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
 * item is written by setCheckedItem, so the caller's ExamTestItem holds the chosen option
 * afterwards.
 */
class SingleExamFragment(val item: ExamTestItem = ExamTestItem(), val withAnswer: Boolean = false) : BaseExamFragment() {
    private val examViewModel by lazy { ViewModelProvider(requireActivity())[ExamViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exam_single, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.testTitleTxv).text = "${item.testIndex + 1}." + item.title
        requireView().findViewById<TextView>(R.id.sizeTxv).text = "（单选题，共${examViewModel.danxuanAdapt.list.size}题）"

        // Only ExamOptionView children may remain here, since setCheckedItem casts every child to
        // that type.
        requireView().findViewById<LinearLayout>(R.id.itemGroup).removeAllViews()
        val studentAnswer = item.studentAnswer
        item.questionsOptionList?.forEach { option ->
            val optionView = ExamOptionView(requireContext())
            requireView().findViewById<LinearLayout>(R.id.itemGroup).addView(optionView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            optionView.findViewById<TextView>(R.id.optionNameTxv).text = "${option.orderNum}.${option.content}"
            optionView.tag = option
            // This is an exact string match: a saved "B" ticks only the option whose orderNum is
            // "B". Views not yet added are untouched by setCheckedItem at this point, but they
            // start unticked anyway.
            if (option.orderNum == studentAnswer) {
                setCheckedItem(optionView)
            }

            optionView.setOnClickListener {
                setCheckedItem(optionView)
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

    /**
     * Keeps at most one option ticked and mirrors it into item.studentAnswer; a view without a
     * QuestionsOptionItem tag sets the answer to null.
     */
    private fun setCheckedItem(view: ExamOptionView) {
        val items = requireView().findViewById<LinearLayout>(R.id.itemGroup)
        items.children.mapNotNull { it as ExamOptionView }.forEach {
            it.setChecked(it == view)
        }
        item.studentAnswer = (view.tag as QuestionsOptionItem?)?.orderNum
    }
}
