/*
 * Fetches the data behind the student home screen from the v1 server, one method per section:
 * banners, recommendation columns, news, live lists, works, alerts, a voucher count and two flags.
 * Each method builds a form map, calls HttpDataHelp.postBaseContent and uses its string result
 * directly, parses it into a Jackson tree with a fresh mapper, and maps the result into beans. A
 * null return means either the server answered with a returnCode other than "0" or some step
 * threw, and callers cannot tell the two apart. The object holds no state, so the methods can be
 * called in any order.
 */
package com.zalrorix.muke.app.home.student.fragment_home

import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterCourseItem
import com.zalrorix.muke.beans.HomeAlertItem
import com.zalrorix.muke.beans.HomeBannerItem
import com.zalrorix.muke.beans.HomeInformationItem
import com.zalrorix.muke.beans.HomeLiveItem
import com.zalrorix.muke.beans.HomeRecommendTopItem
import com.zalrorix.muke.beans.HomeRecommendWorkItem
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * Every method repeats the same post, check and map sequence, so a change to the reply envelope
 * must be made in each of them.
 */
object HomeDataBiz {


    //获取首页banner
    fun getBannerList():List<HomeBannerItem>?{
        // getJndsRecommendList and getAlertItem use the same endpoint; only recommendColumn picks
        // which list the server returns.
        val url = Global.serverV1+"resRecommendList"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        hashMap.put("recommendColumn","TYPE_HOME_BANNER")
        hashMap.put("pageNo","1")
        // Page 1 with a size of 100 asks for the whole column in one request; nothing here fetches
        // later pages.
        hashMap.put("pageSize","100")
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            // asText turns both a numeric 0 and the string "0" into "0". A missing returnCode
            // yields null, which also fails the check and returns null.
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            // Expects the envelope returnData.data.list. If any level is missing, get returns null
            // and the next call throws NullPointerException, which the catch turns into a null
            // result.
            val list = jsonNode.get("returnData").get("data").get("list")
            // A JsonNode iterates its children, so a JSON array of two banners becomes a list of
            // two HomeBannerItem. An empty array gives an empty list, not null. If any one element
            // fails to bind, the whole call returns null.
            return list.map { node: JsonNode ->
                objectMapper.treeToValue(node, HomeBannerItem::class.java)
            }
        }
        catch (e: Exception)
        {
            // Errors are only printed, and the method falls through to return null.
            e.printStackTrace()
        }
        return null
    }

    fun getJndsRecommendList():List<HomeBannerItem>?{
        val url = Global.serverV1+"resRecommendList"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        // Differs from getBannerList only in this column value; the reply is bound to the same
        // HomeBannerItem type.
        hashMap.put("recommendColumn","TYPE_HOME_INDUSTRY_EXPERT")
        hashMap.put("pageNo","1")
        hashMap.put("pageSize","100")
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            val list = jsonNode.get("returnData").get("data").get("list")
            return list.map { node: JsonNode ->
                objectMapper.treeToValue(node, HomeBannerItem::class.java)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }


    //首页资讯列表
    fun listInformation():List<HomeInformationItem>?{
        val url = Global.serverV1+"listInformation"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        hashMap.put("pageNo","1")
        // Only the first four news items are requested.
        hashMap.put("pageSize","4")
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            val list = jsonNode.get("returnData").get("data").get("list")
            return list.map { node: JsonNode ->
                objectMapper.treeToValue(node, HomeInformationItem::class.java)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    //获取凭证券数量
    fun getSelTrainVoucherNum():Int?{
        val url = Global.serverV1+"selTrainVoucherNum"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        // Scoped to the current user through InfoBiz.userBizCode.
        hashMap.put("userCode",InfoBiz.userBizCode)
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            // There are three outcomes. The method returns the count itself, or -1 when voucherNum
            // is present but not convertible to an int (for example the text "abc"). It returns
            // null when the call fails, the code is not "0", or voucherNum is missing.
            return jsonNode.get("returnData").get("voucherNum").asInt(-1)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    fun indexShow():Boolean?{
        val url = Global.serverV1+"indexShow"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        hashMap.put("userCode",InfoBiz.userBizCode)
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            // No returnCode check is made here, so any reply carrying returnData.data yields a
            // Boolean. asBoolean(false) gives true for JSON true, the text "true" or a non-zero
            // number, and false for other values. A missing node throws and ends in null.
            return jsonNode.get("returnData").get("data").asBoolean(false)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    fun findStuInfo():Boolean?{
        val url = Global.serverV1+"findStuInfo"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        hashMap.put("userCode",InfoBiz.userBizCode)
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            // Reads returnData.isNeed, not a data node. The same true/false rules as in indexShow
            // apply, but only after returnCode is "0".
            return jsonNode.get("returnData").get("isNeed").asBoolean(false)
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    //推荐直播列表
    fun getLiveList():List<HomeLiveItem>?{
        val url = Global.serverV1+"recommendLiveList"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        // Besides the recommend flag and paging, the filter fields are sent as empty strings
        // rather than left out.
        hashMap.put("recommend","1")
        hashMap.put("pageNo","1")
        hashMap.put("pageSize","8")
        hashMap.put("circleCode","")
        hashMap.put("date","")
        hashMap.put("liveStatus","")
        hashMap.put("reviewCode","")
        hashMap.put("workCode","")
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            // Here the array sits directly in returnData.data, with no list level beneath it.
            val list = jsonNode.get("returnData").get("data")
            return list.map { node: JsonNode ->
                objectMapper.treeToValue(node, HomeLiveItem::class.java)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    //精品推荐(经典课程)
    fun getRecommendTopList():List<HomeRecommendTopItem>?{
        // Uses queryListByBeanForApi rather than resRecommendList, yet still filters by
        // recommendColumn and reads the data.list envelope.
        val url = Global.serverV1+"queryListByBeanForApi"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        hashMap.put("recommendColumn","TYPE_HOME_CLASSIC_COURSE")
        hashMap.put("pageNo","1")
        hashMap.put("pageSize","3")
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            val list = jsonNode.get("returnData").get("data").get("list")
            return list.map { node: JsonNode ->
                objectMapper.treeToValue(node, HomeRecommendTopItem::class.java)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    //提醒
    fun getAlertItem():List<HomeAlertItem>?{
        val url = Global.serverV1+"resRecommendList"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        // No paging parameters are sent, unlike the other recommendation-column calls.
        hashMap.put("recommendColumn","TYPE_HOME_ALERT")
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            val list = jsonNode.get("returnData").get("data").get("list")
            return list.map { node: JsonNode ->
                objectMapper.treeToValue(node, HomeAlertItem::class.java)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    fun getMasterLiveRecommendList():List<MasterCourseItem>?{
        val url = Global.serverV1+"masterLive/masterLiveShowInHome"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        // Posts an empty form map. The reply's returnData.data is itself the array of
        // MasterCourseItem.
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            val list = jsonNode.get("returnData").get("data")
            return list.map { node: JsonNode ->
                objectMapper.treeToValue(node, MasterCourseItem::class.java)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

    fun getRecommendWorkList():List<HomeRecommendWorkItem>?{
        val url = Global.serverV1+"homeWorkList"
        val hashMap : HashMap<String,String> = HashMap<String,String>()
        // Requests three works, read from returnData.data.list.
        hashMap.put("pageNo","1")
        hashMap.put("pageSize","3")
        val strJson = HttpDataHelp.postBaseContent(url, hashMap)
        try
        {
            val objectMapper = jacksonObjectMapper()
            //解析得到数据的根节点
            val jsonNode = objectMapper.readTree(strJson)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if(returnCode != "0") return null
            val list = jsonNode.get("returnData").get("data").get("list")
            return list.map { node: JsonNode ->
                objectMapper.treeToValue(node, HomeRecommendWorkItem::class.java)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
        return null
    }

}
