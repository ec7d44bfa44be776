/*
 * Resolves the playable video URL from the item's biz code through ClassCourseBiz.
 */
package com.zalrorix.muke.app.class_course_detail

import com.zalrorix.muke.beans.CourseItem

/**获取视频播放需要的真实URL*/
suspend fun ClassCourseDetailActivity.findPlayUrl(item: CourseItem): String? {
    return ClassCourseBiz.getRealVideoUrl(item.bizCode)
}
