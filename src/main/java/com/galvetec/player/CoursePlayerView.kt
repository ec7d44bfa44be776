/*
 * Plays course videos with a JzvdStd view that can block seeking, resume from a given second and
 * report progress each second. setPlaySource loads the stream and stores the start second.
 * onStatePlaying applies that seek once, fires the start callback and posts ticketRun, which
 * reports the whole seconds played every 500 ms while the view is attached. The face-check and
 * activity-lifecycle methods pause and resume the active media. While a face check runs,
 * onActivityOnStop and onActivityOnStart do nothing.
 */
package com.galvetec.player

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import cn.jzvd.JzvdStd
import com.galvetec.player.media.JZMediaExo

class CoursePlayerView : JzvdStd {

    /**
     * When false, the three touch overrides return before the base class sees the gesture, so
     * dragging cannot seek; only setShowSeekBar changes it.
     */
    private var canSeekVideo = false
    /**
     * Start offset in seconds. It is used and cleared on the first onStatePlaying after
     * setPlaySource, so a later pause and resume does not seek again.
     */
    private var seekToWhenStartPlay: Int? = null ///开始播放的时候seek
    private var startPlayCall: (() -> Unit)? = null ///开始播放回调
    private var completeCall: (() -> Unit)? = null
    private var ticketCall: ((Int, Int) -> Unit)? = null
    /**
     * Last second passed to ticketCall. setPlaySource resets it to -1 so that second 0 of a new
     * source is still reported.
     */
    private var preTicketTime = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val mHandler = Handler()
    override fun getLayoutId(): Int {
        return R.layout.layout_tv_player
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        //播放回调
        val seekTo = seekToWhenStartPlay
        if (seekTo != null) {
            // Converts seconds to milliseconds, e.g. 90 becomes 90000, and seeks through
            // CURRENT_JZVD, the player the library tracks as active.
            CURRENT_JZVD?.mediaInterface?.seekTo(seekTo * 1000L)
            seekToWhenStartPlay = null
        }

        startPlayCall?.invoke()

        // onStatePlaying also runs from endFaceCheck and onActivityOnStart, so this can be posted
        // more than once; ticketRun clears pending messages before rescheduling, which keeps a
        // single loop.
        mHandler.post(ticketRun)
    }


    override fun touchActionDown(x: Float, y: Float) {
        if (!canSeekVideo) return
        super.touchActionDown(x, y)
    }

    override fun touchActionMove(x: Float, y: Float) {
        if (!canSeekVideo) return
        super.touchActionMove(x, y)
    }

    override fun touchActionUp() {
        if (!canSeekVideo) return
        super.touchActionUp()
    }

    /**
     * Besides swapping the seek bar with the two placeholder views, this decides whether touch
     * gestures reach the base class.
     */
    fun setShowSeekBar(showSeek: Boolean) {
        canSeekVideo = showSeek
        if (showSeek) {
            findViewById<SeekBar>(R.id.bottom_seek_progress)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.hideSeekTag1)?.visibility = View.GONE
            findViewById<Space>(R.id.hideSeekTag2)?.visibility = View.GONE
        } else {
            findViewById<SeekBar>(R.id.bottom_seek_progress)?.visibility = View.GONE
            findViewById<TextView>(R.id.hideSeekTag1)?.visibility = View.VISIBLE
            findViewById<Space>(R.id.hideSeekTag2)?.visibility = View.VISIBLE
        }
    }


    override fun onCompletion() {
        super.onCompletion()
        completeCall?.invoke()
    }


    override fun gotoNormalScreen() {
        if (CONTAINER_LIST.isEmpty() || (CURRENT_JZVD == null)) return
        super.gotoNormalScreen()
    }


    fun isPlaying(): Boolean {
        // Prepared and paused states count as playing as well.
        return state in arrayOf(STATE_PLAYING, STATE_PAUSE, STATE_PREPARED)
    }

    private var isInFaceChecking: Boolean = false
    fun startFaceCheck() {
        gotoNormalScreen()
        if (state == STATE_PLAYING) {
            CURRENT_JZVD?.mediaInterface?.pause()
            onStatePause()
        }

        // The flag is set even if nothing was playing. It stops the lifecycle methods from
        // resuming the video until endFaceCheck runs.
        isInFaceChecking = true
    }

    fun endFaceCheck() {
        gotoNormalScreen()
        if (isInFaceChecking && state == STATE_PAUSE) {
            CURRENT_JZVD?.mediaInterface?.start()
            // Re-entering onStatePlaying calls startPlayCall again and reposts ticketRun.
            onStatePlaying()
        }
        isInFaceChecking = false
    }

    fun onActivityOnStop() {
        // Skipped during a face check, since endFaceCheck decides whether to resume.
        if (isInFaceChecking) return
        gotoNormalScreen()
        if (this.state == STATE_PLAYING) {
            CURRENT_JZVD?.mediaInterface?.pause()
            onStatePause()
        }
    }

    fun onActivityOnStart() {
        if (isInFaceChecking) return
        gotoNormalScreen()
        if (this.state == STATE_PAUSE) {
            CURRENT_JZVD?.mediaInterface?.start()
            onStatePlaying()
        }
    }

    fun setTicketCallback(call: (Int, Int) -> Unit) {
        ticketCall = call
    }

    fun setOnCompleteCall(call: () -> Unit) {
        completeCall = call
    }

    fun setOnStartPlayCall(call: () -> Unit) {
        startPlayCall = call
    }


    // 播放中每500ms回调一次当前秒数和总时长，秒数变化时才回调
    private val ticketRun = object : Runnable {
        override fun run() {
            if (state == STATE_PLAYING) {
                // Integer division truncates, e.g. 2600 ms and 2999 ms both give second 2.
                val curTime = (currentPositionWhenPlaying / 1000).toInt()
                val totalTime = (duration / 1000).toInt()
                if (curTime != preTicketTime) {
                    ticketCall?.invoke(curTime, totalTime)
                    preTicketTime = curTime
                }
            }
            // The loop keeps polling while attached even when not playing. After the view
            // detaches, it restarts only on the next onStatePlaying.
            if (isAttachedToWindow) {
                mHandler.removeCallbacksAndMessages(null)
                mHandler.postDelayed(this, 500)
            }
        }
    }


    fun setPlaySource(videoUrl: String, title: String, startTime: Int) {
        preTicketTime = -1
        setUp(videoUrl, title, SCREEN_NORMAL, JZMediaExo::class.java)
        // Stored after setUp so the seek waits until playback starts.
        seekToWhenStartPlay = startTime
    }
}
