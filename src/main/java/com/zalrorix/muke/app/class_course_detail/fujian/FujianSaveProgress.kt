/*
 * Marks an item as fully watched by ending study with its full video length, after a spinner and a
 * two-second wait. On success it redraws the row and opens the next entry of the video and exam
 * list. On failure it shows the returned message, or a fallback, and closes the screen.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.zalrorix.muke.beans.CourseItem
import com.mx.dialog.MXDialog

import kotlinx.coroutines.delay

internal class FujianSaveProgress(
    private val activity: FujianClassCourseDetailActivity,
    private val record: CourseItem,
) {
    suspend fun run() {
        activity.showProgress("正在保存播放进度...")
        delay(2000)
        val result = activity.detailVM.endStudy(record, record.videoTimeLength, true)
        activity.dismissProgress()
        if (result.success()) {
            activity.adapt.notifyItemChanged(activity.adapt.list.indexOf(record))
            val index = activity.videoAndExamList.indexOf(record)
            // An item that is missing from the list, or is the last one, opens nothing next.
            if (index >= 0) {
                val nextItem = activity.videoAndExamList.getOrNull(index + 1)
                if (nextItem != null) {
                    activity.showToast("即将开始播放 ${nextItem.title ?: ""}")
                    activity.onCourseOpen(nextItem)
                }
            }
        } else {
            MXDialog.tipSync(
                activity.currentContext,
                result.returnMsg ?: "保存播放进度失败！"
            )
            activity.finish()
        }
    }
}
