/*
 * A Serializable, JSON-mapped summary of one class: name, cover, organization, location, start day
 * and head counts, with unknown keys ignored. actualNumber and estimateNumber stay 0 when absent,
 * so 0 may also mean the value was missing.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class MyClassDetainBean : Serializable {
    /**
     * 报名人数
     */
    var actualNumber: Int = 0

    /**
     * 详细地址
     */
    var address: String? = null

    /**
     * 班级id
     */
    var bizCode: String? = null

    /**
     * 封面图
     */
    var classCover: String? = null

    /**
     * 班级名称
     */
    var className: String? = null

    /**
     * 预估人数
     */
    var estimateNumber: Int = 0

    /**
     * 机构名字
     */
    var orgName: String? = null

    /**
     * 地址区域
     */
    var province: String? = null

    /**
     * 开班时间
     */
    var startDay: String? = null
}
