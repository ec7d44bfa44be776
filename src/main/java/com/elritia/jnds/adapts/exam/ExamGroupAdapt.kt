/*
 * Supplies one group header row for a multi-type list by inflating the exam group layout and
 * showing the title given at construction.
 */
package com.elritia.jnds.adapts.exam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elritia.jnds.R
import com.mx.recycleview.anytype.SingleLineAdapt

class ExamGroupAdapt(val title: String) : SingleLineAdapt() {
    override fun createItem(inflater: LayoutInflater, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.adapt_exam_test_group, parent, false)
    }

    override fun bindView(itemView: View) {
        itemView.findViewById<TextView>(R.id.titleTxv).text = title
    }
}
