/*
 * Fills a master card from a HomeBannerItem: the poster image, the title, the position and the
 * introduction. A tap opens the detail address in WebActivity.
 */
package com.zalrorix.muke.app.home.student.fragment_home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zalrorix.muke.R
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.beans.HomeBannerItem
import com.zalrorix.muke.databinding.LayoutHomeJndsItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.Global

/**
 * One recommended master on the home page; a tap opens the master's detail page.
 */
class HomeJndsItemLay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutHomeJndsItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setInfo(item: HomeBannerItem) {
        // bg_place_holder is passed as the placeholder image.
        BitmapHelp.displayImage(item.getPosterImgUrl(), binding.jndsImg, R.drawable.bg_place_holder)
        binding.jndsNameTxv.text = item.getRecommendTitle()
        // If the commend map or master is missing, the text is set to null and shows empty.
        binding.jndsInfoTxv.text = item.getCommendMap()?.getMaster()?.position
        binding.jndsDescTxv.text = item.getCommendMap()?.getMaster()?.userIntro
        // Each setInfo call replaces the listener, so a tap always uses the latest item.
        setOnClickListener {
            // Both ids are needed for the detail address; without either the tap does nothing.
            val baseResId = item.getBaseResId() ?: return@setOnClickListener
            val circleId = item.getCommendMap()?.getCircleId() ?: return@setOnClickListener
            WebActivity.open(context, Global.getMasterDetailUrl(baseResId, circleId))
        }
    }
}
