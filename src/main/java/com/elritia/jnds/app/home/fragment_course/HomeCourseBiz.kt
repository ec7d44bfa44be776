/*
 * Sends course-center requests to the v1 server and parses the replies with a Jackson tree into
 * beans. Both calls return null for a non-zero returnCode or any thrown exception.
 * getHomeCoursePage wraps one page of courses with a page count. courseTypeList returns the filter
 * groups for a type, and it reshapes area data so that areas without cities share one leading
 * group.
 */
package com.elritia.jnds.app.home.fragment_course

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.beans.HomeCourseCTypeBean
import com.elritia.jnds.beans.HomeCourseGTypeBean
import com.elritia.jnds.beans.HomeCourseItemBean
import com.elritia.jnds.beans.PageHomeCourse
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

object HomeCourseBiz {
    /**
     * 课程中心列表查询
     *
     * @param page Int
     * @param cityCode String 地市
     * @param parentCode String 一级条件code
     * @param provinceCode String 省code
     * @param resType String 类型
     * @param sonCode String 二级条件code
     * @return PageHomeCourse?
     */
    fun getHomeCoursePage(
        page: Int,
        cityCode: String,
        parentCode: String,
        provinceCode: String,
        resType: String,
        sonCode: String
    ): PageHomeCourse? {
        val url = Global.serverV1 + "ListOfCourseCenters"
        val params = HashMap<String, Any>()
        params["pageNo"] = page
        // The page size is fixed at 20 here and in the page count below, so both must change
        // together.
        params["pageSize"] = 20
        params["cityCode"] = cityCode
        params["parentCode"] = parentCode
        params["provinceCode"] = provinceCode
        params["resType"] = resType
        params["sonCode"] = sonCode

        val result = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val json = mapper.readTree(result)
            // If returnCode is missing, get returns null and the asInt call throws. The catch
            // below then turns that into a null result.
            if (json.get("returnCode").asInt(-1) == 0) {
                val total = json["returnData"]["data"]["total"].asInt(-1)
                // The count rounds up. A total of 45 gives 45/20 = 2, plus 1 for the remainder of
                // 5, so 3 pages. An unreadable total of -1 gives 0 pages.
                var pages = total / 20
                if (total % 20 > 0) {
                    pages++
                }

                var list = ArrayList<HomeCourseItemBean>()
                // A missing list gives an empty page instead of a failure.
                json["returnData"]["data"]["list"]?.apply {
                    forEach {
                        list.add(mapper.treeToValue(it, HomeCourseItemBean::class.java))
                    }
                }

                return PageHomeCourse().apply {
                    currentPageNum = page
                    maxPage = pages
                    this.list = list
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 课程中心-展开接口
     *
     * @param resType 条件类型
     * @return List<HomeCourseGTypeBean>?
     */
    fun courseTypeList(resType: String): List<HomeCourseGTypeBean>? {
        val url = Global.serverV1 + "courseCenterConditions"
        val params = HashMap<String, Any>()
        params["resType"] = resType

        val result = HttpDataHelp.postBaseContent(url, params)
        try {
            val mapper = ObjectMapper()
            val json = mapper.readTree(result)
            if (json.get("returnCode").asInt(-1) == 0) {
                // 地区条件是三层结构，单独处理
                val isArea = json["returnData"]["data"]?.get(0)?.has("areaName") ?: false
                if (isArea) {
                    val gList = json["returnData"]["data"][0]["parentList"]
                    // 只有二级的数据需要放到一级条里
                    var refItem: HomeCourseGTypeBean? = null
                    // 全部的数据先放这个列表拼成最终结果
                    val tagList = ArrayList<HomeCourseGTypeBean>()
                    gList.forEach {
                        // For example, a parentList of A (no cities), B (two cities) and C (no
                        // cities) yields [group with cityList A, C; B].
                        if (it["cityList"].size() <= 0) {
                            if (refItem == null) {
                                // The shared group is created lazily, so it exists only if some
                                // entry has no cities. It sets only cityList, and no code of its
                                // own.
                                refItem = HomeCourseGTypeBean().apply {
                                    cityList = ArrayList()
                                }
                            }
                            refItem?.cityList?.add(mapper.treeToValue(it, HomeCourseCTypeBean::class.java))
                        } else {
                            tagList.add(mapper.treeToValue(it, HomeCourseGTypeBean::class.java))
                        }
                    }
                    // The group is inserted at index 0 so that the city-less areas come first.
                    refItem?.apply { tagList.add(0, this) }
                    return tagList
                } else {
                    // Other types map each data element directly to a group bean.
                    return json["returnData"]["data"].map {
                        mapper.treeToValue(it, HomeCourseGTypeBean::class.java)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
