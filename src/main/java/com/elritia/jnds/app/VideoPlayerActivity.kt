/*
 * Plays one video whose address and title come from the "URL" and "TITLE" intent extras. A null or
 * empty address shows a toast and closes the screen. The full-screen button is hidden, and a
 * listener keeps the player's return button visible and bound to finish. onDestroy releases the
 * MXVideo players before the superclass teardown.
 */
package com.elritia.jnds.app

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.elritia.jnds.R
import com.elritia.jnds.base.setVisible
import com.mx.oblenex.MXVideo
import com.mx.oblenex.beans.MXScreen
import com.mx.oblenex.beans.MXState
import com.mx.oblenex.utils.MXVideoListener
import com.mx.oblenex.views.MXViewProvider
import com.player.NormalPlayerView
import me.jessyan.autosize.internal.CancelAdapt

class VideoPlayerActivity : FragmentActivity(), CancelAdapt {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        val url = intent.getStringExtra("URL")
        val title = intent.getStringExtra("TITLE")
        if (url.isNullOrEmpty()) {
            Toast.makeText(this, "播放地址错误！", Toast.LENGTH_SHORT).show()
            finish()
            // This return is required because finish does not stop onCreate, and without it
            // setPlayUrl would receive the empty address.
            return
        }
        val jzvdStd = findViewById<NormalPlayerView>(R.id.jzvdStd)
        jzvdStd.config.setShowFullScreenBtn(false)

        // The return button's visibility and click handler are set again on every state change and
        // every screen change, so any reset the player makes to them during those changes is
        // undone.
        jzvdStd.addOnVideoListener(object : MXVideoListener {
            override fun onStateChange(state: MXState, provider: MXViewProvider) {
                provider.mxReturnBtn.setVisible()
                provider.mxReturnBtn.setOnClickListener {
                    finish()
                }
            }

            override fun onScreenChange(screen: MXScreen, provider: MXViewProvider) {
                provider.mxReturnBtn.setVisible()
                provider.mxReturnBtn.setOnClickListener {
                    finish()
                }
            }
        })


        jzvdStd.setPlayUrl(url, title, false)
        jzvdStd.startPlay()

    }

    override fun onDestroy() {
        // Players are released before super.onDestroy, while the activity is still being torn
        // down.
        MXVideo.releaseAll()
        super.onDestroy()
    }

}
