/*
 * Submits the current item's watched position through the view model and, on success, redraws that
 * item's row in the list adapter.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.zalrorix.muke.beans.CourseItem

internal class FujianProgressSubmit(
    private val activity: FujianClassCourseDetailActivity,
    private val currentPlay: CourseItem,
    private val currentTime: Int,
) {
    suspend fun run() {
        val result = activity.detailVM.submitVideoProgress(currentPlay, currentTime)
        if (result)
            activity.adapt.notifyItemChanged(activity.adapt.list.indexOf(currentPlay))
    }
}
