/*
 * Binds each ExamTestItem into a numbered grid cell whose background and text colour show its
 * answer state. Unanswered items stay neutral. Answered items keep a plain answered look until
 * showResultStatus(true) is called, after which they are coloured as right or wrong.
 */
package com.zalrorix.muke.app.exam.adapts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.zalrorix.muke.R
import com.zalrorix.muke.beans.ExamTestItem
import com.zalrorix.muke.databinding.AdaptExamTestItemBinding
import com.mx.adapt.anytype.MXBaseTypeAdapt

class ExamItemAdapt : MXBaseTypeAdapt<ExamTestItem>() {
    override fun bindView(position: Int, binding: ViewBinding, record: ExamTestItem) {
        (binding as AdaptExamTestItemBinding).run {
            // testIndex is zero-based, so index 0 is displayed as 1.
            indexTxv.text = (record.testIndex + 1).toString()
            if (!record.hasAnswer()) {
                containerLay.setBackgroundResource(R.drawable.bg_exam_normal)
                indexTxv.setTextColor(root.resources.getColor(R.color.black))
            } else if (showResultStatus) {
                if (record.isAnswerTrue()) {
                    containerLay.setBackgroundResource(R.drawable.bg_exam_true_answer)
                    indexTxv.setTextColor(root.resources.getColor(R.color.white))
                } else {
                    containerLay.setBackgroundResource(R.drawable.bg_exam_false_answer)
                    indexTxv.setTextColor(root.resources.getColor(R.color.white))
                }
            } else {
                containerLay.setBackgroundResource(R.drawable.bg_exam_has_answer)
                indexTxv.setTextColor(root.resources.getColor(R.color.blue))
            }
        }
    }

    /**
     * Each item reports a fixed span of 7 to the list's grid span lookup.
     */
    override fun getSpanSize(): Int {
        return 7
    }

    /**
     * Defaults to false, so answered items show the neutral answered look.
     */
    private var showResultStatus = false

    fun showResultStatus(showResult: Boolean) {
        this.showResultStatus = showResult
    }

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup): AdaptExamTestItemBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        return AdaptExamTestItemBinding.inflate(layoutInflater, parent, false)
    }
}
