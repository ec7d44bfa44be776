/*
 * Shows live chat messages with two row layouts: getItemViewType marks rows whose record has
 * isMySelf true as type 1, createItem inflates the self layout for type 1 and the other-user
 * layout otherwise, and bindView fills in the text views of that row's layout.
 */
package com.elritia.jnds.adapts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.beans.LiveChartBean
import com.mx.recycleview.base.BaseSimpleAdapt

class LiveChartAdapt(list: ArrayList<LiveChartBean>) : BaseSimpleAdapt<LiveChartBean>(list) {

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            1 -> inflater.inflate(R.layout.adapt_live_discuss_item_self, parent, false)
            else -> inflater.inflate(R.layout.adapt_live_discuss_item, parent, false)
        }

    }

    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position)?.isMySelf == true -> 1
            else -> 0
        }
    }

    override fun bindView(position: Int, itemView: View, record: LiveChartBean) {
        // Uses the same isMySelf test as getItemViewType, so the IDs looked up here belong to the
        // layout inflated for this row.
        if (record.isMySelf) {
            itemView.findViewById<TextView>(R.id.fromNameMyTxv).text = record.fromUserName
            itemView.findViewById<TextView>(R.id.myMessageTxv).text = record.message.toString()
        } else {
            itemView.findViewById<TextView>(R.id.fromNameTxv).text = record.fromUserName
            itemView.findViewById<TextView>(R.id.messageTxv).text = record.message.toString()
            // Only other users' rows have a teacher tag; setting GONE also resets a recycled row
            // that is rebound for a non-teacher.
            itemView.findViewById<TextView>(R.id.teacherTag).visibility =  if(record.isTeacher) View.VISIBLE else View.GONE
        }
    }
}
