/*
 * Work-type record bound from JSON by Jackson, ignoring unknown keys; unlike WorkType2Bean it is
 * not Serializable.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class WorkTypeBean {
    /**
     * Plain ints stay 0 when their keys are absent.
     */
    var id = 0
    var workSort = 0
    var workName: String? = null
    var bizCode: String? = null
    var categoryCode: String? = null
    var categoryName: String? = null
    /**
     * Any? keeps the raw JSON value, so a JSON object arrives as a map and an array as a list.
     */
    var bizCodeData: Any? = null
    var inAWordIntroduce: String? = null
    var introduceO: String? = null
    var dicValue: String? = null
    var isDelete = 0
    var createBy: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var lastUpdateBy: String? = null

    var trainType: String? = null
    var trainGrade: Any? = null
    var orderby: Any? = null
    var bannerPath: Any? = null
    var bannerResCode: Any? = null
    var logoPath: String? = null
    var logofileSize: Any? = null
    var logofileFormat: Any? = null
    var logoResCode: String? = null
    var fileSize: Any? = null
    var fileFormat: Any? = null
}
