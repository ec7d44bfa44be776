/*
 * A simpler 16:9 player view with the same base config and URL-based player choice as the course
 * player, but with no callbacks, tick filtering or face-check handling; setPlayUrl is its one way
 * to set a source.
 */
package com.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.mx.oblenex.MXVideoStd
import com.mx.oblenex.beans.MXPlaySource
import com.mx.oblenex.beans.MXScreen
import com.player.player.exo.MXExoPlayer

class NormalPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MXVideoStd(context, attrs, defStyle) {

    /**
     * Holds the live flag from the last setPlayUrl call.
     */
    private var isLive = false

    init {
        setDimensionRatio(16 / 9.0)
        config.ticketDiff.set(200)
        config.forceCompleteWhenBeyondDuration.set(true)
    }

    fun setPlayUrl(url: String?, title: String?, isLive: Boolean) {
        // A null URL leaves the current source and isLive unchanged.
        url ?: return
        this.isLive = isLive
        // Same choice as CoursePlayerView: Exo for HTTPS on the checked host or for any non-HTTP
        // URL, null otherwise.
        if (url.startsWith("https", true) && url.contains("course-cdn.example", true)){
            setPlayer(MXExoPlayer::class.java)
        } else if (!url.startsWith("http", true)) {
            setPlayer(MXExoPlayer::class.java)
        } else {
            setPlayer(null)
        }
        // A null title becomes an empty string, and every source here is played as flat video.
        setSource(MXPlaySource(Uri.parse(url), title ?: "", isPanorama = false, isLive = isLive))
    }

    fun isFullScreen(): Boolean = currentScreen() == MXScreen.FULL

    fun gotoNormalScreen() {
        switchToScreen(MXScreen.NORMAL)
    }
}
