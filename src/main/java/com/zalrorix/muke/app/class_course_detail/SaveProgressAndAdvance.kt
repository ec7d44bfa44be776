/*
 * Saves a finished video's progress at its full length, then refreshes its row and opens the next
 * item in the list. If the save fails, it shows a tip and closes the screen.
 */
package com.zalrorix.muke.app.class_course_detail

import com.zalrorix.muke.beans.CourseItem
import com.mx.dialog.MXDialog

suspend fun ClassCourseDetailActivity.saveProgressAndAdvance(currentPlay: CourseItem) {
    showProgress("正在保存播放进度...")
    val isOk = detailVM.submitVideoProgress(
        playerView = playerView,
        currentPlay = currentPlay,
        currentTime = currentPlay.videoTimeLength.toInt(),
        isFinish = true
    )
    dismissProgress()

    if (isOk) {
        adapt.notifyItemChanged(adapt.list.indexOf(currentPlay))

        val currentResId = videoAndExamList.indexOf(currentPlay)
        if (currentResId < 0) return
        val nextResId = currentResId + 1 // 开始播放下一个资源
        // After the last item, getOrNull yields null and the flow ends without advancing.
        val nextVideo = videoAndExamList.getOrNull(nextResId) ?: return
        showToast("即将开始播放 ${nextVideo.title ?: ""}")
        onCourseOpen(nextVideo)
    } else {
        MXDialog.tipSync(currentContext, "保存播放进度失败！")
        finish()
    }

}
