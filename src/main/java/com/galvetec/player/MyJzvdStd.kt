/*
 * Shows a URL as either an on-demand video or a live stream on top of JzvdStd. isLive is set by
 * setPlayUrl or startPlay. While it is true, the overrides hide the progress bars and total time
 * and cancel drag seeking. setOnBackPress sends back-button clicks to a caller's action.
 */
package com.galvetec.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.jzvd.JzvdStd
import com.galvetec.player.media.JZMediaExo

class MyJzvdStd : JzvdStd {
    /**
     * Read by every override below. It keeps the value from the last setPlayUrl or startPlay call.
     */
    private var isLive = false

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    fun setPlayUrl(
        url: String,
        title: String,
        isLive: Boolean
    ) {
        this.isLive = isLive
        setUp(url, title, SCREEN_NORMAL, JZMediaExo::class.java)
        // For non-live sources nothing is shown again here, so the views keep the visibility that
        // earlier calls gave them.
        if (isLive) {
            progressBar.visibility = INVISIBLE
            bottomProgressBar.visibility = INVISIBLE
            totalTimeTextView.visibility = INVISIBLE
        }
    }

    fun startPlay(
        url: String,
        title: String,
        isLive: Boolean
    ) {
        this.isLive = isLive
        setUp(url, title, SCREEN_NORMAL, JZMediaExo::class.java)
        startVideo()
        // The live hiding runs after startVideo has started playback.
        if (isLive) {
            progressBar.visibility = INVISIBLE
            bottomProgressBar.visibility = INVISIBLE
            totalTimeTextView.visibility = INVISIBLE
        }
    }

    fun setOnBackPress(call: () -> Unit) {
        backButton?.setOnClickListener {
            call()
        }
    }

    //隐藏控制栏，直播时不显示底部进度条
    override fun dissmissControlView() {
        if (state != STATE_NORMAL
            && state != STATE_ERROR
            && state != STATE_AUTO_COMPLETE
        ) {
            // The changes are posted, so they run later on the view's message queue, not during
            // the base class's call.
            post {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE
                if (isLive) {
                    bottomProgressBar?.visibility = GONE
                } else {
                    // In tiny screen mode the bottom bar is left as it is.
                    if (screen != SCREEN_TINY) {
                        bottomProgressBar.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun setAllControlsVisiblity(
        topCon: Int, bottomCon: Int, startBtn: Int, loadingPro: Int,
        posterImg: Int, bottomPro: Int, retryLayout: Int
    ) {
        super.setAllControlsVisiblity(
            topCon,
            bottomCon,
            startBtn,
            loadingPro,
            posterImg,
            bottomPro,
            retryLayout
        )
        // Hidden again after the base call, which sets bottomProgressBar from bottomPro.
        if (isLive) {
            bottomProgressBar?.visibility = GONE
        }
    }

    override fun touchActionMove(x: Float, y: Float) {
        super.touchActionMove(x, y)
        if (isLive) {
            // The base class still tracks the drag, and this hides its position dialog for live
            // streams.
            mProgressDialog?.dismiss()
        }
    }

    override fun touchActionUp() {
        if (isLive) {
            // Cleared before the base touch-up so the drag does not end in a seek.
            mChangePosition = false
        }
        super.touchActionUp()
    }
}
