/*
 * Loads one page of circle items. It posts the page number and a fixed page size to the circle
 * list endpoint, then builds a PageHomeCircle holding the requested page, a page count derived
 * from the total, and the parsed items. It returns null when returnCode is not 0 or when any step
 * throws.
 */
package com.elritia.jnds.app.home.fragment_jnds

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.beans.HomeCircleItemBean
import com.elritia.jnds.beans.PageHomeCircle
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

object HomeJndsBiz {
    fun getCirclePage(page: Int): PageHomeCircle? {
        val url = Global.serverV1 + "circle/apiCircleInfoList"

        val params = HashMap<String, Any>().apply {
            put("page", page)
            put("pageSize", 20)
            put("sort","0")
            put("workCode","")
        }
        val content = HttpDataHelp.postBaseContent(url, params)

        try {

            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            // A missing returnCode throws here and ends as null.
            if (jsonNode.get("returnCode").asInt(-1) == 0) {
                val count = jsonNode.get("returnData").get("count").asInt(-1)
                // This must match the pageSize sent at the request, or maxPage will be wrong.
                val pagesize = 20
                // This is ceiling division. For example, count 45 gives 2 with remainder 5, so 3
                // pages; count 40 gives exactly 2. An unreadable count of -1 gives 0 pages,
                // because -1 % 20 is -1.
                var maxPage = count / pagesize
                if (count % pagesize > 0) {
                    maxPage = maxPage + 1
                }
                // 没有数据节点时返回空列表
                val list = (jsonNode.get("returnData").get("data")
                    ?.mapTo(ArrayList()) {
                        mapper.treeToValue(it, HomeCircleItemBean::class.java)
                    }
                    ?: ArrayList()
                )

                return PageHomeCircle().apply {
                    // The page number is echoed back as requested. It is not read from the reply.
                    this.currentPageNum = page
                    this.maxPage = maxPage
                    this.list = list
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
