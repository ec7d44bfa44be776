/*
 * Maps one city or industry entry from JSON; HomeCourseGTypeBean uses it as the element type of
 * its cityList and industryList.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCourseCTypeBean {
    private var areaCode: String? = null
    private var areaName: String? = null
    /**
     * Its getter name keeps the underscore, so the JSON key must be biz_code, not bizCode.
     */
    private var biz_code: String? = null
    private var category_name: String? = null
    private var work_name: String? = null

    fun getAreaCode(): String? {
        return areaCode
    }

    fun getAreaName(): String? {
        return areaName
    }

    fun getBiz_code(): String? {
        return biz_code
    }

    fun getCategory_name(): String? {
        return category_name
    }

    fun getWork_name(): String? {
        return work_name
    }

}
