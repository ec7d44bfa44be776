/*
 * A LinearLayout that inflates three recommendation slots, each with a container, image, title and
 * info text. Callers first call init() to apply setInVisible to every slot, then call setInfo once
 * per slot index to fill that slot, make it visible and attach its click action. Slots that never
 * get setInfo keep the state init() gave them.
 */
package com.zalrorix.muke.app.home.student.fragment_home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zalrorix.muke.R
import com.zalrorix.muke.base.setInVisible
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.databinding.LayoutHomeGroupRecommendBinding
import com.zalrorix.muke.utils.BitmapHelp

class HomeGroupRecommendLay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding: LayoutHomeGroupRecommendBinding

    init {
        binding = LayoutHomeGroupRecommendBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The four arrays are index-aligned, so position i in lays, imgs, titles and infos all belong
     * to the same slot.
     */
    private val lays by lazy {
        arrayOf(binding.recommend1Lay, binding.recommend2Lay, binding.recommend3Lay)
    }
    private val imgs by lazy {
        arrayOf(binding.recommend1Img, binding.recommend2Img, binding.recommend3Img)
    }
    private val titles by lazy {
        arrayOf(binding.recommend1TitleTxv, binding.recommend2TitleTxv, binding.recommend3TitleTxv)
    }
    private val infos by lazy {
        arrayOf(binding.recommend1InfoTxv, binding.recommend2InfoTxv, binding.recommend3InfoTxv)
    }

    fun init() {
        lays.forEach {
            it.setInVisible()
        }
    }

    fun setInfo(index: Int, img: String?, title: String?, info: String?, click: () -> Unit) {
        // Only indexes 0 to 2 fill a slot; for example, index 3 returns at once and nothing
        // changes.
        if (index >= lays.size) return
        BitmapHelp.displayImage(img, imgs[index], R.drawable.bg_place_holder)
        lays[index].setVisible()
        titles[index].text = title
        infos[index].text = info
        // Each call replaces that slot's earlier listener, so reusing an index rebinds its click
        // action.
        lays[index].setOnClickListener { click() }
    }
}
