/*
 * Shows each chat message in one row layout with the sender name, the message text and an avatar
 * loaded through BitmapHelp, falling back to a default head image.
 */
package com.zalrorix.muke.adapts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.databinding.LiveMsgListItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import java.util.ArrayList

class LiveMsgAdapt(list: ArrayList<LiveChartBean>) : MXBaseSimpleAdapt<LiveChartBean>(list) {

    override fun bindView(position: Int, binding: ViewBinding, record: LiveChartBean) {
        binding as LiveMsgListItemBinding
        binding.nameTxv.text = record.fromUserName
        binding.msgTxv.text = record.message
        // The default image is set before displayImage, so the row shows it unless that call
        // replaces it.
        binding.headImg.setImageResource(R.drawable.default_head_img)
        BitmapHelp.displayImage(record.headImg, binding.headImg, R.drawable.default_head_img)
    }

    override fun createItem(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): LiveMsgListItemBinding {
        // Every view type gets this same layout, inflated from the parent's context.
        return LiveMsgListItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    }


}
