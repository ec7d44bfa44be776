/*
 * Serializable work-type record bound from JSON by Jackson, with unknown keys skipped. It has
 * every key that WorkTypeBean has, but types them all as String or Int, and adds money type,
 * training type name and subsidy fields.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class WorkType2Bean : Serializable {
    var id = 0
    var workSort = 0
    var workName: String? = null
    var bizCode: String? = null
    var categoryCode: String? = null
    var categoryName: String? = null
    /**
     * Typed String, so Jackson turns a JSON number or boolean into its text form, e.g. 12 becomes
     * "12".
     */
    var bizCodeData: String? = null
    var inAWordIntroduce: String? = null
    var introduceO: String? = null
    var dicValue: String? = null
    var isDelete = 0
    var createBy: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var lastUpdateBy: String? = null
    var trainType: String? = null
    var moneyType: String? = null
    var trainGrade: String? = null
    var trainTypeName: String? = null
    var orderby: String? = null
    /**
     * An absent key leaves this at 0.
     */
    var subsidy = 0
    var bannerPath: String? = null
    var bannerResCode: String? = null
    var logoPath: String? = null
    var logofileSize: String? = null
    var logofileFormat: String? = null
    var logoResCode: String? = null
    var fileSize: String? = null
    var fileFormat: String? = null
    var typeOfWorkSubsidyList: String? = null
}
