/*
 * Finds a courseware URL by listing the resources under the item's parent code and matching on
 * title.
 */
package com.zalrorix.muke.app.class_course_detail

import com.zalrorix.muke.beans.CourseItem

/**进行资源访问 - 获取课件资源的url*/
suspend fun ClassCourseDetailActivity.findCourseUrl(item: CourseItem): String? {
    val parentCode = item.parentCode!!
    val res = ClassCourseBiz.onlineCourseWare(parentCode) ?: return null
    return res.firstOrNull { it.res_name == item.title }?.url
}
