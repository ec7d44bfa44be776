/*
 * Floating small window for one video view, hidden until a video is attached. attachVideo moves a
 * view in, sized at half the screen width with a 16:9 height. detachVideo hands the view back and
 * hides the window again.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.dp2px
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.databinding.LayoutMasterLiveSmallMasterBinding

class SmallMasterView(context: Context, attr: AttributeSet? = null) :
    RelativeLayout(context, attr) {
    constructor(context: Context) : this(context, null)

    val binding = LayoutMasterLiveSmallMasterBinding.inflate(LayoutInflater.from(context), this)

    init {
        setGone()
    }

    private fun createChildParams(): FrameLayout.LayoutParams {
        val mWidth = MyApp.screenWidth * 50 / 100f
        // Example: a screen width of 1080 gives 540 x 303 px, because 540 * 9 / 16 = 303.75 is
        // truncated.
        val params = FrameLayout.LayoutParams(mWidth.toInt(), (mWidth * 9 / 16f).toInt())
        params.setMargins(0, 2.5.dp2px(), 0, 2.5.dp2px())
        return params
    }

    fun attachVideo(videoView: View?) {
        videoView ?: return
        // A video already hosted is kept, and the new one is ignored. Otherwise the view is first
        // taken from its current parent, because Android refuses to add a view that still has a
        // parent.
        if (binding.textureContainerLay.childCount > 0) return
        (videoView.parent as ViewGroup?)?.removeView(videoView)
        binding.textureContainerLay.removeAllViews()
        binding.textureContainerLay.addView(videoView, createChildParams())
        setVisible()
    }

    fun detachVideo(): View? {
        val videoView = binding.textureContainerLay.getChildAt(0)
        binding.textureContainerLay.removeAllViews()
        setGone()
        return videoView
    }
}
