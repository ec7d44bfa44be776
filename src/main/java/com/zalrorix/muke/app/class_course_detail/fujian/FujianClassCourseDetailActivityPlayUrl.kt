/*
 * Resolves a course item's playable video address by passing its bizCode to ClassCourseBiz; the
 * result may be null.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.zalrorix.muke.app.class_course_detail.ClassCourseBiz
import com.zalrorix.muke.beans.CourseItem

fun FujianClassCourseDetailActivity.playUrl(record: CourseItem): String? {
    return ClassCourseBiz.getRealVideoUrl(record.bizCode)
}
