/*
 * Loads a course's section tree for the current user and enrols the user in a course.
 * courseNewSectionDetails parses the tree, then setItemType walks it depth-first. It marks leaves,
 * records each item's depth and position, and gathers video and exam leaves into the detail's
 * videoAndExamList in tree order. The depth it returns decides which type the top-level chapters
 * get.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.beans.ClassCourseDetail
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlin.math.max

object CourseCenterBiz {


    fun courseNewSectionDetails(courseCode: String): ClassCourseDetail? {
        val url = Global.serverV1 + "circleCourse/courseNewSectionDetails"
        val map = HashMap<String, String>()
        map["courseCode"] = courseCode
        map["userCode"] = InfoBiz.userBizCode
        val strContent = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = jacksonObjectMapper()
            val treeReturn = objectMapper.readTree(strContent)
            if (treeReturn?.get("returnCode")?.asText() == "0") {
                val node = treeReturn["returnData"]
                val detail = objectMapper.treeToValue(node, ClassCourseDetail::class.java)
                // Adding one to the deepest level gives the number of levels. For chapter >
                // section > leaf, setItemType returns 2, maxLevel is 3 and chapters become
                // TYPE_TOP. For chapter > leaf, maxLevel is 2 and chapters get TYPE_CENTER.
                detail.maxLevel = setItemType(detail.list, detail.videoAndExamList, 0) + 1
                // Top-level chapters get the header type; top-level leaves keep type 2.
                if (detail.maxLevel > 2) {
                    detail.list?.forEach {
                        if (it.type != CourseItem.TYPE_DETAIL) it.type = CourseItem.TYPE_TOP
                    }
                } else {
                    detail.list?.forEach {
                        if (it.type != CourseItem.TYPE_DETAIL) it.type = CourseItem.TYPE_CENTER
                    }
                }
                return detail
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun joinCourse(courseCode: String): AnyResult? {
        val url = Global.serverV1 + "joinCourse"
        val map = HashMap<String, String>()
        // The course code is sent under courseCourseId and the user code under userId. The whole
        // reply is parsed into AnyResult without a returnCode check.
        map["courseCourseId"] = courseCode
        map["userId"] = InfoBiz.userBizCode
        val strContent = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = jacksonObjectMapper()
            val treeReturn = objectMapper.readTree(strContent)
            return objectMapper.treeToValue(treeReturn, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // 叶子节点标为类型 2 并收集其中的视频和考试，返回最深的层级（顶层为 0）
    private fun setItemType(list: List<CourseItem>?, videoList: ArrayList<CourseItem>, level: Int): Int {
        var maxLevel = level
        list?.forEachIndexed { index, item ->
            if (item.children.isNullOrEmpty()) {
                item.type = CourseItem.TYPE_DETAIL
                if (item.resType in arrayOf(CourseItem.RES_TYPE_VIDEO, CourseItem.RES_TYPE_EXAM)) {
                    videoList.add(item)
                }
            } else {
                // Recursing with level + 1 means any item with children reports at least one level
                // deeper. Items with children keep their parsed type here, and only top-level ones
                // are retyped by the caller.
                maxLevel = max(maxLevel, setItemType(item.children, videoList, level + 1))
            }
            // childIndex is the position within the parent's list, so siblings count from 0 at
            // every level.
            item.childIndex = index
            item.level = level
        }
        return maxLevel
    }
}
