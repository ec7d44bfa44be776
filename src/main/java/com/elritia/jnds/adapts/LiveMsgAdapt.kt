/*
 * Binds live chat records to one row layout that shows the sender's name, the message text and an
 * avatar, which BitmapHelp loads from record.headImg with the default head image passed along.
 */
package com.elritia.jnds.adapts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.beans.LiveChartBean
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.views.RatioImageView
import com.mx.recycleview.base.BaseSimpleAdapt

class LiveMsgAdapt(list: ArrayList<LiveChartBean>) : BaseSimpleAdapt<LiveChartBean>(list) {

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.live_msg_list_item, parent, false)
    }

    override fun bindView(position: Int, itemView: View, record: LiveChartBean) {
        itemView.findViewById<TextView>(R.id.nameTxv).text = record.fromUserName
        itemView.findViewById<TextView>(R.id.msgTxv).text = record.message
        // Resetting to the default first means a recycled row does not keep the previous record's
        // avatar before displayImage sets the new one.
        itemView.findViewById<RatioImageView>(R.id.headImg).setImageResource(R.drawable.default_head_img)
        BitmapHelp.displayImage(record.headImg, itemView.findViewById<RatioImageView>(R.id.headImg), R.drawable.default_head_img, true)
    }
}
