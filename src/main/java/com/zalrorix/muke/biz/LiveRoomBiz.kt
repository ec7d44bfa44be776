/*
 * Wraps the live-room HTTP endpoints under Global.serverV1: each method builds a parameter map,
 * posts it with HttpDataHelp.postBaseContent and parses the JSON reply with a new Jackson mapper.
 * Parse failures are printed and turned into null, or into a partly filled AnyResult for
 * dirtyWordsSearch, so callers must treat null as failure. The calls block on the network, and
 * getLiveSigRetry also sleeps between tries. Several requests send InfoBiz.userBizCode, which is
 * empty when no user is saved.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.LiveTicketBean
import com.zalrorix.muke.beans.PageHelp
import com.zalrorix.muke.beans.SYLiveRoomBean
import com.zalrorix.muke.beans.SYLiveRoomPageBean
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object LiveRoomBiz {


    // Tries retryTime + 1 times, waiting one second after each failed attempt
    fun getLiveSigRetry(userId: String, retryTime: Int = 3): String? {
        // With the default retryTime of 3 there are up to four requests; if all fail, the loop
        // also sleeps after the last one, so null comes back after about four seconds of waiting.
        var token: String? = null
        var i = 0
        while (i <= retryTime) {
            token = getLiveSig(userId)
            if (token != null) break
            Thread.sleep(1000)
            i++
        }
        return token
    }

    private fun getLiveSig(userId: String): String? {
        var token: String? = null
        val url = Global.serverV1 + "circleLiveSig"
        val paramsMap = HashMap<String, Any>()
        paramsMap["account"] = userId
        val content = HttpDataHelp.postBaseContent(url, paramsMap)
        try {
            val node = jacksonObjectMapper().readTree(content)
            val code = node?.get("returnCode")?.asText("")
            // Only a returnCode of "0" is accepted; if returnData or data is then missing, the
            // resulting exception is caught and null is returned.
            if (code == "0") {
                token = node["returnData"]["data"].asText(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return token
    }


    fun updateLiveStatus(code: String, status: String, virtualNum: String): AnyResult? {
        var result: AnyResult? = null
        val url = Global.serverV1 + "live-broadcast/update-live-broadcast"
        val paramsMap = HashMap<String, Any>()
        paramsMap["code"] = code
        paramsMap["status"] = status
        paramsMap["virtualNum"] = virtualNum
        val content = HttpDataHelp.postBaseContent(url, paramsMap)
        try {
            val mapper = jacksonObjectMapper()
            val node = mapper.readTree(content)
            // The whole reply is mapped into AnyResult without checking returnCode, so the caller
            // must inspect the code itself.
            result = mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun liveStatusUpdate(isTeacher: Boolean, classCode: String, liveCode: String, recordCode: String, onlineStudentNum: String, liveType: String, type: String): LiveTicketBean? {
        var result: LiveTicketBean? = null
        // Teachers and students post to different endpoints, and recordCode goes under a
        // role-specific key; onlineStudentNum is sent only for teachers.
        val url =
            Global.serverV1 + if (isTeacher) "studentlive/TeacherLiveRecord" else "studentlive/studentStudyLive"
        val paramsMap = HashMap<String, Any>()
        paramsMap["userCode"] = InfoBiz.userBizCode
        paramsMap["type"] = type
        paramsMap["liveType"] = liveType
        paramsMap["classCode"] = classCode
        paramsMap["liveCode"] = liveCode
        if (isTeacher) {
            paramsMap["teacherRecordCode"] = recordCode
            paramsMap["onlineStudentNum"] = onlineStudentNum
        } else {
            paramsMap["studentRecordCode"] = recordCode
        }
        val content = HttpDataHelp.postBaseContent(url, paramsMap)
        try {
            val mapper = jacksonObjectMapper()
            // Only the returnData object is mapped, and returnCode is not checked.
            val node = mapper.readTree(content)["returnData"]
            result = mapper.treeToValue(node, LiveTicketBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun classUserReviewlog(roomCode: String, status: String): AnyResult? {
        var result: AnyResult? = null
        val url = Global.serverV1 + "live-broadcast/classUserReviewlog"
        val paramsMap = HashMap<String, Any>()
        paramsMap["roomCode"] = roomCode
        paramsMap["userCode"] = InfoBiz.userBizCode
        paramsMap["status"] = status
        val content = HttpDataHelp.postBaseContent(url, paramsMap)
        try {
            val mapper = jacksonObjectMapper()
            val node = mapper.readTree(content)
            // As in updateLiveStatus, the full reply becomes the AnyResult and the caller checks
            // its code.
            result = mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun dirtyWordsSearch(content: String): AnyResult {
        val url = Global.serverV1 + "dirtyWordsSearch"
        val paramsMap = HashMap<String, Any>()
        paramsMap["content"] = content
        val data = HttpDataHelp.postBaseContent(url, paramsMap)
        // Never returns null. returnCode is copied before the deep read, so a reply without
        // returnData.data.unpassReason still carries its code while returnMsg keeps its default.
        val result = AnyResult()
        try {
            val node = jacksonObjectMapper().readTree(data)
            val msg = node?.get("returnCode")?.asText("")
            result.returnCode = msg
            result.returnMsg = node!!["returnData"]["data"]["unpassReason"].asText(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    fun statusLiveDetail(bizCode: String): SYLiveRoomBean? {
        val url = Global.serverV1 + "recommendLiveList"
        val paramsMap = HashMap<String, Any>()
        // This reuses the recommendLiveList endpoint filtered by reviewCode and keeps only the
        // first element of data.
        paramsMap["reviewCode"] = bizCode
        paramsMap["pageNo"] = "1"
        paramsMap["pageSize"] = PageHelp.PAGE_SIZE
        paramsMap["studentId"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(url, paramsMap)
        try {
            val mapper = jacksonObjectMapper()
            val node = mapper.readTree(content)
            val code = node?.get("returnCode")?.asText("")
            if (code == "0") {
                val info = node["returnData"]["data"][0]
                return mapper.treeToValue(info, SYLiveRoomBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    fun recommendLiveList(status: String, pageNo: Int): SYLiveRoomPageBean? {
        val url = Global.serverV1 + "recommendLiveList"
        val paramsMap = HashMap<String, Any>()
        paramsMap["liveStatus"] = status
        paramsMap["pageNo"] = pageNo
        paramsMap["pageSize"] = PageHelp.PAGE_SIZE
        paramsMap["studentId"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(url, paramsMap)
        try {
            val mapper = jacksonObjectMapper()
            val node = mapper.readTree(content)
            val code = node?.get("returnCode")?.asText("")
            if (code == "0") {
                val list = node!!["returnData"]?.get("data")?.map {
                    mapper.treeToValue(it, SYLiveRoomBean::class.java)
                }
                val pageBean = SYLiveRoomPageBean()
                pageBean.currentPageNum = pageNo
                // Page count is inferred, not reported: if page 2 comes back with exactly
                // PAGE_SIZE rooms, maxPage becomes 3 so another page can be requested; a shorter
                // page sets maxPage to 2. A missing data array leaves list null, and the resulting
                // exception is caught, giving null.
                pageBean.maxPage = if (list!!.size == PageHelp.PAGE_SIZE) pageNo + 1 else pageNo
                pageBean.list = ArrayList(list)
                return pageBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
