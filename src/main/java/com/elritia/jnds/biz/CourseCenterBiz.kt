/*
 * Loads a course's section tree and joins the user to a course through endpoints under
 * Global.serverV1. courseNewSectionDetails maps the reply onto ClassCourseDetail, then walks the
 * tree with setItemType to number and tag every node, collect video and exam leaves and find the
 * tree's depth, from which it picks one display type for the top-level items.
 */
package com.elritia.jnds.biz

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.base.Log
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.beans.ClassCourseDetail
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp
import kotlin.math.max

object CourseCenterBiz {
    /**
     * 获取课节详情及列表
     */
    fun courseNewSectionDetails(courseCode: String): ClassCourseDetail? {
        val url = "${Global.serverV1}circleCourse/courseNewSectionDetails"
        var data: ClassCourseDetail? = null
        val params = hashMapOf<String, Any>()
        params["courseCode"] = courseCode
        params["userCode"] = InfoBiz.getUserBizCode()

        val result = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val jsonData = mapper.readTree(result)
            var returnCode = jsonData?.get("returnCode")?.asText()
            if (returnCode == "0") {
                data = mapper.treeToValue(jsonData["returnData"], ClassCourseDetail::class.java)
                // setItemType returns the deepest level it reached, so maxLevel counts levels: a
                // flat list returns 0 and gives 1, one nested layer gives 2, two nested layers
                // give 3.
                data.maxLevel = setItemType(data.list, data.videoAndExamList, 0) + 1
                // This overwrites the type 2 that setItemType gave top-level leaves, so every
                // top-level item gets 0 when the tree is three or more levels deep and 1
                // otherwise.
                if (data.maxLevel > 2) {
                    data.list?.forEach {
                        it.type = 0
                    }
                } else {
                    data.list?.forEach {
                        it.type = 1
                    }
                }
                data.Log("maxLevel = ${data.maxLevel}")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // A failure after mapping, such as during the tree walk, discards the partly built
            // detail instead of returning it.
            data = null
        }
        return data
    }
    /**
     * 加入课程
     */
    fun joinCourse(courseCode: String): AnyResult? {
        val url = "${Global.serverV1}joinCourse"
        var result: AnyResult? = null
        val params = hashMapOf<String, Any>()
        params["courseCourseId"] = courseCode
        params["userId"] = InfoBiz.getUserBizCode()
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            result = mapper.treeToValue(mapper.readTree(content), AnyResult::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return result
    }
    /**
     * 设置资源层级，视频列表, 返回子结点的最大层数
     */
    private fun setItemType(list: List<CourseItem>?, videoList: ArrayList<CourseItem>, level: Int): Int {
        // A null list adds nothing and reports the current level as its depth.
        if (list == null) return level
        var hasChild = level
        list.forEachIndexed { i, item ->
            if (item.children.isNullOrEmpty()) {
                // Leaves get type 2, and only leaves whose resType is TYPE_VIDEO or TYPE_EXAM join
                // videoList, in depth-first order.
                item.type = 2
                if (item.resType in arrayOf("TYPE_VIDEO", "TYPE_EXAM")) {
                    videoList.add(item)
                }
            } else {
                hasChild = max(setItemType(item.children, videoList, level + 1), hasChild)
            }
            // childIndex is the position among siblings and level the depth, with 0 for top-level
            // items.
            item.childIndex = i
            item.level = level
        }
        return hasChild
    }
}
