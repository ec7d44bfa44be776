/*
 * Draws one numbered cell per exam question and colours it by answer state. bindView chooses among
 * three looks: unanswered, answered, or, after showResultStatus(true) has been called, correct
 * versus wrong. The flag is stored in the adapter and read only during binding, so cells already
 * on screen keep their old look until they are bound again.
 */
package com.elritia.jnds.adapts.exam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.beans.ExamTestItem
import com.mx.recycleview.anytype.BaseTypeAdapt

class ExamItemAdapt : BaseTypeAdapt<ExamTestItem>() {
    override fun getSpanSize(): Int {
        return 7
    }

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.adapt_exam_test_item, parent, false)
    }

    private var showResultStatus = false

    override fun bindView(position: Int, itemView: View, record: ExamTestItem) {
        // testIndex counts from zero, so testIndex 0 is shown as 1.
        itemView.findViewById<TextView>(R.id.indexTxv).text = (record.testIndex + 1).toString()
        // Unanswered cells ignore the result flag and stay plain with black text.
        if (!record.hasAnswer()) {
            itemView.findViewById<FrameLayout>(R.id.containerLay).setBackgroundResource(R.drawable.bg_exam_normal)
            itemView.findViewById<TextView>(R.id.indexTxv).setTextColor(itemView.resources.getColor(R.color.black))
        } else {
            if (showResultStatus) {
                if (record.isAnswerTrue()) {//答案正确
                    itemView.findViewById<FrameLayout>(R.id.containerLay).setBackgroundResource(R.drawable.bg_exam_true_answer)
                    itemView.findViewById<TextView>(R.id.indexTxv).setTextColor(itemView.resources.getColor(R.color.white))
                } else {
                    itemView.findViewById<FrameLayout>(R.id.containerLay).setBackgroundResource(R.drawable.bg_exam_false_answer)
                    itemView.findViewById<TextView>(R.id.indexTxv).setTextColor(itemView.resources.getColor(R.color.white))
                }
            } else {
                itemView.findViewById<FrameLayout>(R.id.containerLay).setBackgroundResource(R.drawable.bg_exam_has_answer)
                itemView.findViewById<TextView>(R.id.indexTxv).setTextColor(itemView.resources.getColor(R.color.mainBlue))
            }
        }
    }

    fun showResultStatus(b: Boolean) {
        showResultStatus = b
    }
}
