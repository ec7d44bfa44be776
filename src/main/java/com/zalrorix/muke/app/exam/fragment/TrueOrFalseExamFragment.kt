/*
 * Renders a true-or-false exam question with two fixed option views and stores the choice in
 * item.studentAnswer as "1" for true or "0" for false. The question count comes from the
 * activity-scoped ExamViewModel. With withAnswer set, both options are disabled and the answer
 * panel is filled inline, using item.isAnswerTrue for the verdict.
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
import com.zalrorix.muke.databinding.FragmentExamTrueOrFalseBinding
import com.zalrorix.muke.views.view_model.ExamViewModel

class TrueOrFalseExamFragment(val item: ExamTestItem = ExamTestItem(), val withAnswer: Boolean = false) :
    BaseExamFragment<FragmentExamTrueOrFalseBinding>() {
    private val examViewModel by lazy { ViewModelProvider(requireActivity())[ExamViewModel::class.java] }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.testTitleTxv.text = "${item.testIndex + 1}.${item.title}"
        binding.sizeTxv.text = "（判断题，共${examViewModel.panduanAdapt.list.size}题）"
        binding.trueOpt.binding.optionNameTxv.text = "A.正确"
        binding.falseOpt.binding.optionNameTxv.text = "B.错误"
        // Any other stored value, null included, leaves both options unchecked.
        when (item.studentAnswer) {
            "1" -> binding.trueOpt.isChecked = true
            "0" -> binding.falseOpt.isChecked = true
        }
        binding.trueOpt.setOnClickListener { setCheckedItem(binding.trueOpt) }
        binding.falseOpt.setOnClickListener { setCheckedItem(binding.falseOpt) }

        if(withAnswer){
            // A disabled option does not fire its click listener, so the stored answer stays
            // fixed.
            binding.trueOpt.isEnabled = false
            binding.falseOpt.isEnabled = false
            binding.answerLay.setVisible()
            // Only "1" maps to the true text; any other value, null included, shows the false
            // text.
            binding.answerTxv.text = if (item.answer=="1")"正确" else "错误"
            if (item.isAnswerTrue()){
                binding.rlTxv.text = "答对"
                binding.rlTxv.setTextColor(resources.getColor(R.color.blue))
            }else{
                binding.rlTxv.text = "答错"
                binding.rlTxv.setTextColor(Color.parseColor("#ED3E3E"))
            }
            binding.analysisTxv.text = "解析：${item.analysis?:""}"
        }
    }

    private fun setCheckedItem(optionView: ExamOptionView) {
        // Only views inside itemGroup are unchecked, so the other option is cleared only if both
        // sit in that group.
        binding.itemGroup.children.mapNotNull { it as ExamOptionView }.forEach { it.isChecked = it == optionView }
        // Compares by identity: any view other than trueOpt stores "0".
        item.studentAnswer = if (optionView == binding.trueOpt) "1" else "0"
    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentExamTrueOrFalseBinding {
        return FragmentExamTrueOrFalseBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }

}
