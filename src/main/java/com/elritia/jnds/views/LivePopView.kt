package com.elritia.jnds.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elritia.jnds.R
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import kotlinx.android.synthetic.main.layout_live_pop.view.*

class LivePopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mHandler = Handler()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_live_pop, this, true)
        // The popup hides itself 5 s after creation unless a later call cancels that.
        mHandler.postDelayed({
            setGone()
        },5000)
    }

    fun setTitle(string: String) {
        titleLiveTxv.text = string
    }

    fun setScale(full: Boolean) {
        scaleImg.setImageResource(
            if (full) R.drawable.icon_play_smallscreen else R.drawable.icon_play_fullscreen
        )
    }

    fun setVoice(enable: Boolean) {
        voiceImg.setImageResource(
            if (enable) R.drawable.icon_live_mic else R.drawable.icon_live_mic_fb
        )
        // Cancels any pending hide so an older timer cannot hide the popup early after it is shown
        // again.
        mHandler.removeCallbacksAndMessages(null)
        setVisible()
        // A hide is scheduled only when enabled. A disabled state stays on screen until another
        // call hides it.
        if (enable) {
            mHandler.postDelayed({
                setGone()
            },4000)
        }
    }

    fun setVideo(enable: Boolean) {
        playImg.setImageResource(
            if (enable) R.drawable.icon_live_pause else R.drawable.icon_live_play
        )
        mHandler.removeCallbacksAndMessages(null)
        setVisible()
        if (enable) {
            mHandler.postDelayed({
                setGone()
            },4000)
        }
    }
    fun showOrHide() {
        // Hiding here leaves any pending hide in the queue. Showing clears it and restarts the 4 s
        // countdown.
        if(visibility == VISIBLE){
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
