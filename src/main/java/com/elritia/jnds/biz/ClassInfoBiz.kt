/*
 * Fetches paged class lists, class live-broadcast lists, a teacher's live schedule, single live
 * details and a class's student roster from live-broadcast endpoints under Global.serverV1. Each
 * method builds a parameter map, posts it with HttpDataHelp.postBaseContent, parses the reply with
 * a fresh Jackson ObjectMapper and maps JSON nodes onto bean classes. The three list methods share
 * one paging scheme: a fixed page size of 20, a page count derived from returnData.total, and a
 * page bean carrying the requested page number. Parse failures are printed and swallowed, so
 * callers see a null list or null result instead of an exception.
 */
package com.elritia.jnds.biz

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.beans.LiveDetailBean
import com.elritia.jnds.beans.LivePlanGroupBean
import com.elritia.jnds.beans.LiveStudentBean
import com.elritia.jnds.beans.MyClassBean
import com.elritia.jnds.beans.MyLiveBean
import com.elritia.jnds.beans.PageLivePlanBean
import com.elritia.jnds.beans.PageMyClassBean
import com.elritia.jnds.beans.PageMyLiveBean
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

/**
 * 班级直播信息
 */
object ClassInfoBiz {

    /**
     * 班级列表
     */
    fun getClassList(page: String): PageMyClassBean {
        // Fixed page size; it is both sent to the server and used below to turn the total count
        // into a page count, so the two uses must stay equal.
        val pageSize = 20
        val url = "${Global.serverV1}live-broadcast/class-list"
        var maxPage = 0
        // Stays null when the reply lacks returnData or total, or when parsing fails before it is
        // created, so callers can tell that apart from an empty page.
        var list: ArrayList<MyClassBean>? = null
        val params = hashMapOf<String, Any>()
        params["page"] = page
        params["pageSize"] = pageSize
        // Teachers are queried by teacherCode and everyone else by studentCode, and both carry the
        // same user business code.
        if (InfoBiz.isTeacherUser()) {
            params["teacherCode"] = InfoBiz.getUserBizCode()
        } else {
            params["studentCode"] = InfoBiz.getUserBizCode()
        }
        params["className"] = ""
        val result = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val jsonData = mapper.readTree(result)
            val returnData = if (jsonData?.has("returnData") == true) jsonData["returnData"] else null
            if (returnData?.has("total") == true) {
                // A total that is not numeric reads as -1, which gives maxPage 0 below because -1
                // / 20 is 0 and -1 % 20 is -1.
                val total = returnData["total"].asInt(-1)
                // Ceiling division: a total of 45 gives 45 / 20 = 2, plus one for the remainder 5,
                // so 3 pages; a total of 40 gives exactly 2.
                maxPage = total / pageSize
                if (total % pageSize > 0) maxPage += 1
                // Created before the items are read, so an item that fails to map leaves the items
                // added so far in the returned list.
                list = ArrayList()
                val dataNode = if (returnData.has("data")) returnData["data"] else null
                if (dataNode != null) {
                    dataNode.forEach {
                        list.add(mapper.treeToValue(it, MyClassBean::class.java))
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val pageBean = PageMyClassBean()
        // Runs outside the try, so a page string that is not an integer throws
        // NumberFormatException to the caller.
        pageBean.currentPageNum = page.toInt()
        pageBean.maxPage = maxPage
        pageBean.list = list
        return pageBean
    }

    /**
     * 班级直播列表
     */
    fun getLiveList(page: String, classCode: String, status: String = ""): PageMyLiveBean {
        val pageSize = 20
        val url = "${Global.serverV1}live-broadcast/live-broadcast-list"
        var maxPage = 0
        var list: ArrayList<MyLiveBean>? = null
        val params = hashMapOf<String, Any>()
        params["page"] = page
        params["pageSize"] = pageSize
        params["majorUserCode"] = InfoBiz.getUserBizCode()
        params["classCode"] = classCode
        // Student and teacher codes go out empty; the class is selected by classCode, and status
        // defaults to an empty string.
        params["studentCode"] = ""
        params["teacherCode"] = ""
        params["status"] = status
        val result = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val jsonData = mapper.readTree(result)
            val returnData = if (jsonData?.has("returnData") == true) jsonData["returnData"] else null
            if (returnData?.has("total") == true) {
                val total = returnData["total"].asInt(-1)
                maxPage = total / pageSize
                if (total % pageSize > 0) maxPage += 1
                list = ArrayList()
                val dataNode = if (returnData.has("data")) returnData["data"] else null
                if (dataNode != null) {
                    dataNode.forEach {
                        list.add(mapper.treeToValue(it, MyLiveBean::class.java))
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val pageBean = PageMyLiveBean()
        pageBean.currentPageNum = page.toInt()
        pageBean.maxPage = maxPage
        pageBean.list = list
        return pageBean
    }

    /**
     * 获取排课列表
     */
    fun getLivePlanList(page: String, status: String = ""): PageLivePlanBean {
        val pageSize = 20
        val url = "${Global.serverV1}live-broadcast/live-broadcast-plan"
        var maxPage = 0
        var list: ArrayList<LivePlanGroupBean>? = null
        val params = hashMapOf<String, Any>()
        params["page"] = page
        params["pageSize"] = pageSize
        params["classCode"] = ""
        // The schedule is looked up by teacherCode only, with classCode left empty.
        params["teacherCode"] = InfoBiz.getUserBizCode()
        params["status"] = status
        val result = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val jsonData = mapper.readTree(result)
            val returnData = if (jsonData?.has("returnData") == true) jsonData["returnData"] else null
            if (returnData?.has("total") == true) {
                val total = returnData["total"].asInt(-1)
                maxPage = total / pageSize
                if (total % pageSize > 0) maxPage += 1
                list = ArrayList()
                val dataNode = if (returnData.has("data")) returnData["data"] else null
                if (dataNode != null) {
                    dataNode.forEach {
                        list.add(mapper.treeToValue(it, LivePlanGroupBean::class.java))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Copies each group's date onto every detail in it, so a detail carries its date when used
        // apart from its group; this runs after the try, so a partly filled list gets dates too.
        list?.forEach { plan ->
            plan.data?.forEach { detail ->
                detail.date = plan.date
            }
        }
        val pageBean = PageLivePlanBean()
        pageBean.currentPageNum = page.toInt()
        pageBean.maxPage = maxPage
        pageBean.list = list
        return pageBean
    }

    /**
     * 直播详情
     */
    fun getLiveInfo(code: String): LiveDetailBean? {
        val url = "${Global.serverV1}live-broadcast/live-broadcast"
        var bean: LiveDetailBean? = null
        val params = hashMapOf<String, Any>()
        params["code"] = code

        val result = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val jsonData = mapper.readTree(result)
            val returnCode = jsonData?.get("returnCode")?.asText()
            // Only a returnCode whose text is "0" is accepted, and asText also turns a numeric 0
            // into "0"; any other code leaves the result null.
            if (returnCode == "0") {
                bean = mapper.treeToValue(jsonData["returnData"], LiveDetailBean::class.java)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return bean
    }

    /**
     * 学生列表(班级内)
     */
    fun getStudentList(classCode: String): List<LiveStudentBean>? {
        val url = "${Global.serverV1}live-broadcast/student-list"
        var list: List<LiveStudentBean>? = null
        val params = hashMapOf<String, Any>()
        params["classCode"] = classCode
        val result = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val jsonData = mapper.readTree(result)
            val returnCode = jsonData?.get("returnCode")?.asText()
            if (returnCode == "0") {
                // If returnData or data is absent, the lookup yields null and the dereference
                // throws inside the try, so the method returns null.
                val node = jsonData["returnData"]["data"]
                list = node.map {
                    mapper.treeToValue(it, LiveStudentBean::class.java)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return list
    }

}
