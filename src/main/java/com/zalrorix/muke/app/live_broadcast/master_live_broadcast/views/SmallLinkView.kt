/*
 * Shows one linked participant as a tile: a video view inside textureContainerLay, a mic icon, an
 * avatar and a name label. Height follows width through ratio. While the view is attached to a
 * window, it observes liveVM's studentListLive. Every change, whatever its value, looks up the
 * user's info once and refreshes the label. liveVM and userId must be set before the view is
 * attached, or no observer is registered and no label is written.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveViewModel
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterUserInfo
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.LayoutMasterLiveStudentLinkBinding
import com.zalrorix.muke.utils.BitmapHelp
import kotlin.math.roundToInt

/**
 * @Package：com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views
 * @Description：连线视图
 *
 */
class SmallLinkView(context: Context, attr: AttributeSet? = null) : RelativeLayout(context, attr),
    Observer<Any> {
    val binding: LayoutMasterLiveStudentLinkBinding =
        LayoutMasterLiveStudentLinkBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Width-to-height ratio. Zero or less leaves measuring to the normal layout params.
     */
    private var ratio = 0.0
    var liveVM: MasterLiveViewModel? = null

    var userId: String? = null
    var userInfo: MasterUserInfo? = null
    var isMicOn = false
    var isVideoOn = false

    constructor(context: Context) : this(context, null)

    init {
        binding.coverImg.setOnClickListener {
            this@SmallLinkView.performClick()
        }
    }

    fun setRatio(ratio: Double) {
        this.ratio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio > 0) {
            val mWidth = MeasureSpec.getSize(widthMeasureSpec)
            // Example: with ratio 16/9 and a width of 320 px, the exact height is 320 / 1.778 =
            // 180.
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    (mWidth / ratio).roundToInt(),
                    MeasureSpec.EXACTLY
                )
            )
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun attachAudio() {
        binding.micImg.setImageResource(R.drawable.icon_live_mic)
        isMicOn = true
    }

    fun attachVideo(videoView: View) {
        // Only one video child is kept. The avatar stays hidden while video shows, and
        // onUserLeaveVideo brings it back.
        binding.textureContainerLay.removeAllViews()
        binding.textureContainerLay.addView(
            videoView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.headImg.setGone()
        isVideoOn = true
    }

    fun onUserLeaveAudio() {
        binding.micImg.setImageResource(R.drawable.icon_live_mic_fb)
        isMicOn = false
    }

    fun onUserLeaveVideo() {
        binding.textureContainerLay.removeAllViews()
        binding.headImg.setVisible()
        isVideoOn = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is used because a View has no lifecycle owner. It must be paired with the
        // removal in onDetachedFromWindow, or the model keeps holding this view.
        liveVM?.studentListLive?.observeForever(this)
    }

    override fun onDetachedFromWindow() {
        liveVM?.studentListLive?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    fun release() {
        binding.textureContainerLay.removeAllViews()
        liveVM?.studentListLive?.removeObserver(this)
        // Once liveVM is cleared, a later attach registers no observer, and onChanged can no
        // longer look up user info.
        liveVM = null
    }

    override fun onChanged(value: Any) {
        val userId = userId ?: return
        // Any id containing teacher_ gets the teacher label, and this check comes before the
        // local-user check.
        val isTeacher = userId.contains("teacher_")
        // Info is fetched only while it is still null. A failed lookup is retried on the next
        // change, and a found one is kept with its avatar loaded once.
        if (userInfo == null) {
            userInfo = liveVM?.iLiveIM?.getUserInfo(userId)
            if (userInfo != null) {
                userInfo?.run {
                    BitmapHelp.displayImage(
                        headImg,
                        binding.headImg,
                        R.drawable.bg_place_holder
                    )
                }
            }
        }
        // Teacher label, own name for the local user, otherwise the student's name
        binding.nameTxv.text =
            if (isTeacher) "老师" else if (userId == liveVM?.userId) InfoBiz.userName else userInfo?.userName ?: "学生"
    }
}
