/*
 * Fetches class and course data and reports study progress. Each call posts a string map to an
 * endpoint under Global.serverV1, always sending InfoBiz.userBizCode as userCode, then parses the
 * reply with a fresh Jackson mapper. Any exception is printed and turned into a null result.
 * courseCatalog also walks the chapter tree to mark its leaves and measure its depth.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.ClassInfo
import com.zalrorix.muke.beans.CourseDetail
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object ClassBiz {

    /**
     * Maps returnData only when returnCode reads as text "0", so both a numeric 0 and a string "0"
     * pass. Any other code, or a missing one, gives null.
     */
    fun classInfo(classCode: String): ClassInfo? {
        val result = HttpDataHelp.postBaseContent(Global.serverV1 + "classInfo", HashMap<String, String>().apply {
            put("classCode", classCode)
            put("userCode", InfoBiz.userBizCode)
        })
        try {
            val om = jacksonObjectMapper()
            val root = om.readTree(result)
            val returnCode = root?.get("returnCode")?.asText()
            if (returnCode == "0") {
                return om.treeToValue(root.get("returnData"), ClassInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //课程资料
    fun courseCatalog(courseCode: String, classCode: String): CourseDetail? {
        val result = HttpDataHelp.postBaseContent(Global.serverV1 + "courseCatalog", HashMap<String, String>().apply {
            put("courseCode", courseCode)
            put("classCode", classCode)
            put("userCode", InfoBiz.userBizCode)
        })
        try {
            val om = jacksonObjectMapper()
            val root = om.readTree(result)
            val returnCode = root?.get("returnCode")?.asText()
            if (returnCode == "0") {
                val itemBean = om.treeToValue(root.get("returnData"), CourseDetail::class.java)
                // setItemType returns the depth of the deepest nested list, counted from 0, so
                // adding 1 gives the number of tiers. Chapters holding only leaves give 1 + 1 = 2,
                // chapters, sections and then leaves give 3, and a flat or null list gives 1.
                val level=setItemType(itemBean.list, itemBean.videoAndExamList, 0) + 1
                itemBean.maxLevel=level
                // Top-level chapters get the header type; top-level leaves keep type 2.
                if (level > 2) {
                    // Only top-level branch items are retyped here. Nested branch items keep their
                    // deserialized type, because setItemType sets a type only on leaves.
                    itemBean.list?.forEach {
                        if (it.type != CourseItem.TYPE_DETAIL) it.type = CourseItem.TYPE_TOP
                    }
                } else {
                    itemBean.list?.forEach {
                        if (it.type != CourseItem.TYPE_DETAIL) it.type = CourseItem.TYPE_CENTER
                    }
                }
                return itemBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Walks the tree depth-first. Each item with null or empty children becomes a detail leaf, and
     * if it is a video or exam it is appended to videoList in tree order. Every item gets its
     * sibling index and its depth.
     */
    private fun setItemType(list: List<CourseItem>?, videoList: ArrayList<CourseItem>, level: Int): Int {
        if (list == null) {
            return level
        }
        var deepestLevel = level
        list?.forEachIndexed { index, courseItem ->
            if (courseItem.children.isNullOrEmpty()) {
                courseItem?.type = CourseItem.TYPE_DETAIL
                if (courseItem.resType == CourseItem.RES_TYPE_VIDEO
                        || courseItem.resType == CourseItem.RES_TYPE_EXAM) {
                    videoList.add(courseItem)
                }
            } else {
                // The same videoList is passed down, so leaves from every depth collect in one
                // list.
                deepestLevel = maxOf(setItemType(courseItem.children, videoList, level + 1), deepestLevel)
            }
            courseItem.childIndex=index
            courseItem.level=level
        }
        return deepestLevel
    }

    //视频观看时长统计
    fun submitVideoStudyInfo(packageCode: String?
                             , classCode: String?
                             , courseCode: String?
                             , resCode: String?
                             , playTime: Int
                             , studyTimeDiff: Int
                             , sectionCode: String?
                             , isStudyFinish: Boolean): AnyResult? {
        // Null values are sent as empty strings, and a null or empty classCode is sent as "-1".
        // isStudyFinish is sent as "1" or "0".
        val result = HttpDataHelp.postBaseContent(Global.serverV1 + "StudyHour", HashMap<String, String>().apply {
            put("packageCode", packageCode ?: "")
            put("classCode", if (classCode.isNullOrEmpty()) "-1" else classCode)
            put("courseCode", courseCode ?: "")
            put("resCode", resCode ?: "")
            put("playTime", playTime.toString())
            put("studyTimeDiff", studyTimeDiff.toString())
            put("sectionCode", sectionCode ?: "")
            put("isStudyFinish", if (isStudyFinish) "1" else "0")
            put("userCode", InfoBiz.userBizCode)
        })
        try {
            val om = jacksonObjectMapper()
            val root = om.readTree(result)
            // The whole reply is mapped without checking returnCode, so the caller reads success
            // from the AnyResult.
            return om.treeToValue(root, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //检测学习分钟数
    fun selStudyHourLimit(classCode: String): Boolean? {
        val result = HttpDataHelp.postBaseContent(Global.serverV1 + "selStudyHourLimit",
                HashMap<String, String>().apply {
                    this["classCode"] = classCode
                    this["userCode"] = InfoBiz.userBizCode
                })
        try {
            val root = jacksonObjectMapper().readTree(result)
            // returnCode is not checked. If returnData or isTopLimit is missing, get returns null,
            // the chained call throws, and the result is null. asBoolean also reads the text true
            // and non-zero numbers as true.
            return root.get("returnData").get("isTopLimit").asBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
