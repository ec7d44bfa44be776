/*
 * Shows a live-playback control bar that hides itself after a short idle time. A single Handler
 * holds the pending hide, and construction schedules one after 5 seconds. setVoice, setVideo and
 * showOrHide cancel any pending hide and show the bar. showOrHide, and the setters when their
 * feature is enabled, then schedule a new hide after 4 seconds.
 */
package com.zalrorix.muke.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalrorix.muke.R
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.databinding.LayoutLivePopBinding

class LivePopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mHandler = Handler()

    val binding = LayoutLivePopBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        mHandler.postDelayed({
            setGone()
        },5000)
    }

    fun setTitle(string: String) {
        binding.titleLiveTxv.text = string
    }

    fun setScale(full: Boolean) {
        binding.scaleImg.setImageResource(
            if (full) R.drawable.icon_play_smallscreen else R.drawable.icon_play_fullscreen
        )
    }

    fun setVoice(enable: Boolean) {
        binding.voiceImg.setImageResource(
            if (enable) R.drawable.icon_live_mic else R.drawable.icon_live_mic_fb
        )
        // When the mic is turned off, the bar stays shown with no pending hide until another call
        // schedules one.
        mHandler.removeCallbacksAndMessages(null)
        setVisible()
        if (enable) {
            mHandler.postDelayed({
                setGone()
            },4000)
        }
    }

    fun setVideo(enable: Boolean) {
        binding.playImg.setImageResource(
            if (enable) R.drawable.icon_live_pause else R.drawable.icon_live_play
        )
        // The same rule applies here: pausing video leaves the bar visible with nothing scheduled
        // to hide it.
        mHandler.removeCallbacksAndMessages(null)
        setVisible()
        if (enable) {
            mHandler.postDelayed({
                setGone()
            },4000)
        }
    }
    fun showOrHide() {
        if(visibility == VISIBLE){
            // Hiding leaves any pending hide in place; when it runs, it only sets the view gone
            // again.
            setGone()
        }else{
            setVisible()
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                setGone()
            },4000)
        }
    }

}
