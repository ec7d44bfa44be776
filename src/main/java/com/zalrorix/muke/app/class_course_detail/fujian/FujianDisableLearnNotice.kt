package com.zalrorix.muke.app.class_course_detail.fujian

import com.mx.dialog.MXDialog

internal class FujianDisableLearnNotice(
    private val activity: FujianClassCourseDetailActivity,
) {
    suspend fun run() {
        // Playback stops before the tip. The activity finishes only after tipSync returns, and
        // tracking stops last, since from the heartbeat this cancels the running job itself.
        activity.binding.coursePlayerView.stopPlay()
        MXDialog.tipSync(
            activity.currentContext,
            "当前时间已有其它学习活动，不可进行线上课程学习。",
        )
        activity.finish()
        activity.detailVM.stopTicket()
    }
}
