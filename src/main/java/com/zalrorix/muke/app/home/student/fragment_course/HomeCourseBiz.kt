/*
 * Fetches one page of the course center and the filter tree for a resource type, each through a
 * POST whose JSON reply is parsed with Jackson. A reply counts only when returnCode is 0. Any
 * other code, or an exception while parsing, ends in a null result that callers must handle.
 * getHomeCoursePage turns the reported total into a page count, and courseTypeList reshapes area
 * data so that areas without cities still appear under one group.
 */
package com.zalrorix.muke.app.home.student.fragment_course

import com.zalrorix.muke.beans.HomeCourseCTypeBean
import com.zalrorix.muke.beans.HomeCourseGTypeBean
import com.zalrorix.muke.beans.HomeCourseItemBean
import com.zalrorix.muke.beans.PageHelp
import com.zalrorix.muke.beans.PageHomeCourse
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object HomeCourseBiz {
    fun getHomeCoursePage(
        page: Int,
        cityCode: String,
        parentCode: String,
        provinceCode: String,
        resType: String,
        sonCode: String,
    ): PageHomeCourse? {
        val url = Global.serverV1 + "ListOfCourseCenters"
        val param = hashMapOf<String, Any>()
        param["pageNo"] = page
        param["pageSize"] = PageHelp.PAGE_SIZE
        param["cityCode"] = cityCode
        param["parentCode"] = parentCode
        param["provinceCode"] = provinceCode
        param["resType"] = resType
        param["sonCode"] = sonCode

        // FragmentCourse calls this method from Dispatchers.IO.
        val data = HttpDataHelp.postBaseContent(url, param)
        try {
            val mapper = jacksonObjectMapper()
            val obj = mapper.readTree(data)
            // A missing returnCode throws here, and the catch below turns that into null.
            if (obj.get("returnCode").asInt(-1) == 0) {
                // A missing total reads as -1. Then -1 / 20 = 0 and -1 % 20 = -1, so maxPage is 0.
                val total = obj.get("returnData").get("data").path("total").asInt(-1)

                // This is ceiling division: with a page size of 20, a total of 45 gives 2, and the
                // remainder of 5 raises it to 3.
                var maxPage = total / PageHelp.PAGE_SIZE
                if (total % PageHelp.PAGE_SIZE > 0) {
                    maxPage++
                }

                val list = mutableListOf<HomeCourseItemBean>()

                // A missing list leaves the page empty rather than failing.
                val arr = obj.get("returnData").get("data")?.get("list")
                arr?.forEach {
                    list.add(mapper.treeToValue(it, HomeCourseItemBean::class.java))
                }
                return PageHomeCourse().also {
                    it.currentPageNum = page
                    it.maxPage = maxPage
                    it.list = ArrayList(list)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun courseTypeList(resType: String): List<HomeCourseGTypeBean>? {
        val url = Global.serverV1 + "courseCenterConditions"
        val param = hashMapOf<String, Any>()
        param["resType"] = resType

        val data = HttpDataHelp.postBaseContent(url, param)
        try {
            val mapper = jacksonObjectMapper()
            val obj = mapper.readTree(data)
            if (obj.get("returnCode").asInt(-1) == 0) {
                val arr = obj.get("returnData").get("data")
                // Area data is detected by the first element carrying areaName. An empty array has
                // no first element, so it falls through to the plain mapping and returns an empty
                // list.
                if (arr?.get(0)?.has("areaName") == true) {
                    val pArr = arr[0].get("parentList")
                    val list2 = mutableListOf<HomeCourseGTypeBean>()
                    // Areas without cities are gathered into one leading entry
                    var noCStart: HomeCourseGTypeBean? = null
                    pArr.forEach {
                        // For example, a parentList of A (no cities), B (two cities) and C (no
                        // cities) becomes a group holding A and C, followed by B.
                        if (it.get("cityList").size() > 0) {
                            list2.add(
                                mapper.treeToValue(
                                    it,
                                    HomeCourseGTypeBean::class.java
                                )
                            )
                        } else {
                            if (noCStart == null) {
                                noCStart = HomeCourseGTypeBean()
                                noCStart?.cityList = arrayListOf()
                            }
                            noCStart?.cityList?.add(
                                mapper.treeToValue(
                                    it,
                                    HomeCourseCTypeBean::class.java
                                )
                            )
                        }
                    }
                    if (noCStart != null) {
                        // The gathered group goes first, ahead of the areas that have cities.
                        list2.add(0, noCStart!!)
                    }
                    return list2
                }
                // Non-area data maps to one group per element; a null data node throws here and
                // ends as null through the catch.
                val list2 = arr!!.map {
                    mapper.treeToValue(it, HomeCourseGTypeBean::class.java)
                }
                return list2
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
