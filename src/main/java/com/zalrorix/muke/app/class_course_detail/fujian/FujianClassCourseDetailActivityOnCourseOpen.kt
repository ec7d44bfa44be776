/*
 * Opens a course item, but when out-of-order viewing is off it first requires every earlier item
 * in the list to be done.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.zalrorix.muke.beans.CourseItem

internal suspend fun FujianClassCourseDetailActivity.onCourseOpen(record: CourseItem) {

    // 0 表示不允许乱序观看，前面的条目都学完才能打开
    if (record.disorderedViewingAllowed == 0) {
        val idx = videoAndExamList.indexOf(record)
        if (idx < 0) return

        // Only items before idx are checked; e.g. idx 2 checks items 0 and 1.
        val prePageItemList = videoAndExamList.subList(0, idx)
        prePageItemList.forEach {
            if (!it.isStudyDone) {
                showToast("当前课程需要按顺序学习！")
                return
            }
        }

    }

    startPlayVideoItem(record)
    adapt.notifyDataSetChanged()

}
