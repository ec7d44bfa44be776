/*
 * Drives an exam session against the exam service. getExamToken fetches a token with a GET under
 * Global.baseServerV1, and every other method takes such a token and posts its parameters with
 * HttpDataHelp.postExamBaseContent to an endpoint under Global.serverExam. The methods cover
 * starting a test record, listing its questions, checking a test's state, submitting answers and
 * handing in the paper. Each parses the reply with a fresh Jackson ObjectMapper into a result bean
 * or a list of ExamTestItem, and prints and swallows any failure, returning null.
 */
package com.elritia.jnds.biz

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.beans.AnyExamResult
import com.elritia.jnds.beans.ExamPaperResult
import com.elritia.jnds.beans.ExamStateResult
import com.elritia.jnds.beans.ExamTestItem
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

/**
 * 考试服务接口
 */
object ExamBiz {

    /**
     * 获取考试服务token
     */
    fun getExamToken(): String? {
        val url = "${Global.baseServerV1}examSystem/getToken"
        var token: String? = null
        val result = HttpDataHelp.getContent(url)
        try {
            val mapper = ObjectMapper()
            // A reply without a token field makes get return null and the call throw, which leaves
            // the token null.
            token = mapper.readTree(result).get("token").asText()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return token
    }

    /**
     * 初始化考试
     */
    fun testHistoryAdd(
        token: String, testId: String,
        circleCourseCode: String? = null, circleCourseName: String? = null,
        courseResourceCode: String? = null, courseResourceName: String? = null,
        courseSectionCode: String? = null, courseSectionName: String? = null
    ): ExamPaperResult? {
        val url = "${Global.serverExam}modules/testhistory/testHistoryAdd"
        var bean: ExamPaperResult? = null
        val params = hashMapOf<String, Any>()
        val userInfo = InfoBiz.getUser()
        // With no signed-in user, or with missing fields, card number, phone and name go out as
        // empty strings; the optional course values are likewise sent as empty strings rather than
        // omitted.
        params["cardNo"] = userInfo?.cardNo ?: ""
        params["circleCourseCode"] = circleCourseCode ?: ""
        params["circleCourseName"] = circleCourseName ?: ""
        params["courseResourceCode"] = courseResourceCode ?: ""
        params["courseResourceName"] = courseResourceName ?: ""
        params["courseSectionCode"] = courseSectionCode ?: ""
        params["courseSectionName"] = courseSectionName ?: ""
        params["phone"] = userInfo?.userMobile ?: ""
        params["studentName"] = userInfo?.userName ?: ""
        params["testId"] = testId
        params["studentId"] = InfoBiz.getUserBizCode()

        val result = HttpDataHelp.postExamBaseContent(url, token, params)
        try {
            val mapper = ObjectMapper()
            bean = mapper.treeToValue(mapper.readTree(result), ExamPaperResult::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return bean
    }

    /**
     * 获取试题列表
     */
    fun questionsHistoryList(token: String, testHistoryId: String, type: String? = null): List<ExamTestItem>? {
        val url = "${Global.serverExam}modules/qhistory/questionsHistoryResultList"
        var bean: List<ExamTestItem>? = null
        val params = hashMapOf<String, Any>()
        // A null type is placed in the map as a null value, not dropped.
        params["formData"] = mapOf("testHistoryId" to testHistoryId, "type" to type)
        // Asking for page 1 with Int.MAX_VALUE as page size requests all questions in one page,
        // sorted ascending by sort.
        params["pageData"] =
            mapOf("currentPage" to 1, "pageSize" to Int.MAX_VALUE, "sortName" to "sort", "sortOrder" to "asc")

        val result = HttpDataHelp.postExamBaseContent(url, token, params)
        try {
            val mapper = ObjectMapper()
            // Reads data.list; if either node is missing, the dereference throws and the method
            // returns null.
            var node = mapper.readTree(result).get("data").get("list")
            bean = node.map {
                mapper.treeToValue(it, ExamTestItem::class.java)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return bean
    }

    /**
     * 获取考试状态
     */
    fun roomTestState(token: String, testId: String, courseResourceCode: String): ExamStateResult? {
        val url = "${Global.serverExam}modules/test/roomTestState"
        var bean: ExamStateResult? = null
        // Identifies the student by user business code along with the test and resource codes.
        val params = mapOf(
            "testId" to testId,
            "courseResourceCode" to courseResourceCode,
            "studentId" to InfoBiz.getUserBizCode()
        )

        val result = HttpDataHelp.postExamBaseContent(url, token, params)
        try {
            val mapper = ObjectMapper()
            bean = mapper.treeToValue(mapper.readTree(result), ExamStateResult::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return bean
    }

    /**
     * 答案提交
     */
    fun submitAnswers(token: String, list: List<ExamTestItem>): AnyExamResult? {
        val url = "${Global.serverExam}modules/qhistory/submitAnswers"
        var bean: AnyExamResult? = null
        // The body is a list with one id and studentAnswer pair per item, in the order of the
        // given list; an empty list sends no pairs.
        val params = list.map {
            mapOf("id" to it.id, "studentAnswer" to it.studentAnswer)
        }
        val result = HttpDataHelp.postExamBaseContent(url, token, params)
        try {
            val mapper = ObjectMapper()
            bean = mapper.treeToValue(mapper.readTree(result), AnyExamResult::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return bean
    }

    /**
     * 交卷
     */
    fun handedPaper(token: String, id: String): AnyExamResult? {
        val url = "${Global.serverExam}modules/testhistory/handedPaper"
        var bean: AnyExamResult? = null
        val params = mapOf("id" to id)
        val result = HttpDataHelp.postExamBaseContent(url, token, params)
        try {
            val mapper = ObjectMapper()
            bean = mapper.treeToValue(mapper.readTree(result), AnyExamResult::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return bean
    }
}
