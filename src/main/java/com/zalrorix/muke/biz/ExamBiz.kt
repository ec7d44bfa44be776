/*
 * Calls the exam service for the current user: it gets a token, starts a test record, lists the
 * record's questions, checks a room test's state, submits answers and hands in the paper.
 * getExamToken is the only shown source of the token that every other method passes to
 * HttpDataHelp.postExamBaseContent. Each reply is parsed with a new Jackson mapper straight into a
 * result bean. Any exception is printed and the method returns null.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.beans.AnyExamResult
import com.zalrorix.muke.beans.ExamPaperResult
import com.zalrorix.muke.beans.ExamStateResult
import com.zalrorix.muke.beans.ExamTestItem
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object ExamBiz {

    /**
     * 获取考试token
     */
    fun getExamToken(): String? {
        val url = Global.baseServerV1 + "examSystem/getToken"
        val strContent = HttpDataHelp.getContent(url)
        try {
            val objectMapper = jacksonObjectMapper()
            val treeReturn = objectMapper.readTree(strContent)
            // A reply without a token field gives a null node, and calling asText on it throws, so
            // the method returns null.
            return treeReturn["token"].asText()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun testHistoryAdd(
        token: String, testId: String, circleCourseCode: String? = null
        , circleCourseName: String? = null
        , courseResourceCode: String? = null
        , courseResourceName: String? = null
        , courseSectionCode: String? = null
        , courseSectionName: String? = null
    ): ExamPaperResult? {
        val url = Global.serverExam + "modules/testhistory/testHistoryAdd"
        val map = HashMap<String, String>()
        // User-derived fields fall back to empty strings when InfoBiz.user is null. Each optional
        // course or section argument is sent as an empty string when omitted, so every key is
        // present.
        InfoBiz.user.let {
            map["cardNo"] = it?.cardNo ?: ""
            map["circleCourseCode"] = circleCourseCode ?: ""
            map["circleCourseName"] = circleCourseName ?: ""
            map["courseResourceCode"] = courseResourceCode ?: ""
            map["courseResourceName"] = courseResourceName ?: ""
            map["courseSectionCode"] = courseSectionCode ?: ""
            map["courseSectionName"] = courseSectionName ?: ""
            map["phone"] = it?.userMobile ?: ""
            map["studentName"] = it?.userName ?: ""
        }
        map["testId"] = testId
        // studentId is read from InfoBiz.userBizCode, separately from the user object used above.
        map["studentId"] = InfoBiz.userBizCode
        val strContent = HttpDataHelp.postExamBaseContent(url, token, map)
        try {
            val objectMapper = jacksonObjectMapper()
            return objectMapper.treeToValue(objectMapper.readTree(strContent), ExamPaperResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun questionsHistoryList(token: String, testHistoryId: String, type: String? = null): List<ExamTestItem>? {
        val url = Global.serverExam + "modules/qhistory/questionsHistoryResultList"
        val map = HashMap<String, Any>()
        map["formData"] = mapOf(
            "testHistoryId" to testHistoryId,
            "type" to type,
        )
        // Asking for page 1 with a page size of Int.MAX_VALUE fetches every question of the record
        // in one request, sorted ascending by sort.
        map["pageData"] = mapOf(
            "currentPage" to 1,
            "pageSize" to Int.MAX_VALUE,
            "sortName" to "sort",
            "sortOrder" to "asc"
        )
        val strContent = HttpDataHelp.postExamBaseContent(url, token, map)
        try {
            val objectMapper = jacksonObjectMapper()
            val treeReturn = objectMapper.readTree(strContent)
            // The questions are read from data.list. A missing data or list node throws inside the
            // try and gives null.
            return treeReturn["data"]["list"].map {
                objectMapper.treeToValue(it, ExamTestItem::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun roomTestState(token: String, testId: String, courseResourceCode: String): ExamStateResult? {
        val url = Global.serverExam + "modules/test/roomTestState"
        // The student is identified by InfoBiz.userBizCode, sent alongside the test and course
        // resource codes.
        val map = mapOf(
            "testId" to testId,
            "courseResourceCode" to courseResourceCode,
            "studentId" to InfoBiz.userBizCode,
        )
        val strContent = HttpDataHelp.postExamBaseContent(url, token, map)
        try {
            val objectMapper = jacksonObjectMapper()
            val treeReturn = objectMapper.readTree(strContent)
            return objectMapper.treeToValue(treeReturn, ExamStateResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun submitAnswers(token: String, list: List<ExamTestItem>): AnyExamResult? {
        val url = Global.serverExam + "modules/qhistory/submitAnswers"
        // The body is a list rather than a map, with one id and studentAnswer pair per item in the
        // given order. An empty list sends an empty list.
        val map = ArrayList<Map<String, Any?>>(list.size)
        list.forEach {
            map.add(mapOf("id" to it.id, "studentAnswer" to it.studentAnswer))
        }
        val strContent = HttpDataHelp.postExamBaseContent(url, token, map)
        try {
            val objectMapper = jacksonObjectMapper()
            return objectMapper.treeToValue(objectMapper.readTree(strContent), AnyExamResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun handedPaper(token: String, id: String): AnyExamResult? {
        val url = Global.serverExam + "modules/testhistory/handedPaper"
        // Only the record id is sent, and the reply is parsed without checking any status field.
        val map = mapOf("id" to id, )
        val strContent = HttpDataHelp.postExamBaseContent(url, token, map)
        try {
            val objectMapper = jacksonObjectMapper()
            return objectMapper.treeToValue(objectMapper.readTree(strContent), AnyExamResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
