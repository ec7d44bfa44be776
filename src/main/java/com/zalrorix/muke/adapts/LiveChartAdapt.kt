/*
 * Shows chat messages in two layouts: messages marked isMySelf use the self layout (view type 1),
 * and all others use the regular layout with an optional teacher tag. getItemViewType and bindView
 * both branch on isMySelf, so each cast matches the binding created for that row.
 */
package com.zalrorix.muke.adapts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.databinding.AdaptLiveDiscussItemBinding
import com.zalrorix.muke.databinding.AdaptLiveDiscussItemSelfBinding
import com.mx.adapt.MXBaseSimpleAdapt
import java.util.ArrayList

class LiveChartAdapt(list: ArrayList<LiveChartBean>) : MXBaseSimpleAdapt<LiveChartBean>(list) {

    override fun createItem(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        return if (viewType==1)AdaptLiveDiscussItemSelfBinding.inflate(inflater,parent,false)
        else AdaptLiveDiscussItemBinding.inflate(inflater,parent,false)
    }

    override fun getItemViewType(position: Int): Int {
        // A missing item counts as another user's message (type 0).
        return if (getItem(position)?.isMySelf == true) 1 else 0
    }

    override fun bindView(position: Int, binding: ViewBinding, record: LiveChartBean) {
        if (record.isMySelf){
            binding as AdaptLiveDiscussItemSelfBinding
            binding.fromNameMyTxv.text = record.fromUserName
            binding.myMessageTxv.text = "${record.message}"
        }else{
            binding as AdaptLiveDiscussItemBinding
            binding.fromNameTxv.text = record.fromUserName
            binding.messageTxv.text = "${record.message}"
            // GONE rather than INVISIBLE, so the tag takes no space for non-teachers.
            binding.teacherTag.visibility = if(record.isTeacher) View.VISIBLE else View.GONE
        }
    }

}
