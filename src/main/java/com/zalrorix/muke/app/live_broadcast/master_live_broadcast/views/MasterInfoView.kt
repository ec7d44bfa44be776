/*
 * Shows a master's name, position and avatar in an inflated layout. setInfo copies those fields
 * from MasterInfo into the bound views and loads the picture URL through BitmapHelp, giving
 * bg_place_holder as the placeholder.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterInfo
import com.zalrorix.muke.databinding.LayoutMasterInfoBinding
import com.zalrorix.muke.utils.BitmapHelp

class MasterInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = LayoutMasterInfoBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun setInfo(index: Int, detail: MasterInfo) {
        binding.userNameTxv.text = detail.masterName
        binding.userInfoTxv.text = detail.position
        BitmapHelp.displayImage(detail.userPicUrl, binding.userHeadImg, R.drawable.bg_place_holder)
    }

}
