/*
 * Wraps the master-live HTTP endpoints. Each function builds a parameter map, posts it through
 * HttpDataHelp.postBaseContent to a path under Global.serverV1, and parses the reply with a new
 * Jackson mapper. Every function except updateLiveStatus and dirtyWordsSearch adds the current
 * user's code from InfoBiz. Parse errors are caught and printed and become null, except in
 * singleMasterLiveList, which returns a page holding whatever was parsed before the failure. Four
 * readers accept data only when returnCode is the text "0", and no state is kept between calls.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.OrderDetailBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.beans.PageHelp
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object MasterLiveBiz {
    /**
     * Builds one page by flattening date groups. returnData.data is an array of groups, each with
     * a date and an inner data array. Every item parsed from a group's inner array gets that
     * group's date copied into it, and items are appended in response order.
     */
    fun singleMasterLiveList(page: String,liveFlag:String="0"): PageBase<MasterLiveItem> {
        val url = Global.serverV1 + "masterLive/singleMasterLiveList"
        val map = HashMap<String, Any?>().apply {
            put("pageNo", page)
            put("pageSize", PageHelp.PAGE_SIZE)
            put("userCode", InfoBiz.userBizCode)
            put("beginDate", "")
            put("endDate", "")
            put("liveTitle", "")
            put("liveFlag",liveFlag)
        }
        val str = HttpDataHelp.postBaseContent(url, map)
        val list = ArrayList<MasterLiveItem>()
        var maxPages = 0
        try {
            val mapper = jacksonObjectMapper()
            val result: JsonNode = mapper.readTree(str)
            val data = result.get("returnData")
            // Without a total node, the list stays empty and maxPages stays 0.
            if (data != null && data.has("total")) {
                // A non-numeric total reads as -1; then -1 / size is 0 and -1 % size is not
                // positive, so maxPages stays 0.
                val total = data.get("total").asInt(-1)
                // Ceiling division: with a page size of 10, a total of 25 gives 25 / 10 = 2, and
                // the remainder of 5 adds one page, so there are 3 pages.
                maxPages = total / PageHelp.PAGE_SIZE
                if (total % PageHelp.PAGE_SIZE > 0) maxPages++
                for (it in data.get("data")){
                    val date = it.get("date").asText()
                    it.get("data").map { item -> mapper.treeToValue(item, MasterLiveItem::class.java) }.apply {
                        // apply writes the date into the parsed items themselves, and run then
                        // appends that same list.
                        forEach { it.date=date }
                    }.run {
                        list.addAll(this)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The page is built outside the try, so a failed parse still returns a page object rather
        // than null.
        return PageBase<MasterLiveItem>().apply {
            // parseInt runs outside the try, so a page string that is not an integer throws
            // NumberFormatException to the caller.
            this.currentPageNum = Integer.parseInt(page)
            this.maxPage = maxPages
            this.list = list
        }
    }

    /**
     * Maps returnData.data to course items and passes them, returnData.count, pageNo and PAGE_SIZE
     * to PageBase.from. It does not check returnCode, so an error reply that lacks these nodes
     * throws inside the try and yields null.
     */
    fun masterLiveList(pageNo: Int): PageBase<MasterCourseItem>? {
        val url = Global.serverV1 + "masterLive/masterLiveList"
        val map = hashMapOf(
            "userCode" to InfoBiz.userBizCode,
            "pageNo" to pageNo, "pageSize" to PageHelp.PAGE_SIZE
        )
        val response = HttpDataHelp.postBaseContent(url, map)
        return try {
            val mapper = jacksonObjectMapper()
            val data = mapper.readTree(response).get("returnData")
            val items = data.get("data").map { mapper.treeToValue(it, MasterCourseItem::class.java) }
            PageBase.from(items, data.get("count").asInt(), pageNo, PageHelp.PAGE_SIZE)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getMasterLiveDetail(courseCode: String): MasterCourseInfo? {
        val url = Global.serverV1 + "masterLive/masterLiveDetail"
        val map = hashMapOf("courseCode" to courseCode, "userCode" to InfoBiz.userBizCode)
        val content = HttpDataHelp.postBaseContent(url, map)
        return try {
            val mapper = jacksonObjectMapper()
            val result = mapper.readTree(content)
            // The safe calls make a missing returnCode compare unequal to "0" instead of throwing;
            // any other code returns null without an exception.
            if (result?.get("returnCode")?.asText() == "0") {
                // This return leaves the whole function, so the trailing null is reached only when
                // returnCode is not "0".
                return mapper.treeToValue(result.get("returnData").get("data"), MasterCourseInfo::class.java)
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the same returnCode rule as getMasterLiveDetail, but sends both the live code and the
     * course code and maps a single live detail.
     */
    fun getMasterLiveInfo(liveCode: String, courseCode: String): MasterLiveDetail? {
        val url = Global.serverV1 + "masterLive/singleMasterLiveDetail"
        val map = hashMapOf(
            "liveCode" to liveCode,
            "courseCode" to courseCode,
            "userCode" to InfoBiz.userBizCode
        )
        val content = HttpDataHelp.postBaseContent(url, map)
        return try {
            val mapper = jacksonObjectMapper()
            val result = mapper.readTree(content)
            if (result?.get("returnCode")?.asText() == "0") {
                return mapper.treeToValue(result.get("returnData").get("data"), MasterLiveDetail::class.java)
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The one argument is sent as both liveCode and courseCode. The whole reply is mapped to
     * AnyResult whatever its returnCode, so the caller has to inspect the result.
     */
    fun studentJoinMasterLive(code: String): AnyResult? {
        val url = Global.serverV1 + "masterLive/studentJoinMasterLive"
        val map = hashMapOf(
            "liveCode" to code,
            "courseCode" to code,
            "userCode" to InfoBiz.userBizCode
        )
        val content = HttpDataHelp.postBaseContent(url, map)
        return try {
            val mapper = jacksonObjectMapper()
            val result = mapper.readTree(content)
            mapper.treeToValue(result, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads returnData.ThumbsUpCount with the capital T exactly as sent. A non-numeric node gives
     * 0, while a missing node throws and gives null.
     */
    fun selStudentThumbsUpCount(code: String): Int? {
        val url = Global.serverV1 + "masterLive/selStudentThumbsUpCount"
        val map = hashMapOf(
            "liveCode" to code,
            "userCode" to InfoBiz.userBizCode
        )
        val content = HttpDataHelp.postBaseContent(url, map)
        return try {
            val mapper = jacksonObjectMapper()
            val result = mapper.readTree(content)
            result.get("returnData").get("ThumbsUpCount").asInt()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Maps returnData itself, not a nested data node, into MasterLiveFinishInfo, and only when
     * returnCode is "0".
     */
    fun getMasterLiveFinishInfo(code: String): MasterLiveFinishInfo? {
        val url = Global.serverV1 + "masterLive/singleMasterLiveCount"
        val map = hashMapOf(
            "liveCode" to code,
            "userCode" to InfoBiz.userBizCode
        )
        val content = HttpDataHelp.postBaseContent(url, map)
        return try {
            val mapper = jacksonObjectMapper()
            val result = mapper.readTree(content)
            if (result?.get("returnCode")?.asText() == "0") {
                return mapper.treeToValue(result.get("returnData"), MasterLiveFinishInfo::class.java)
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun selMasterOrderList(pageNo: Int): PageBase<OrderDetailBean>? {
        val url = Global.serverV1 + "masterLive/selMasterOrderList"
        val map = hashMapOf(
            "pageNo" to pageNo,
            "pageSize" to PageHelp.PAGE_SIZE,
            "userCode" to InfoBiz.userBizCode
        )
        val content = HttpDataHelp.postBaseContent(url, map)
        return try {
            val mapper = jacksonObjectMapper()
            val result = mapper.readTree(content)
            if (result?.get("returnCode")?.asText() == "0") {
                val returnData = result.get("returnData")
                val list = returnData.get("data").map { mapper.treeToValue(it, OrderDetailBean::class.java) }
                val total = returnData.get("count").asInt()
                // Uses the same ceiling division as singleMasterLiveList: a count of 21 with a
                // page size of 10 gives 2 + 1 = 3 pages. The raw total is also stored on the page.
                var maxPage = total / PageHelp.PAGE_SIZE
                if (total % PageHelp.PAGE_SIZE > 0) {
                    maxPage++
                }
                return PageBase<OrderDetailBean>().apply {
                    this.list = ArrayList<OrderDetailBean>(list)
                    this.maxPage = maxPage
                    this.currentPageNum = pageNo
                    this.total = total
                }
            }
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Sends only liveCode and status, without the user code. The reply is mapped to AnyResult
     * whatever its returnCode, and any parse error gives null.
     */
    fun updateLiveStatus(code: String, status: Int): AnyResult? {
        val url = Global.serverV1 + "masterLive/updateMasterLiveStatus"
        val map = hashMapOf("liveCode" to code, "status" to status)
        val str = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = jacksonObjectMapper()
            return mapper.treeToValue(mapper.readTree(str), AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    // 检查消息中的敏感词
    fun dirtyWordsSearch(liveCode: String,content:String): AnyResult? {
        val url = Global.serverV1 + "masterLive/selForbidWords"
        val map = hashMapOf("sendMge" to content, "liveCode" to liveCode)
        val str = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = jacksonObjectMapper()
            val result=mapper.readTree(str)
            val node=result.get("returnData")
            if(node.get("isForbidWords").asBoolean()){
                return AnyResult.error("检测出敏感词！")
            }
            return AnyResult.success("")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
