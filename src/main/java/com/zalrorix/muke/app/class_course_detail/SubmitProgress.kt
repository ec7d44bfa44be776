/*
 * Submits intermediate video progress through the view model and redraws only that item's row when
 * the submission succeeds.
 */
package com.zalrorix.muke.app.class_course_detail

import com.zalrorix.muke.beans.CourseItem

suspend fun ClassCourseDetailActivity.submitProgress(currentPlay: CourseItem, currentTime: Int) {
    val isOk = detailVM.submitVideoProgress(playerView, currentPlay, currentTime)
    if (isOk) {
        adapt.notifyItemChanged(adapt.list.indexOf(currentPlay))
    }
}
