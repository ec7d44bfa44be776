package com.zalrorix.muke.app.home.student.fragment_home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.databinding.LayoutHomeGroupHeadBinding

/**
 * A home group's title; the "more" entry shows only when a click is given.
 */
class HomeGroupHeadLay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * attachToRoot is true, so the layout's views become children of this LinearLayout.
     */
    private val binding = LayoutHomeGroupHeadBinding.inflate(LayoutInflater.from(context), this, true)

    fun setInfo(title: String, click: (() -> Unit)? = null) {
        binding.headTxv.text = title
        // Without a click the more entry is hidden. A listener from an earlier call is left on the
        // hidden view.
        if (click == null) {
            binding.headMoreLay.setGone()
        } else {
            binding.headMoreLay.setVisible()
            binding.headMoreLay.setOnClickListener { click() }
        }
    }
}
