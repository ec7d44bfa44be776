/*
 * Builds a single text answer field inside the shared question layout. Edits are written straight
 * into item.studentAnswer, so the answers live in the passed item object. The question count comes
 * from the exam view model's fill-in or written list.
 */
package com.zalrorix.muke.app.exam.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.zalrorix.muke.base.BaseExamFragment
import com.zalrorix.muke.beans.ExamTestItem
import com.zalrorix.muke.databinding.FragmentExamSingleBinding
import com.zalrorix.muke.views.view_model.ExamViewModel

/**
 * Shows one fill-in (type 4) or written-answer (type 5) question, answered in a text field. With
 * withAnswer set, the field is read-only and the correct answer, the verdict and the analysis are
 * shown.
 */
class TextExamFragment(val item: ExamTestItem = ExamTestItem(), val withAnswer: Boolean = false) : BaseExamFragment<FragmentExamSingleBinding>() {
    /**
     * Scoped to the activity, so every question fragment reads the same adapters and counts.
     */
    private val examViewModel by lazy { ViewModelProvider(requireActivity())[ExamViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // testIndex starts at zero, so index 0 is shown as "1.".
        binding.testTitleTxv.text = "${item.testIndex + 1}.${item.title}"
        // Any type other than TYPE_TIANKONG is counted as a written question. With 3 fill-in items
        // the text reads "（填空题，共3题）".
        binding.sizeTxv.text = if (item.type == ExamTestItem.TYPE_TIANKONG) {
            "（填空题，共${examViewModel.tiankongAdapt.list.size}题）"
        } else {
            "（问答题，共${examViewModel.wendaAdapt.list.size}题）"
        }
        // Cleared first so a re-created view holds only one field.
        binding.itemGroup.removeAllViews()
        EditText(requireContext()).apply {
            binding.itemGroup.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            hint = "请输入答案"
            // The saved answer is set before the listener is attached, so restoring it does not
            // write back into the item.
            setText(item.studentAnswer)
            // In answer view the field is disabled and cannot be changed.
            isEnabled = !withAnswer
            doAfterTextChanged { item.studentAnswer = it?.toString() }
        }
        if (withAnswer) binding.showAnswer(item)
    }

    override fun generalViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentExamSingleBinding {
        return FragmentExamSingleBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }
}
