/*
 * Renders one lecture row of a master's live course: a numbered title, the master name with start
 * time, and join and replay buttons. The join button opens the student live screen with the
 * lecture's and the course's bizCode, and replay opens the video player. Buttons appear only for
 * joinStatus "1": replay needs a non-blank video URL, and join needs the current time inside the
 * live window.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalrorix.muke.app.VideoPlayerActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.StudentMasterLiveBroadcastActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterCourseInfo
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterInfo
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.databinding.LayoutMasterLiveItemBinding

class MasterLiveItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = LayoutMasterLiveItemBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun setInfo(activity: BaseActivity<*>, index: Int, joinStatus: String?, info: MasterCourseInfo, detail: MasterInfo) {
        binding.liveJoinBtn.setOnClickListener {
            StudentMasterLiveBroadcastActivity.start(
                activity,
                detail.bizCode ?: return@setOnClickListener,
                info.bizCode ?: return@setOnClickListener
            )
        }
        binding.liveBackBtn.setOnClickListener {
            VideoPlayerActivity.open(activity, detail.newVideoUrl, detail.liveTitle)
        }
        // index is zero-based, so index 0 is shown as lecture 1.
        binding.liveNameTxv.text = "第" + (index + 1) + "讲 " + detail.liveTitle
        binding.liveInfoTxv.text = detail.masterName + " " + detail.liveStartTime
        // Both buttons start hidden on every call, so visibility from an earlier call never
        // carries over.
        binding.liveBackBtn.setGone()
        binding.liveJoinBtn.setGone()
        if (joinStatus != "1") {
            return
        }
        if (detail.newVideoUrl?.isNotBlank() == true) {
            binding.liveBackBtn.setVisible()
        }
        // A null time becomes 0L; a null end time makes the window test fail, so join stays
        // hidden.
        val startTime = detail.liveStartTime?.toDate("yyyy-MM-dd HH:mm:ss") ?: 0L
        val endTime = detail.liveEndTime?.toDate("yyyy-MM-dd HH:mm:ss") ?: 0L
        val currentTime = System.currentTimeMillis()
        // Both bounds are inclusive.
        if (startTime <= currentTime && currentTime <= endTime) {
            binding.liveJoinBtn.setVisible()
        }
    }

}
