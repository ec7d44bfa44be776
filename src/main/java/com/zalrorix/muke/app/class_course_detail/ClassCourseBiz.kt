/*
 * Wraps each server endpoint under Global.serverV1 as a blocking POST through
 * HttpDataHelp.postBaseContent, and most requests carry the current user's code from
 * InfoBiz.userBizCode. Each method parses the reply as a Jackson tree and maps one node, or the
 * whole reply, to a bean. Any exception while parsing or walking the tree is printed and turned
 * into a null result, so for callers null covers both a failed request and an unexpected reply
 * shape. onlineCourse is the one method with more logic: it walks the course tree through
 * setItemType, then types the top-level chapters by the depth it found. guaJi and selAssessList
 * switch to Dispatchers.IO themselves, while every other method runs on whatever thread calls it.
 */
package com.zalrorix.muke.app.class_course_detail

import android.graphics.Bitmap

import com.zalrorix.muke.beans.ClassCourseDetail
import com.zalrorix.muke.beans.ClassCourseInfoDetail
import com.zalrorix.muke.beans.ClassCourseQuestionItem
import com.zalrorix.muke.beans.ClassCourseScoreItem
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.beans.CourseTopicAnswerItem
import com.zalrorix.muke.beans.CourseTopicItem
import com.zalrorix.muke.beans.CourseWareItem
import com.zalrorix.muke.beans.ThirdVerCodeBean
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.FaceResult
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.FileUtil
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.zalrorix.muke.utils.SPUtils
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.max

object ClassCourseBiz {

    const val SUBMIT_DIFF = 15

    /**
     * Returns the course tree only when returnCode is "0"; any other code, or a parse error,
     * yields null.
     */
    fun onlineCourse(classCode: String): ClassCourseDetail? {
        val url = Global.serverV1 + "onlineCourse"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["userCode"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            val returnCode = json?.get("returnCode")?.asText()
            if (returnCode == "0") {
                val item = mapper.treeToValue(json.get("returnData"), ClassCourseDetail::class.java)
                // setItemType returns the deepest zero-based level that holds a branch's children,
                // so adding one gives the level count. For chapter → section → video, the
                // recursion reaches the leaves at level 2 and returns 2, so maxLevel is 3. For
                // chapter → video it returns 1, so maxLevel is 2. A flat list of leaves gives 1.
                // The same call appends video and exam leaves to item.videoAndExamList, after
                // anything the deserialized object already held.
                item.maxLevel = setItemType(item.list, item.videoAndExamList, 0) + 1
                // Top-level chapters get type 0 or 1; top-level leaves keep type 2. Type 0 is used
                // when the tree has three or more levels.
                if (item.maxLevel > 2) {
                    item.list?.forEach { if (it.type != CourseItem.TYPE_DETAIL) it.type = CourseItem.TYPE_TOP }
                } else {
                    item.list?.forEach { if (it.type != CourseItem.TYPE_DETAIL) it.type = CourseItem.TYPE_CENTER }
                }
                return item
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Maps every element of returnData.data to a CourseWareItem, so an empty array gives an empty
     * list rather than null. If data is absent, the null node throws inside map and the method
     * returns null.
     */
    fun onlineCourseWare(classCode: String): List<CourseWareItem>? {
        val url = Global.serverV1 + "onlineCourseWare"
        val params = HashMap<String, Any?>()
        params["bizCode"] = classCode
        params["userCode"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            val returnCode = json?.get("returnCode")?.asText()
            if (returnCode == "0") {
                val returnData = json.get("returnData")
                val array = returnData.get("data")
                return array
                    .map { mapper.treeToValue(it, CourseWareItem::class.java) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reads only the first element of returnData.data and ignores any further topics.
     */
    fun selTopicQuestionForZhengzhou(classCode: String): CourseTopicItem? {
        val url = Global.serverV1 + "studyData/selTopicQuestionForZhengzhou"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["userId"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            val returnCode = json?.get("returnCode")?.asText()
            if (returnCode == "0") {
                val returnData = json.get("returnData")
                val array = returnData.get("data")
                return mapper.treeToValue(
                    array.get(0),
                    CourseTopicItem::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The request takes courseCode from the record's parentCode and resId from its bizCode. A
     * reply with a non-zero returnCode yields null, the same as a network or parse failure, so the
     * server's message does not reach the caller.
     */
    fun insertTopicQuestion(
        classCode: String,
        record: CourseItem, question: CourseTopicItem, answer: CourseTopicAnswerItem,
        popUpsTime: Int
    ): AnyResult? {
        val url = Global.serverV1 + "studyData/insertTopicQuestion"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["userId"] = InfoBiz.userBizCode
        params["courseCode"] = record.parentCode
        params["questionId"] = question.questionId
        params["resId"] = record.bizCode
        params["resName"] = record.title
        params["questionName"] = question.question
        params["questionContent"] = question.questionContent
        params["standardAnswer"] = question.standardAnswer
        params["studentAnswer"] = answer.option
        params["popUpsTime"] = popUpsTime
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            val returnCode = json?.get("returnCode")?.asText()
            if (returnCode == "0") {
                return mapper.treeToValue(json, AnyResult::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Unlike onlineCourse, this maps returnData without checking returnCode, so an error reply
     * still produces an object if returnData is present.
     */
    fun myOrgInfo(classCode: String): ClassCourseInfoDetail? {
        val url = Global.serverV1 + "myOrgInfo"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["studentCode"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(
                json.get("returnData"),
                ClassCourseInfoDetail::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * signTime is the device clock formatted by the toTime extension, not the server time from
     * getServerTime. The whole reply is returned as AnyResult without a returnCode check, so the
     * caller has to inspect it.
     */
    suspend fun guaJi(classCode: String): AnyResult? {
        return withContext(Dispatchers.IO) {
            val url = Global.serverV1 + "liveGuaJi/guaJi"
            val params = HashMap<String, Any?>()
            val cur = System.currentTimeMillis()
            val time = cur.toTime("yyyy-MM-dd HH:mm:ss")
            params["signTime"] = time
            params["classCode"] = classCode
            params["userId"] = InfoBiz.userBizCode
            val data = HttpDataHelp.postBaseContent(url, params)
            try {
                val mapper = jacksonObjectMapper()
                val json = mapper.readTree(data)
                return@withContext mapper.treeToValue(
                    json,
                    AnyResult::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext  null
        }
    }

    /**
     * antiHookSite goes through asInt(-1), so a value that cannot be read as an integer gives -1.
     * A missing returnData or antiHookSite throws and gives null instead, so the two failure
     * shapes look different to callers.
     */
    fun attendenceType(classCode: String): Int? {
        val url = Global.serverV1 + "limitHours/selIntervalTime"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["userCode"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return json.get("returnData").get("antiHookSite").asInt(-1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fetches a single page of up to 1000 assessments and does not request further pages.
     */
    suspend fun selAssessList(resCode: String): List<ClassCourseScoreItem>? {
        return withContext(Dispatchers.IO) {
            val url = Global.serverV1 + "score/selAssessList"
            val params = HashMap<String, Any?>()
            params["resCode"] = resCode
            params["pageNo"] = 1
            params["pageSize"] = 1000
            params["userCode"] = InfoBiz.userBizCode
            val data = HttpDataHelp.postBaseContent(url, params)
            try {
                val mapper = jacksonObjectMapper()
                val json = mapper.readTree(data)
                val array = json.get("returnData").get("data").get("list")
                return@withContext array
                    .map { mapper.treeToValue(it, ClassCourseScoreItem::class.java) }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext null
        }
    }

    /**
     * Same one-page, 1000-row request as selAssessList, but it runs on the calling thread rather
     * than switching to IO.
     */
    fun selQuestionList(courseCode: String): List<ClassCourseQuestionItem>? {
        val url = Global.serverV1 + "score/selResQusAnswer"
        val params = HashMap<String, Any?>()
        params["courseCode"] = courseCode
        params["studentCode"] = InfoBiz.userBizCode
        params["pageNo"] = 1
        params["pageSize"] = 1000
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            val array = json.get("returnData").get("data").get("list")
            return array
                .map { mapper.treeToValue(it, ClassCourseQuestionItem::class.java) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * This endpoint's reply is read from a top-level data node, not from returnData as in the
     * other methods. The result is whatever viewUrl_origin holds, as text.
     */
    fun getRealVideoUrl(resCode: String?): String? {
        val url = Global.serverV1 + "third/kttx/getVideoInfo"
        val params = HashMap<String, Any?>()
        params["resCode"] = resCode
        params["userCode"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return  json.get("data").get("viewUrl_origin").asText()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * The classCode argument is sent under the key courseCode.
     */
    fun insertAssessInfo(
        classCode: String,
        resCode: String,
        resScore: String,
        assessContent: String
    ): AnyResult? {
        val url = Global.serverV1 + "score/insertAssessInfo"
        val params = HashMap<String, Any?>()
        params["courseCode"] = classCode
        params["resCode"] = resCode
        params["resScore"] = resScore
        params["assessContent"] = assessContent
        params["userId"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(json, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun insertQuestionInfo(
        classCode: String,
        courseCode: String,
        resCode: String, questionTitle: String
    ): AnyResult? {
        val url = Global.serverV1 + "score/insertResQusAnswer"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["studentCode"] = InfoBiz.userBizCode
        params["courseCode"] = courseCode
        params["resCode"] = resCode
        params["questionTitle"] = questionTitle
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(json, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * asLong(0L) makes a non-numeric currTime come back as 0, while a missing returnData or
     * currTime gives null, so callers should treat both as unusable.
     */
    fun getServerTime(): Long? {
        val url = Global.serverV1 + "getSystemTime"
        val params = HashMap<String, Any?>()
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return json.get("returnData").get("currTime").asLong(0L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A missing isOutpacHours throws and gives null. A value that is present but not a boolean
     * goes through Jackson's asBoolean conversion, which falls back to false.
     */
    fun selLimitHours(classCode: String): Boolean? {
        val url = Global.serverV1 + "limitHours/selLimitHours"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["userCode"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return json.get("returnData").get("isOutpacHours").asBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * playTime is sent twice, as playTime and as progressTime, and the finish flag is encoded as
     * "1" or "0". nowTime defaults to null and is passed through unchanged as postBaseContent's
     * submitTime.
     */
    fun studyHour(
        classCode: String,
        cityCode: String,
        studyLimitTime: String,
        item: CourseItem, playTime: Int, studyTimeDiff: Int, isStudyFinish: Boolean,
        nowTime: Long? = null
    ): AnyResult? {
        val url = Global.serverV1 + "StudyHour"
        val params = HashMap<String, Any?>()
        params["packageCode"] = item.packageCode
        params["cityCode"] = cityCode
        params["studyLimitTime"] = studyLimitTime
        // An empty classCode is sent as "-1" rather than as an empty string; saveStudyWaitTime
        // applies the same rule.
        params["classCode"] = if (classCode.isEmpty()) "-1" else classCode
        params["courseCode"] = item.courseCode
        params["resCode"] = item.bizCode
        params["playTime"] = playTime
        params["studyTimeDiff"] = studyTimeDiff
        params["progressTime"] = playTime
        params["sectionCode"] = item.parentCode
        params["userCode"] = InfoBiz.userBizCode
        params["isStudyFinish"] = if (isStudyFinish) "1" else "0"
        val data = HttpDataHelp.postBaseContent(url, params, submitTime = nowTime)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(json, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun saveStudyWaitTime(classCode: String, item: CourseItem, waitTime: Int): AnyResult? {
        val url = Global.serverV1 + "saveStudyWaitTime"
        val params = HashMap<String, Any?>()
        params["resCode"] = item.bizCode
        params["userCode"] = InfoBiz.userBizCode
        params["sectionCode"] = item.parentCode
        params["courseCode"] = item.courseCode
        params["classCode"] = if (classCode.isEmpty()) "-1" else classCode
        params["waitTime"] = waitTime
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(json, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The reply's returnData is mapped to ThirdVerCodeBean without a returnCode check.
     */
    fun submitVerCode(
        classCode: String,
        resCode: String,
        code: String,
        isClockTime: String?,
        popUpsTime: Int,
        isAnshanCity: String?,
    ): ThirdVerCodeBean? {
        val url = Global.serverV1 + "liveTanChaung/TanChuang"
        val params = HashMap<String, Any?>()
        params["studentCode"] = InfoBiz.userBizCode
        params["classCode"] = classCode
        params["resCode"] = resCode
        params["isClockTime"] = isClockTime
        params["verifyCode"] = code
        params["popUpsTime"] = popUpsTime
        params["isAnshanCity"] = isAnshanCity
        // The clock address and coordinates are added only when SPUtils.location is set. Otherwise
        // the three keys are absent from the request, not sent as null. saveStudyHour and
        // insertVideoCamera apply the same rule.
        SPUtils.location?.also {
            params["clockAddr"] = it.address
            params["longitude"] = it.longitude
            params["latitude"] = it.latitude
        }
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(json.get("returnData"), ThirdVerCodeBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Walks the course tree depth-first. Each node gets its level and its index among its
     * siblings. Nodes without children are marked as details, and video and exam leaves are
     * appended to videoList in tree order. The return value is the deepest level reached beneath
     * list, and a null list returns level itself. A node whose children list is empty counts as a
     * leaf, the same as one whose list is null.
     */
    private fun setItemType(
        list: List<CourseItem>?,
        videoList: ArrayList<CourseItem>,
        level: Int
    ): Int {
        if (list == null) {
            return level
        }
        var deepestLevel = level
        list.forEachIndexed { index, item ->
            val children = item.children
            if (children.isNullOrEmpty()) {
                item.type = CourseItem.TYPE_DETAIL
                // Only video and exam resources are collected. Leaves of any other resType are
                // still typed as details but stay out of videoList.
                if (item.resType in arrayOf(CourseItem.RES_TYPE_VIDEO, CourseItem.RES_TYPE_EXAM)) {
                    videoList.add(item)
                }
            } else {
                // deepestLevel starts at level, so a branch whose children are all leaves still
                // counts its own depth. Taking the max keeps the deepest branch, not the last one
                // visited.
                deepestLevel = max(setItemType(item.children, videoList, level + 1), deepestLevel)
            }
            // childIndex and level are set on branches as well as leaves, after the recursion into
            // that branch's children.
            item.childIndex = index
            item.level = level
        }
        return deepestLevel
    }

    /**
     * Exactly one of three type codes is sent. A non-blank image URL wins and gives "0", even when
     * a video URL is also present. A video URL alone gives "1", and neither gives "-1". For
     * example, an image URL of "a.jpg" with a video URL of "b.mp4" sends "0".
     */
    fun saveStudyHour(
        recordVideoUrl: String,
        recordImgUrl: String,
        classCode: String,
        courseCode: String,
        resCode: String,
        packageCode: String,
        popUpsTime: Int,
        isAnshanCity: String?,
    ): AnyResult? {
        val url = Global.serverV1 + "saveStudyHour"
        val params = HashMap<String, Any?>()
        params["recordVideoUrl"] = recordVideoUrl
        params["recordImgUrl"] = recordImgUrl
        params["userCode"] = InfoBiz.userBizCode
        params["classCode"] = classCode
        params["courseCode"] = courseCode
        params["resCode"] = resCode
        params["packageCode"] = packageCode
        params["popUpsTime"] = popUpsTime
        params["isAnshanCity"] = isAnshanCity
        params["type"] = when {
            recordImgUrl.isNotBlank() -> {
                "0"
            }

            recordVideoUrl.isNotBlank() -> {
                "1"
            }

            else -> {
                "-1"
            }
        }
        SPUtils.location?.also {
            params["clockAddr"] = it.address
            params["longitude"] = it.longitude
            params["latitude"] = it.latitude
        }
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(json, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Unlike the other record uploads, this one sends no location fields even when
     * SPUtils.location is set.
     */
    fun saveStartFaceRecord(
        classCode: String,
        resCode: String,
        courseCode: String,
        sectionCode: String,
        recordImgUrl: String
    ): AnyResult? {
        val url = Global.serverV1 + "saveStartFaceRecord"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["resCode"] = resCode
        params["courseCode"] = courseCode
        params["sectionCode"] = sectionCode
        params["recordImgUrl"] = recordImgUrl
        params["userCode"] = InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(json, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * resCode is sent under the key resId, and the location fields are added under the same rule
     * as in submitVerCode.
     */
    fun insertVideoCamera(
        classCode: String,
        resCode: String,
        videoPhotoUrl: String,
        isClockTime: String,
        popUpsTime: Int,
        isAnshanCity: String?
    ): AnyResult? {
        val url = Global.serverV1 + "studyData/insertVideoCamera"
        val params = HashMap<String, Any?>()
        params["classCode"] = classCode
        params["resId"] = resCode
        params["videoPhotoUrl"] = videoPhotoUrl
        params["isClockTime"] = isClockTime
        params["popUpsTime"] = popUpsTime
        params["userId"] = InfoBiz.userBizCode
        params["isAnshanCity"] = isAnshanCity
        SPUtils.location?.also {
            params["clockAddr"] = it.address
            params["longitude"] = it.longitude
            params["latitude"] = it.latitude
        }
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            return mapper.treeToValue(json, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sends the captured bitmap as Base64 in target and faceUrl as source, with compareMode fixed
     * at 2. A non-null userCode overrides the current user's code.
     */
    fun faceCompare(faceUrl: String, face: Bitmap, userCode: String? = null): FaceResult? {
        val url = Global.serverV1 + "faceCompare"
        val params = HashMap<String, Any?>()
        params["compareMode"] = 2
        params["target"] = FileUtil.bitmapToBase64(face)
        params["source"] = faceUrl
        params["userCode"] = userCode ?: InfoBiz.userBizCode
        val data = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = jacksonObjectMapper()
            val json = mapper.readTree(data)
            // returnData.data and returnData.dataFaceverify hold JSON as text strings, so each is
            // parsed a second time before its fields can be read.
            val returnData = mapper.readTree(json.get("returnData").get("data").asText())
            val liveData = mapper.readTree(json.get("returnData").get("dataFaceverify").asText())
            // The comparison score is truncated to an integer, so 87.6 becomes 87, and a missing
            // score gives 0.
            val score = returnData?.get("result")?.get("score")?.asDouble()?.toInt() ?: 0
            val live = liveData?.get("result")?.get("face_liveness")?.asDouble() ?: 0.0
            return FaceResult().apply {
                this.score = score
                // Liveness is scaled to a percentage and truncated, so 0.953 becomes 95, and a
                // missing value gives 0.
                this.liveness = (live * 100).toInt()
                // The error message and error code come only from the comparison result, never
                // from the liveness result.
                errorMsg = returnData?.get("error_msg")?.asText()
                errorCode = returnData?.get("error_code")?.asText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
