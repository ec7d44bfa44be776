/*
 * Loads one page of home circle items by posting pageNo, PAGE_SIZE and a fixed recommendColumn to
 * a server endpoint. The JSON response is read as a Jackson tree and turned into a PageHomeCircle.
 * The method returns null when returnCode is not 0 or when parsing throws.
 */
package com.zalrorix.muke.app.home.student.fragment_jnds

import com.zalrorix.muke.beans.HomeCircleItemBean
import com.zalrorix.muke.beans.PageHelp
import com.zalrorix.muke.beans.PageHomeCircle
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object HomeJndsBiz {
    fun getCirclePage(page: Int): PageHomeCircle? {
        val url = Global.serverV1 + "queryListByBeanForApi"
        val body = HashMap<String, Any>().also {
            it["pageNo"] = page
            it["pageSize"] = PageHelp.PAGE_SIZE
            it["recommendColumn" ] = "TYPE_HOME_INDUSTRY_EXPERT"
        }

        val json = HttpDataHelp.postBaseContent(url, body)
        try {
            val mapper = jacksonObjectMapper()
            val jsonNode: JsonNode = mapper.readTree(json)
            // If returnCode is missing, get returns null and asInt throws inside the try, so the
            // method returns null; a non-numeric value gives -1, which also returns null.
            val returnCode = jsonNode.get("returnCode").asInt(-1)
            if (returnCode == 0) {
                // total and pages become -1 when the value is missing or not numeric.
                val total = jsonNode.get("returnData").get("data").path("total").asInt(-1)
                val pages = jsonNode.get("returnData").get("data").path("pages").asInt(-1)
                val list: MutableList<HomeCircleItemBean> = mutableListOf()
                // A missing list leaves the page empty. One element that fails treeToValue aborts
                // the whole page to null.
                jsonNode.get("returnData").get("data").get("list")?.apply {
                    forEach {
                        list.add(mapper.treeToValue(it, HomeCircleItemBean::class.java))
                    }
                }
                val model = PageHomeCircle().also {
                    // currentPageNum is the requested page, not a value read from the response.
                    it.currentPageNum = page
                    it.total = total
                    it.maxPage = pages
                    it.list = ArrayList(list)
                }
                return model

            }
        } catch (e: Exception) {
            // The exception is only printed, so callers see a null result and no error details.
            e.printStackTrace()
        }
        return null
    }
}
