/*
 * Fetches the home screen sections from the server: banners, expert recommendations, the training
 * voucher count, whether the training-record guide is needed, live broadcasts, classic courses and
 * works. Every method builds form parameters, posts them to an endpoint under Global.serverV1
 * through HttpDataHelp.postBaseContent, which hands back the reply string, and parses that string
 * with Jackson. A result is returned only when returnCode reads "0". Any other code, or any
 * exception while parsing, yields null. The object holds no fields, so the calls share no state
 * and need no order.
 */
package com.elritia.jnds.app.home.fragment_home

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.beans.HomeBannerItem
import com.elritia.jnds.beans.HomeLiveItem
import com.elritia.jnds.beans.HomeRecommendTopItem
import com.elritia.jnds.beans.HomeRecommendWorkItem
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

object HomeDataBiz {


    /**
     * 获取首页轮播图
     */
    fun getBannerList(): List<HomeBannerItem>? {
        val url = Global.serverV1 + "resRecommendList"
        val params = HashMap<String, String>().apply {
            put("recommendColumn", "TYPE_HOME_BANNER")
            put("pageNo", "1")
            // Only the first page is requested, so at most 100 banners come back.
            put("pageSize","100")
        }
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            // The null-safe calls cover a null tree or a missing returnCode. The comparison is on
            // text, so both a numeric 0 and the string "0" match.
            if (node?.get("returnCode")?.asText() == "0") {
                // If returnData, data or list is missing, get returns null and the chained call
                // throws; the catch below turns that into null. An empty list array gives an empty
                // list, not null.
                return node.get("returnData").get("data").get("list").map {
                    mapper.treeToValue(it, HomeBannerItem::class.java)
                }
            }
        }catch (e:Exception){
            // Failures are only logged, so callers cannot tell a network or parse error from a
            // non-zero returnCode.
            e.printStackTrace()

        }
        return null
    }


    /**
     * 获取首页行业专家推荐
     */
    fun getJndsRecommendList(): List<HomeBannerItem>? {
        val url = Global.serverV1 + "resRecommendList"
        val params = HashMap<String, String>().apply {
            // This uses the same endpoint as the banners and differs only in the column. The items
            // are mapped into HomeBannerItem as well.
            put("recommendColumn", "TYPE_HOME_INDUSTRY_EXPERT")
            put("pageNo", "1")
            put("pageSize","100")
        }
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            if (node?.get("returnCode")?.asText() == "0") {
                return node.get("returnData").get("data").get("list").map {
                    mapper.treeToValue(it, HomeBannerItem::class.java)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()

        }
        return null
    }

    /**
     * 获取培训券数量
     */
    fun getSelTrainVoucherNum(): Int? {
        val url = Global.serverV1 + "selTrainVoucherNum"
        val params = HashMap<String, String>().apply {
            // The reply is scoped to the current user's code from InfoBiz.
            put("userCode", InfoBiz.getUserBizCode())
        }
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val node = ObjectMapper().readTree(content)
            if (node?.get("returnCode")?.asText() == "0") {
                // A voucherNum that cannot be read as a number gives -1. A missing voucherNum
                // throws and ends as null. So null means the request failed, and -1 means the
                // value was unreadable.
                return node.get("returnData").get("voucherNum").asInt(-1)
            }
        }catch (e:Exception){
            e.printStackTrace()

        }
        return null
    }

    /**
     * 是否显示培训档案引导页
     */
    fun findStuInfo(): Boolean? {
        val url = Global.serverV1 + "findStuInfo"
        val params = HashMap<String, String>().apply {
            put("userCode", InfoBiz.getUserBizCode())
        }
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val node = ObjectMapper().readTree(content)
            if (node?.get("returnCode")?.asText() == "0") {
                // Jackson's asBoolean turns the text "true" into true and any other non-boolean
                // value into false. A missing isNeed throws and ends as null.
                return node.get("returnData").get("isNeed").asBoolean(false)
            }
        }catch (e:Exception){
            e.printStackTrace()

        }
        return null
    }

    /**
     * 获取 首页 直播列表
     */
    fun getLiveList(): List<HomeLiveItem>? {
        val url = Global.serverV1 + "recommendLiveList"
        val params = HashMap<String, String>().apply {
            put("recommend", "1")
            put("pageNo", "1")
            put("pageSize", "8")
            // The filters are sent as empty strings and are not left out.
            put("circleCode", "")
            put("date", "")
            put("liveStatus", "")
            put("reviewCode", "")
            put("workCode", "")
        }
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            if (node?.get("returnCode")?.asText() == "0") {
                // Live items sit directly under returnData.data, not under a list node like the
                // other sections. Changing this path to data.list would break parsing.
                return node.get("returnData").get("data").map {
                    mapper.treeToValue(it, HomeLiveItem::class.java)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()

        }
        return null
    }

    /**
     * 获取 首页 精品课程列表
     */
    fun getRecommendTopList(): List<HomeRecommendTopItem>? {
        val url = Global.serverV1 + "queryListByBeanForApi"
        val params = HashMap<String, String>().apply {
            put("recommendColumn", "TYPE_HOME_CLASSIC_COURSE")
            put("pageNo", "1")
            // Only three classic courses are fetched.
            put("pageSize", "3")
        }
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            if (node?.get("returnCode")?.asText() == "0") {
                return node.get("returnData").get("data").get("list").map {
                    mapper.treeToValue(it, HomeRecommendTopItem::class.java)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()

        }
        return null
    }

    /**
     * 获取 首页 作品列表
     */
    fun getRecommendWorkList(): List<HomeRecommendWorkItem>? {
        // The works come from their own endpoint, with no recommendation column.
        val url = Global.serverV1 + "homeWorkList"
        val params = HashMap<String, String>().apply {
            put("pageNo", "1")
            put("pageSize", "3")
        }
        val content = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            if (node?.get("returnCode")?.asText() == "0") {
                return node.get("returnData").get("data").get("list").map {
                    mapper.treeToValue(it, HomeRecommendWorkItem::class.java)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()

        }
        return null
    }
}
