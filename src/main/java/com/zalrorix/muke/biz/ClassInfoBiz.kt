/*
 * Fetches live-class data from the server for the signed-in user: paged class lists, live lists
 * and live plans, plus one live's details and a class's student roster. Each method builds a
 * parameter map, posts it with HttpDataHelp.postBaseContent and parses the reply with a new
 * Jackson mapper. The three paged methods share one pattern: they read returnData.total, turn it
 * into a page count by rounding up its division by PageHelp.PAGE_SIZE, and map returnData.data
 * into beans. The detail and roster methods accept a reply only when returnCode is "0". Parse
 * failures are caught and printed, which leaves an empty or null result.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.beans.LiveDetailBean
import com.zalrorix.muke.beans.LivePlanBean
import com.zalrorix.muke.beans.LivePlanGroupBean
import com.zalrorix.muke.beans.LiveStudentBean
import com.zalrorix.muke.beans.MyLiveBean
import com.zalrorix.muke.beans.PageHelp
import com.zalrorix.muke.beans.PageLivePlanBean
import com.zalrorix.muke.beans.PageMyLiveBean
import com.zalrorix.muke.beans.PageStudentLiveBean
import com.zalrorix.muke.beans.StudentLiveBean
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object ClassInfoBiz {

    /**
     * 开班课程列表
     * @param classCode 课程code
     * @param liveStatus 直播状态
     * @param isClassOver 开班状态
     * @param page 页码（分页，每页20条）
     */
    fun getClassList(classCode: String, liveStatus: String, isClassOver: String, page: String): PageStudentLiveBean? {
        val url = Global.serverV1 + "live-broadcast/class-list"
        val map = HashMap<String, Any>()
        val pageSize = PageHelp.PAGE_SIZE
        with(map) {
            put("page", page)
            // Blank filters are left out of the request instead of being sent empty.
            if (classCode.isNotBlank()) put("classCode", classCode)
            if (liveStatus.isNotBlank()) put("liveStatus", liveStatus)
            if (isClassOver.isNotBlank()) put("isClassOver", isClassOver)
            put("pageSize", pageSize)
            // The user's code goes under teacherCode or studentCode, depending on
            // InfoBiz.isTeacherUser, so one call lists either a teacher's classes or a student's
            // classes.
            if (InfoBiz.isTeacherUser) {
                put("teacherCode", InfoBiz.userBizCode)
            } else {
                put("studentCode", InfoBiz.userBizCode)
            }
            // className is always sent as an empty string.
            put("className", "")
        }

        val jsonStr = HttpDataHelp.postBaseContent(url, map)

        // data stays null and maxPage stays 0 unless returnData has a total field, so a reply
        // without total gives a page with no list.
        var data: ArrayList<StudentLiveBean>? = null
        var maxPage = 0
        try {
            val objectMapper = jacksonObjectMapper()
            val tree = objectMapper.readTree(jsonStr)
            tree["returnData"]?.let {
                if (it.has("total")) {
                    // A total that is not a number reads as -1. For any page size above 1 this
                    // gives maxPage 0, because -1 / pageSize is 0 and -1 % pageSize is negative.
                    val total = it["total"].asInt(-1)
                    // The division rounds up. With a total of 45 and a page size of 20, 45 / 20 is
                    // 2 and the remainder 5 adds one page, giving 3. A total of 40 gives exactly
                    // 2.
                    maxPage = (total / pageSize)
                    if (total % pageSize > 0) {
                        maxPage++
                    }
                    data = ArrayList<StudentLiveBean>().also { list->
                        it["data"]?.forEach {
                            val treeToValue = objectMapper.treeToValue(it, StudentLiveBean::class.java)
                            list.add(treeToValue)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // If parsing fails partway through, data stays null because it is assigned only after
            // the also block finishes. maxPage may already hold the computed count.
            e.printStackTrace()
        }

        // A page object is returned even on failure. page must be a numeric string, because toInt
        // runs outside the try and would throw.
        return PageStudentLiveBean().apply {
            currentPageNum = page.toInt()
            this.maxPage = maxPage
            list = data
        }
    }

    /**
     * 我的直播列表
     * @param page 页码（分页，每页20条）
     * @param classCode 课程code
     */
    fun getLiveList(page: String, classCode: String, status: String = ""): PageMyLiveBean? {
        val url = Global.serverV1 + "live-broadcast/live-broadcast-list"
        val map = HashMap<String, Any>()
        val pageSize = PageHelp.PAGE_SIZE

        // Every key is sent even when it is empty. status defaults to an empty string and
        // studentCode and teacherCode are always blank, so majorUserCode alone identifies the
        // user.
        with(map) {
            put("page", page)
            put("pageSize", pageSize)
            put("majorUserCode", InfoBiz.userBizCode)
            put("classCode", classCode)
            put("studentCode", "")
            put("teacherCode", "")
            put("status", status)
        }

        val jsonStr = HttpDataHelp.postBaseContent(url, map)

        var data: ArrayList<MyLiveBean>? = null
        var maxPage = 0
        try {
            val objectMapper = jacksonObjectMapper()
            val tree = objectMapper.readTree(jsonStr)
            tree["returnData"]?.let {
                if (it.has("total")) {
                    val total = it["total"].asInt(-1)
                    maxPage = (total / pageSize)
                    if (total % pageSize > 0) {
                        maxPage++
                    }
                    data = ArrayList<MyLiveBean>().also { list->
                        it["data"]?.forEach {
                            val treeToValue = objectMapper.treeToValue(it, MyLiveBean::class.java)
                            list.add(treeToValue)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PageMyLiveBean().apply {
            currentPageNum = page.toInt()
            this.maxPage = maxPage
            list = data
        }
    }

    /**
     * Lists the current user's live plans as groups, each with a date and its plans in data, paged
     * the same way as getClassList.
     */
    fun getLivePlanList(page: String, status: String = ""): PageLivePlanBean? {
        val url = Global.serverV1 + "live-broadcast/live-broadcast-plan"
        val map = HashMap<String, Any>()
        val pageSize = PageHelp.PAGE_SIZE
        with(map) {
            put("page", page)
            put("pageSize", pageSize)
            put("classCode", "")
            // The plans are filtered by the user's code as teacherCode, and classCode is left
            // empty.
            put("teacherCode", InfoBiz.userBizCode)
            put("status", status)
        }
        val jsonStr = HttpDataHelp.postBaseContent(url, map)
        var data: ArrayList<LivePlanGroupBean>? = null
        var maxPage = 0
        try {
            val objectMapper = jacksonObjectMapper()
            val tree = objectMapper.readTree(jsonStr)
            tree["returnData"]?.let {
                if (it.has("total")) {
                    val total = it["total"].asInt(-1)
                    maxPage = (total / pageSize)
                    if (total % pageSize > 0) {
                        maxPage++
                    }
                    data = ArrayList<LivePlanGroupBean>().also { list->
                        it["data"]?.forEach {
                            val treeToValue = objectMapper.treeToValue(it, LivePlanGroupBean::class.java)
                            list.add(treeToValue)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 每条直播计划记下所属分组的日期
        data?.forEach { groupBean ->
            groupBean.data?.forEach {
                // This runs after the try, so it sees only a list that parsed completely. Groups
                // or plans whose data is null are skipped.
                it.date = groupBean.date
            }
        }

        return PageLivePlanBean().apply {
            currentPageNum = page.toInt()
            this.maxPage = maxPage
            list = data
        }
    }


    /**
     * Returns the parsed returnData of one live only when returnCode is "0". It returns null
     * otherwise or on a parse error.
     */
    fun getLiveInfo(code: String): LiveDetailBean? {
        val url = Global.serverV1 + "live-broadcast/live-broadcast"
        val map = HashMap<String, String>()
        map["code"] = code
        val strContent = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = jacksonObjectMapper()
            val treeReturn = objectMapper.readTree(strContent)
            // The ?. chain lets a reply without returnCode fall through to null instead of
            // throwing.
            if (treeReturn?.get("returnCode")?.asText() == "0") {
                val node = treeReturn["returnData"]
                return objectMapper.treeToValue(node, LiveDetailBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 班级学生列表
     */
    fun getStudentList(classCode: String): List<LiveStudentBean>? {
        val url = Global.serverV1 + "live-broadcast/student-list"
        val map = HashMap<String, String>()
        map["classCode"] = classCode
        val strContent = HttpDataHelp.postBaseContent(url, map)
        try {
            val objectMapper = jacksonObjectMapper()
            val treeReturn = objectMapper.readTree(strContent)
            if (treeReturn?.get("returnCode")?.asText() == "0") {
                // If returnData or its data field is missing, indexing the null node throws and
                // the catch turns that into a null result. An empty data array gives an empty
                // list.
                return treeReturn["returnData"]["data"].map {
                    objectMapper.treeToValue(it, LiveStudentBean::class.java)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
