/*
 * Wraps the live-room endpoints under Global.serverV1. Each method builds a parameter map, posts
 * it with the blocking HttpDataHelp.postBaseContent and parses the reply with a new Jackson
 * ObjectMapper, so it holds the calling thread until the reply arrives. Replies are read as an
 * envelope where returnCode "0" marks success and the payload sits under returnData.data. Parsing
 * errors are printed and turned into a null result, except in dirtyWordsSearch, which always
 * returns an AnyResult. Several requests send the logged-in user's bizCode from InfoBiz.
 */
package com.elritia.jnds.biz

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.beans.SYLiveRoomBean
import com.elritia.jnds.beans.SYLiveRoomPageBean
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

/**
 * 直播间
 */
object LiveRoomBiz {

    /**
     * 重试获取直播Sig
     */
    fun getLiveSigRetry(userId: String, retryTime: Int = 3): String? {
        // The range 0..retryTime is inclusive, so the default of 3 makes up to 4 attempts. There
        // is a 2-second sleep after every failure, including the last, so about 8 seconds pass
        // before null is returned. A retryTime of 0 gives one attempt, and a negative value gives
        // none.
        for (i in 0..retryTime) {
            val liveSig = getLiveSig(userId)
            if (liveSig != null) return liveSig
            // An InterruptedException from the sleep is not caught here, so it reaches the caller.
            Thread.sleep(2000)
        }
        return null
    }

    /**
     * 获取直播Sig
     */
    private fun getLiveSig(userId: String): String? {
        val url = Global.serverV1 + "circleLiveSig"
        val map = HashMap<Any, Any>()
        map["account"] = userId
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        // The post happens before this try block, so any exception thrown by postBaseContent is
        // not caught here.
        try {
            // 获取解析数据
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(data)
            // Any returnCode other than "0", or a missing field, falls through to null.
            if (jsonNode?.get("returnCode")?.asText("") == "0") {
                // If returnData or data is missing, get returns null and the call throws. The
                // catch below then turns that into null.
                return jsonNode.get("returnData").get("data").asText(null)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * 更新直播开关状态
     */
    fun updateLiveStatus(code: String, status: String, virtualNum: String): AnyResult? {
        val url = Global.serverV1 + "live-broadcast/update-live-broadcast"
        val map = HashMap<Any, Any>()
        map["code"] = code
        map["status"] = status
        map["virtualNum"] = virtualNum
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        try {
            // 获取解析数据
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(data)
            // The whole envelope is mapped without checking returnCode, so callers must inspect
            // the AnyResult themselves.
            return objectMapper.treeToValue(jsonNode, AnyResult::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * 提交班级用户回看记录
     */
    fun classUserReviewlog(roomCode: String, status: String): AnyResult? {
        val url = Global.serverV1 + "live-broadcast/classUserReviewlog"
        val map = HashMap<Any, Any>()
        map["roomCode"] = roomCode
        // Sends "" when no user is stored.
        map["userCode"] = InfoBiz.getUserBizCode()
        map["status"] = status
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        try {
            // 获取解析数据
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(data)
            return objectMapper.treeToValue(jsonNode, AnyResult::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * 检测敏感词
     */
    fun dirtyWordsSearch(content: String): AnyResult? {
        val url = Global.serverV1 + "dirtyWordsSearch"
        val map = HashMap<Any, Any>()
        map["content"] = content
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        // The result is created before parsing, so this method returns an AnyResult even when
        // parsing fails.
        val result = AnyResult()
        try {
            // 获取解析数据
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(data)
            result.apply {
                // returnCode is assigned before the returnMsg chain runs. If the unpassReason path
                // is missing, the chain throws after returnCode is already set, and returnMsg
                // keeps its default.
                returnCode = jsonNode?.get("returnCode")?.asText("")
                returnMsg = jsonNode
                    .get("returnData")
                    .get("data")
                    .get("unpassReason")
                    .asText(null)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    /**
     * 直播间状态详情
     * @param bizCode 回看代号
     */
    fun statusLiveDetail(bizCode: String): SYLiveRoomBean? {
        // Reuses the list endpoint, filtered by reviewCode, and keeps only the first room. pageNo
        // is sent as the string "1" here but as an Int in recommendLiveList.
        val url = Global.serverV1 + "recommendLiveList"
        val map = HashMap<Any, Any>()
        map["reviewCode"] = bizCode
        map["pageNo"] = "1"
        map["pageSize"] = 20
        map["studentId"] = InfoBiz.getUserBizCode()
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        try {
            // 获取解析数据
            val mapper = ObjectMapper()
            val node = mapper.readTree(data)
            val returnCode = node?.get("returnCode")?.asText("")
            if (returnCode == "0") {
                return mapper.treeToValue(
                    node.get("returnData").get("data")[0],
                    SYLiveRoomBean::class.java
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * 直播间列表详情
     */
    fun recommendLiveList(status: String, pageNo: Int): SYLiveRoomPageBean? {
        val url = Global.serverV1 + "recommendLiveList"
        val map = HashMap<Any, Any>()
        map["liveStatus"] = status
        map["pageNo"] = pageNo
        map["pageSize"] = 20
        map["studentId"] = InfoBiz.getUserBizCode()
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        try {
            // 获取解析数据
            val mapper = ObjectMapper()
            val node = mapper.readTree(data)
            val returnCode = node?.get("returnCode")?.asText("")
            if (returnCode == "0") {
                val data = node.get("returnData")
                // If returnData or data is missing, !! throws. The exception is caught and the
                // method returns null.
                val dataList = data?.get("data")?.map { item ->
                    mapper.treeToValue(item, SYLiveRoomBean::class.java)
                }!!
                // 创建对象
                val bo = SYLiveRoomPageBean()
                bo.currentPageNum = pageNo
                // Page count is inferred from a full page. For example, pageNo 3 with 20 items
                // sets maxPage to 4, and 7 items sets it to 3. A last page of exactly 20 items
                // therefore leads to one more request.
                if (dataList.size == 20) bo.maxPage = pageNo + 1
                else bo.maxPage = pageNo
                bo.list = ArrayList(dataList)
                return bo
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }
}
