/*
 * Wraps the base video view for course playback, turning its raw state and progress listeners into
 * optional callbacks set through the setters below. State changes drive the completion,
 * pause-length and pass-through callbacks, and progress ticks are forwarded only when the value
 * changes. A counter of open face checks pauses playback and makes the activity start and stop
 * hooks do nothing until every check has ended. setPlaySource picks the player class from the URL
 * and resets the tick and face-check state for each new source, and release drops all callbacks
 * before the base teardown.
 */
package com.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.mx.oblenex.MXVideoStd
import com.mx.oblenex.beans.MXPlaySource
import com.mx.oblenex.beans.MXScreen
import com.mx.oblenex.beans.MXState
import com.player.player.exo.MXExoPlayer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.roundToInt

class CoursePlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : MXVideoStd(context, attrs, defStyle) {

    /**
     * Wall-clock time of the last switch to PAUSE, read on the next PAUSE to PLAYING switch.
     */
    private var pauseTime = 0L
    private var onCompleteCall: (() -> Unit)? = null
    private var onStateChangeCall: ((MXState, MXState) -> Unit)? = null
    private var onPauseTimeCall: ((Int) -> Unit)? = null
    private var onTicketCall: ((Int, Int) -> Unit)? = null // 播放器进度回调
    /**
     * Last progress value forwarded; -1 means none yet, so a first tick of 0 still gets through.
     */
    private var preTicketTime = -1
    /**
     * Counts startFaceCheck calls not yet matched by endFaceCheck.
     */
    private val faceCheckCount = AtomicInteger(0)

    init {
        setDimensionRatio(16 / 9.0)
        config.ticketDiff.set(200)
        config.forceCompleteWhenBeyondDuration.set(true)
        //播放状态变化事件
        setOnStateChangeListener { from, to ->
            if (to == MXState.COMPLETE) {
                onCompleteCall?.invoke()
            }
            if (to == MXState.PAUSE) {
                pauseTime = System.currentTimeMillis()
            }
            if (to == MXState.PLAYING && from == MXState.PAUSE) {
                val time = System.currentTimeMillis() - pauseTime
                // abs keeps a backwards clock change from giving a negative result; for example,
                // 2600 ms becomes 2.6 and rounds to 3 seconds.
                val duration = (abs(time) / 1000f).roundToInt()
                onPauseTimeCall?.invoke(duration)
            }
            // Called on every change, after the specific callbacks above.
            onStateChangeCall?.invoke(from, to)
        }
        //播放器进度
        setOnPlayTicketListener { progress, duration ->
            if (progress == preTicketTime) return@setOnPlayTicketListener
            onTicketCall?.invoke(progress, duration)
            preTicketTime = progress
        }
    }

    fun setOnStateChangeCall(call: ((MXState, MXState) -> Unit)?) {
        onStateChangeCall = call
    }

    fun setShowSeekBar(show: Boolean) {
        config.canSeekByUser.set(show)
    }

    /**
     * 开始人脸识别，暂停播放
     */
    fun startFaceCheck() {
        gotoNormalScreen()
        if (state == MXState.PLAYING) {
            pausePlay()
        }
        faceCheckCount.incrementAndGet()
    }

    fun endFaceCheck() {
        gotoNormalScreen()
        faceCheckCount.decrementAndGet()
        // Playback resumes only when the last open check ends: after two starts and one end the
        // count is 1, so the video stays paused.
        if (faceCheckCount.get() > 0) return
        if (state == MXState.PAUSE) {
            continuePlay()
        }
    }

    fun onActivityOnStop() {
        //当在人脸识别流程中时，onstop不关心
        if (faceCheckCount.get() > 0) return
        gotoNormalScreen()
        if (isPlaying()) {
            pausePlay()
        }
    }

    fun onActivityOnStart() {
        // Same guard as onActivityOnStop, so returning to the activity during a check does not
        // restart the video.
        if (faceCheckCount.get() > 0) return
        gotoNormalScreen()
        continuePlay()
    }

    fun setTicketCallback(call: ((Int, Int) -> Unit)?) {
        onTicketCall = call
    }

    fun setOnPauseTimeCallback(call: (Int) -> Unit) {
        onPauseTimeCall = call
    }

    fun setOnCompleteCall(call: (() -> Unit)?) {
        onCompleteCall = call
    }

    fun setOnStartPlayCall(call: (() -> Unit)?) {
        setOnPreparedListener(call)
    }

    fun isFullScreen(): Boolean = currentScreen() == MXScreen.FULL

    fun gotoNormalScreen() {
        switchToScreen(MXScreen.NORMAL)
    }

    fun setPlaySource(url: String?, title: String?, startTime: Int) {
        url ?: return
        // Reset for each source so the new source's first tick is not dropped as a repeat of the
        // old one's last value, and leftover face checks do not block the lifecycle hooks.
        preTicketTime = -1
        faceCheckCount.set(0)
        // HTTPS URLs on the checked host and every non-HTTP URL get the Exo player class; other
        // http(s) URLs pass null.
        if (url.startsWith("https", true) && url.contains("course-cdn.example", true)){
            setPlayer(MXExoPlayer::class.java)
        } else if (!url.startsWith("http", true)) {
            setPlayer(MXExoPlayer::class.java)
        } else {
            setPlayer(null)
        }

        val link = Uri.parse(url)
        setSource(MXPlaySource(link, title, isPanorama = false, isLive = false), startTime)
    }

    /**
     * Callbacks are cleared first so none of them can fire into the owner after release.
     */
    override fun release() {
        onCompleteCall = null
        onStateChangeCall = null
        onPauseTimeCall = null
        onTicketCall = null
        super.release()
    }
}
