/*
 * Shows one true-or-false exam question and records the student's choice directly into the passed
 * `ExamTestItem`, storing "1" for true and "0" for false. The total question count comes from an
 * `ExamViewModel` scoped to the host activity. `onViewCreated` fills the texts, restores any
 * earlier answer and wires both options to `setCheckedItem`. When `withAnswer` is set, the options
 * are disabled and the correct answer, a right/wrong verdict and the analysis are shown.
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
import androidx.lifecycle.ViewModelStoreOwner
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseExamFragment
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.ExamTestItem
import com.elritia.jnds.views.ExamOptionView
import com.elritia.jnds.views.view_model.ExamViewModel

class TrueOrFalseExamFragment(val item: ExamTestItem = ExamTestItem(), val withAnswer: Boolean = false) : BaseExamFragment() {

    /**
     * Scoped to the activity, so every question fragment shares one `ExamViewModel`; being lazy,
     * it is first read in `onViewCreated`, after the fragment is attached.
     */
    private val examViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(ExamViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exam_true_or_false, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `testIndex` is zero-based, so index 0 is shown as "1.".
        view.findViewById<TextView>(R.id.testTitleTxv).text = "${item.testIndex + 1}.${item.title}"
        view.findViewById<TextView>(R.id.sizeTxv).text = "（判断题，共${examViewModel.panduanAdapt.list.size}题）"
        view.findViewById<ExamOptionView>(R.id.trueOpt).findViewById<TextView>(R.id.optionNameTxv).text = "A.正确"
        view.findViewById<ExamOptionView>(R.id.falseOpt).findViewById<TextView>(R.id.optionNameTxv).text = "B.错误"

        // Any `studentAnswer` other than "1" or "0", such as null, leaves both options unchecked.
        when (item.studentAnswer) {
            "1" -> view.findViewById<ExamOptionView>(R.id.trueOpt).isChecked = true
            "0" -> view.findViewById<ExamOptionView>(R.id.falseOpt).isChecked = true
        }
        view.findViewById<ExamOptionView>(R.id.trueOpt).setOnClickListener {
            setCheckedItem(view.findViewById(R.id.trueOpt))
        }
        view.findViewById<ExamOptionView>(R.id.falseOpt).setOnClickListener {
            setCheckedItem(view.findViewById(R.id.falseOpt))
        }

        if (withAnswer) {
            view.findViewById<ExamOptionView>(R.id.trueOpt).isEnabled = false
            view.findViewById<ExamOptionView>(R.id.falseOpt).isEnabled = false
            view.findViewById<LinearLayout>(R.id.answerLay).setVisible()
            // Any stored answer other than "1" is shown as false.
            view.findViewById<TextView>(R.id.answerTxv).text = if (item.answer == "1") "正确" else "错误"
            if (item.isAnswerTrue()) {
                view.findViewById<TextView>(R.id.rlTxv).text = "答对"
                view.findViewById<TextView>(R.id.rlTxv).setTextColor(resources.getColor(R.color.mainBlue))
            } else {
                view.findViewById<TextView>(R.id.rlTxv).text = "答错"
                view.findViewById<TextView>(R.id.rlTxv).setTextColor(Color.parseColor("#ED3E3E"))
            }
            view.findViewById<TextView>(R.id.analysisTxv).text = "解析：${item.analysis ?: ""}"

        }
    }

    /**
     * Keeps a single choice: the clicked option is checked, every other child is unchecked, and
     * the answer is then written back into `item`. Every child of `itemGroup` is cast to
     * `ExamOptionView`.
     */
    private fun setCheckedItem(optionView: ExamOptionView) {
        val itemGroup = requireView().findViewById<LinearLayout>(R.id.itemGroup)
        itemGroup.children.mapNotNull { it as ExamOptionView }.forEach {
            it.isChecked = it == optionView
        }
        // Uses the same "1"/"0" encoding that is read when the view is restored.
        item.studentAnswer = if (optionView == requireView().findViewById<ExamOptionView>(R.id.trueOpt)) "1" else "0"
    }
}
