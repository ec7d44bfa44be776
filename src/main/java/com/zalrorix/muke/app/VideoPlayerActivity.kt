/*
 * Plays one video, whose URL and title arrive as intent extras, in full screen. The companion
 * open() rejects an empty URL and packs the "URL" and "TITLE" extras; onCreate reads the same keys
 * back, checks the URL again, sets up the player and its listener, then starts playback and
 * switches to full screen. onDestroy releases the player.
 */
package com.zalrorix.muke.app

import android.content.Intent
import android.os.Bundle
import android.content.Context
import android.widget.Toast
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.databinding.ActivityVideoPlayerBinding
import com.mx.dialog.MXDialog
import com.mx.oblenex.beans.MXScreen
import com.mx.oblenex.beans.MXState
import com.mx.oblenex.listener.MXVideoListener
import com.mx.oblenex.views.MXViewSet

class VideoPlayerActivity : BaseActivity<ActivityVideoPlayerBinding>() {

    override val binding by lazy { ActivityVideoPlayerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("URL")
        val title = intent.getStringExtra("TITLE")
        // This check repeats the one in open() because the activity can also be started by an
        // intent that open() did not build.
        if (url.isNullOrEmpty()) {
            Toast.makeText(this, "播放地址错误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // These flags are set before setPlayUrl and startPlay, so they apply to the whole
        // playback.
        binding.mxVideo.config.apply {
            showFullScreenButton.set(false)
            gotoNormalScreenWhenComplete.set(false)
            gotoNormalScreenWhenError.set(false)
        }
        // Both callbacks show the return button again and rebind it to finish(), so after any
        // state or screen change the button still closes the activity.
        binding.mxVideo.addOnVideoListener(object : MXVideoListener {
            override fun onStateChange(state: MXState, viewSet: MXViewSet) {
                viewSet.mxReturnBtn.setVisible()
                viewSet.mxReturnBtn.setOnClickListener { finish() }
            }

            override fun onScreenChange(screen: MXScreen, viewSet: MXViewSet) {
                viewSet.mxReturnBtn.setVisible()
                viewSet.mxReturnBtn.setOnClickListener { finish() }
            }
        })
        binding.mxVideo.setPlayUrl(url, title, false)
        binding.mxVideo.startPlay()
        binding.mxVideo.switchToScreen(MXScreen.FULL)
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy().
        binding.mxVideo.release()
        super.onDestroy()
    }

    companion object {
        /**
         * For a null or empty URL, a tip dialog is shown and nothing is started; a null title is
         * still put as an extra.
         */
        fun open(context: Context, videoUrl: String?, title: String?) {
            if (videoUrl.isNullOrEmpty()) {
                MXDialog.tip(context, "播放地址错误！")
                return
            }
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("URL", videoUrl)
            intent.putExtra("TITLE", title)
            context.startActivity(intent)
        }
    }
}
