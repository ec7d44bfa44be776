/*
 * Shows a swipeable series of four full-size welcome images, with a leave button that appears only
 * on the last page. The image list is filled from drawable IDs and handed to a banner adapter that
 * builds a plain ImageView for each page. A persisted boolean records that the welcome pages were
 * shown.
 */
package com.zalrorix.muke.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.databinding.ActivityWelcomeBinding
import com.zalrorix.muke.utils.SPUtils
import com.mx.adapt.pager.MXBannerAdapt
import com.mx.keyvalue.delegate.KVBoolDelegate

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {

    /**
     * This is stored in SPUtils.KV under "WELCOME_PAGE", so each assignment is persisted, not just
     * kept in memory.
     */
    private var hasShowWelcome by KVBoolDelegate(SPUtils.KV, "WELCOME_PAGE")
    private val imgList = ArrayList<Int>()

    override val binding by lazy { ActivityWelcomeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imgIds = arrayOf(
            R.drawable.welcome_1,
            R.drawable.welcome_2,
            R.drawable.welcome_3,
            R.drawable.welcome_4,
        )
        // The flag is set as soon as the page opens, so it is true even if the user leaves without
        // tapping the button.
        hasShowWelcome = true
        imgList.addAll(imgIds)

        val adapt = object : MXBannerAdapt<Int>(imgList) {
            override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
                object : ViewBinding { private val img = ImageView(this@WelcomeActivity).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
                override fun getRoot() = img
            }
            // record is a drawable resource ID taken from imgList.
            override fun bindView(position: Int, binding: ViewBinding, record: Int) {
                (binding.root as ImageView).setImageResource(record)
            }
        }

        binding.pagerView.setAdapt(adapt)
        binding.pagerView.setOnPageSelect {
            // With four images, only index 3 shows the button, and going back to pages 0–2 hides
            // it again.
            binding.goHomeBtn.isVisible = (it == imgList.size - 1)
        }

        binding.goHomeBtn.setOnClickListener {
            hasShowWelcome = true
            finish()
        }
    }
}
