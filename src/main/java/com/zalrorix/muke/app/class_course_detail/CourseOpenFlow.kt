/*
 * Opens a course item after an optional study-order check, then branches on its resource type:
 * exams need a confirmation first, videos play in place with a progress dialog, and course or
 * image resources are opened directly. A missing type or exam id ends the flow silently.
 */
package com.zalrorix.muke.app.class_course_detail

import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.app.exam.ExamInfoActivity
import com.mx.dialog.MXDialog

suspend fun ClassCourseDetailActivity.runCourseOpen(item: CourseItem) {
    ///### 1、处理是否允许乱序学习
    if (item.disorderedViewingAllowed == 0) //不允许乱序观看
    {
        // An item absent from the list returns here, since subList(0, -1) would throw.
        val index = videoAndExamList.indexOf(item).takeIf { it >= 0 } ?: return
        // For example, index 3 gives items 0 to 2, and the first unfinished one among them blocks
        // opening.
        val range = videoAndExamList.subList(0, index) //获取当前元素前面的列表
        for (previous in range) {
            if (previous.isStudyDone) continue
            showToast("当前课程需要按顺序学习！")
            return
        }
    }

    when (item.resType ?: return) {
        CourseItem.RES_TYPE_EXAM -> { // 进入考试
            val isOk =
                MXDialog.confirmSync(currentContext, "确认开始考试？", title = "开始考试")
            if (!isOk) return
            ExamInfoActivity.open( //进入考试
                context = this,
                testId = item.examId ?: return,
                courseResourceCode = item.bizCode,
                courseResourceName = item.title,
                courseSectionCode = item.parentCode,
                courseSectionName = item.parentTitle
            )
        }
        CourseItem.RES_TYPE_VIDEO -> { // 视频
            showProgress("正在准备播放...")
            startPlayVideoItem(item)
            // Redraws every row after playback starts, before the progress dialog closes.
            adapt.notifyDataSetChanged()
            dismissProgress()
        }
        CourseItem.RES_TYPE_COURSE -> {
            startOpenResource(item)
        }
        CourseItem.RES_TYPE_IMG -> {
            startOpenResource(item)
        }
    }
}
