/*
 * Fetches class, course-catalog and study-limit data and reports study progress, face checks and
 * camera snapshots to the server. Each public method puts its arguments and the current user code
 * from InfoBiz into a map, posts it to an endpoint under Global.serverV1 through
 * HttpDataHelp.postBaseContent, and parses the reply with a fresh Jackson ObjectMapper. Any
 * exception while parsing is printed and turned into a null result, so callers must treat null as
 * failure. courseCatalog also walks the returned course tree with setItemType, which tags items,
 * records their depth and position, and collects video and exam leaves.
 */
package com.elritia.jnds.biz

import android.graphics.Bitmap

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.base.Log
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.beans.ClassInfo
import com.elritia.jnds.beans.CourseDetail
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.beans.FaceResult
import com.elritia.jnds.utils.FileUtil
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

object ClassBiz {
    fun classInfo(classCode: String): ClassInfo? {
        val url = Global.serverV1 + "classInfo"
        val map = HashMap<String, Any?>()
        map["classCode"] = classCode
        map["userCode"] = InfoBiz.userBizCode

        val post = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(post)
            // The code is read as text, so both "0" and a numeric 0 match; any other code, or a
            // missing node, falls through to null.
            if (jsonNode?.get("returnCode")?.asText() == "0") {
                return objectMapper.treeToValue(jsonNode["returnData"], ClassInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun courseCatalog(courseCode: String, classCode: String): CourseDetail? {
        val url = Global.serverV1 + "courseCatalog"
        val map = HashMap<String, Any?>()
        map["courseCode"] = courseCode
        map["classCode"] = classCode
        map["userCode"] = InfoBiz.userBizCode

        val post = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(post)
            if (jsonNode?.get("returnCode")?.asText() == "0") {
                return objectMapper.treeToValue(
                    jsonNode["returnData"],
                    CourseDetail::class.java
                ).apply {
                    // setItemType returns the deepest zero-based level that holds items, so adding
                    // one gives the number of levels: a flat list gives 1, and top items whose
                    // children are all leaves give 2.
                    maxLevel = setItemType(list, videoAndExamList, 0) + 1

                    // This runs after setItemType, so it overwrites the type 2 that a childless
                    // top-level item got there; only deeper leaves keep type 2.
                    if (maxLevel > 2) {
                        list?.forEach { it.type = 0 }
                    } else {
                        list?.forEach { it.type = 1 }
                    }

                    Log(this, "maxLevel = $maxLevel")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // Marks leaf items (and collects video/exam leaves), returns the deepest level reached
    private fun setItemType(list: List<CourseItem>?, videoList: ArrayList<CourseItem>, level: Int): Int {
        // A null list returns the level it was given. Video and exam leaves are appended
        // depth-first, so videoList follows the tree's reading order.
        return list?.let {
            var tmpLevel = level
            it.forEachIndexed { index, item ->
                if (item.children.isNullOrEmpty()) {
                    item.type = 2
                    if (item.resType in arrayOf(
                            "TYPE_VIDEO",
                            "TYPE_EXAM"
                        )
                    ) videoList.add(item)
                } else {
                    // Children are visited at level + 1, not tmpLevel + 1, so a deep sibling does
                    // not push down the levels of later siblings.
                    tmpLevel = tmpLevel.coerceAtLeast(
                        setItemType(item.children, videoList, level + 1)
                    )
                }
                // These are set on every item, leaf or not, after any recursion into its children.
                item.childIndex = index
                item.level = level
            }
            tmpLevel
        } ?: level
    }

    fun submitVideoStudyInfo(
        packageCode: String?,
        classCode: String?,
        courseCode: String?,
        resCode: String?,
        playTime: Int,
        studyTimeDiff: Int,
        sectionCode: String?,
        isStudyFinish: Boolean
    ): AnyResult? {
        val url = Global.serverV1 + "StudyHour"
        val map = HashMap<String, Any?>()
        map["packageCode"] = packageCode ?: ""
        // A null or empty class code is sent as "-1", other missing strings as empty strings, and
        // the numbers and the flag as strings ("1" or "0").
        map["classCode"] = if (classCode.isNullOrEmpty()) "-1" else classCode
        map["courseCode"] = courseCode ?: ""
        map["resCode"] = resCode ?: ""
        map["playTime"] = playTime.toString()
        map["studyTimeDiff"] = studyTimeDiff.toString()
        map["sectionCode"] = sectionCode ?: ""
        map["isStudyFinish"] = if (isStudyFinish) "1" else "0"
        map["userCode"] = InfoBiz.userBizCode

        val post = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(post)
            // The whole reply is mapped without checking its returnCode, so the caller must
            // inspect the AnyResult itself.
            return objectMapper.treeToValue(jsonNode, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun faceCompare(faceUrl: String, face: Bitmap, userCode: String? = null): FaceResult? {
        val url = Global.serverV1 + "faceRecognition"

        val map = HashMap<String, Any?>()
        map["compareMode"] = 2
        // The captured bitmap is sent as Base64 text under "target", and the stored face URL under
        // "source".
        map["target"] = FileUtil.bitmapToBase64(face)
        map["source"] = faceUrl
        map["userCode"] = userCode ?: InfoBiz.userBizCode

        val post = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(post)
            // returnData.data holds JSON as a string, so it is parsed a second time; if either
            // node is missing, the lookup throws and the method returns null.
            val objectNode = objectMapper.readTree(jsonNode["returnData"]["data"].asText())


            val faceResult = FaceResult()
            // The score is truncated to an Int, so 87.9 becomes 87; missing fields leave null.
            faceResult.score = objectNode?.get("result")?.get("score")?.asDouble()?.toInt()
            faceResult.error_msg = objectNode?.get("error_msg")?.asText()
            faceResult.error_code = objectNode?.get("error_code")?.asText()

            return faceResult
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun insertVideoCamera(
        classCode: String,
        resCode: String,
        videoPhotoUrl: String,
        popUpsTime: Int,
    ): AnyResult? {
        val url = Global.serverV1 + "studyData/insertVideoCamera"
        val map = HashMap<String, Any?>()
        map["classCode"] = classCode
        map["resId"] = resCode
        map["videoPhotoUrl"] = videoPhotoUrl
        // Unlike submitVideoStudyInfo, this sends the time as an Int and names the keys resId and
        // userId.
        map["popUpsTime"] = popUpsTime
        map["userId"] = InfoBiz.userBizCode

        val post = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(post)
            return objectMapper.treeToValue(jsonNode, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun selStudyHourLimit(classCode: String): Boolean? {
        val url = Global.serverV1 + "selStudyHourLimit"
        val map = HashMap<String, Any?>()
        map["classCode"] = classCode
        map["userCode"] = InfoBiz.userBizCode

        val post = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(post)
            // A missing returnData or isTopLimit node throws here and yields null, not false.
            return jsonNode["returnData"]["isTopLimit"].asBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
