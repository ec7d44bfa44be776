/*
 * List adapter that inflates one row layout per question and fills three text views from a
 * ClassCourseQuestionItem.
 */
package com.zalrorix.muke.app.class_course_detail.adapts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrorix.muke.R
import com.zalrorix.muke.beans.ClassCourseQuestionItem
import com.mx.adapt.MXBaseSimpleAdapt

/**
 * Rows of the online questions: the question, its answer and the time it was asked.
 */
class ClassCourseQuestionAdapt(list: ArrayList<ClassCourseQuestionItem>) :
    MXBaseSimpleAdapt<ClassCourseQuestionItem>(list) {
    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        // attachToRoot is false because the list attaches the row itself.
        return inflater.inflate(R.layout.adapt_course_question_item, parent, false)
    }

    override fun bindView(position: Int, itemView: View, record: ClassCourseQuestionItem) {
        // The !! throws if the row layout lacks one of these ids. Null fields in the record show
        // as empty text.
        itemView.findViewById<TextView>(R.id.questionTxv)!!.text = record.questionTitle
        itemView.findViewById<TextView>(R.id.answerTxv)!!.text = record.question_answer
        itemView.findViewById<TextView>(R.id.timeTxv)!!.text = record.createTime
    }
}
