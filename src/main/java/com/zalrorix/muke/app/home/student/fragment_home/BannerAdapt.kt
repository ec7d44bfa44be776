/*
 * Supplies banner pages to the pager adapter base. createItem inflates one banner binding per
 * page, and bindView loads each HomeBannerItem's app poster URL into that page's image.
 */
package com.zalrorix.muke.app.home.student.fragment_home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.beans.HomeBannerItem
import com.zalrorix.muke.databinding.AdaptHomeSyBannerBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.pager.MXBannerAdapt

class BannerAdapt : MXBannerAdapt<HomeBannerItem>() {
    override fun createItem(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AdaptHomeSyBannerBinding {
        // attachToRoot is false, so the banner view is returned unattached; parent only supplies
        // layout params and the context.
        return AdaptHomeSyBannerBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    }

    override fun bindView(position: Int, binding: ViewBinding, record: HomeBannerItem) {
        val b = binding as AdaptHomeSyBannerBinding
        BitmapHelp.displayImage(record.getPosterAppImgUrl(),b.img,R.drawable.bg_place_holder)
    }
}
