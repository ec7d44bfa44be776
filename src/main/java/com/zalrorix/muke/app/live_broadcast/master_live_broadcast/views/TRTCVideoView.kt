/*
 * Stacks the given video view under a full-size ImageView. -1 means MATCH_PARENT, and because the
 * image is added second it is drawn on top, scaled with FIT_XY.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * @Package：com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views
 * @Description：TRTC直播视图
 *
 */
class TRTCVideoView(context: Context, videoView: View) : FrameLayout(context, null) {
    val imageView = ImageView(context)

    init {
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        addView(videoView, -1, -1)
        addView(imageView, -1, -1)
    }
}
