/*
 * Shows course ratings as list rows: each ClassCourseScoreItem fills a single inflated layout with
 * the user name, time, comment text and a star rating.
 */
package com.zalrorix.muke.app.class_course_detail.adapts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrorix.muke.R
import com.zalrorix.muke.beans.ClassCourseScoreItem
import com.mx.ratingstar.MXRatingStar
import com.mx.adapt.MXBaseSimpleAdapt

class ClassCourseScoreAdapt(list: ArrayList<ClassCourseScoreItem>) :
    MXBaseSimpleAdapt<ClassCourseScoreItem>(list) {
    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.adapt_course_score_item, parent, false)
    }

    override fun bindView(position: Int, itemView: View, record: ClassCourseScoreItem) {
        // Each !! throws a NullPointerException if adapt_course_score_item lacks that id.
        itemView.findViewById<TextView>(R.id.nameTxv)!!.text = record.userName
        itemView.findViewById<TextView>(R.id.timeTxv)!!.text = record.createTime
        itemView.findViewById<TextView>(R.id.infoTxv)!!.text = record.content
        // The stars show half of the score; if score is an integer type, the division truncates
        // first, so 7 becomes 3.0.
        itemView.findViewById<MXRatingStar>(R.id.ratingStar)!!.rating = (record.score / 2).toFloat()
    }
}
