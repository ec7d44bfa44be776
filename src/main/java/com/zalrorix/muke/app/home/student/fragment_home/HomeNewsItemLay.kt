/*
 * Renders one HomeInformationItem as a list row with its poster image, title and creation date in
 * yyyy/MM/dd form. A click on the whole row opens a web page for the item's bizCode.
 */
package com.zalrorix.muke.app.home.student.fragment_home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zalrorix.muke.R
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.HomeInformationItem
import com.zalrorix.muke.databinding.LayoutHomeNewsItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.Global

class HomeNewsItemLay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutHomeNewsItemBinding

    init {
        binding = LayoutHomeNewsItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setInfo(item: HomeInformationItem) {
        BitmapHelp.displayImage(item.posterAppImgUrl, binding.img, R.drawable.bg_place_holder)
        binding.nameTxv.text = item.recommendTitle
        // If createTime is null or toDate gives null, the safe-call chain sets the text to null.
        binding.timeTxv.text = item.createTime?.toDate()?.toTime("yyyy/MM/dd")
        // The listener is on this whole layout and replaces any earlier one; for example, bizCode
        // 42 opens h5Host followed by IndustryInformationDetails-new?bizCode=42.
        setOnClickListener {
            WebActivity.open(
                context,
                Global.h5Host + "IndustryInformationDetails-new?bizCode=${item.bizCode}"
            )
        }
    }

}
