/*
 * Holds one training class record as Jackson reads it from JSON, with audit state, class days,
 * location names and the master who leads it.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SYClassinfoBean {
    /**
     * actualNumber : 3
     * auditStatus : PASS
     * auditStatusName : 审核通过
     * bizCode : TRAIN14
     * classEndDay : 2019/12/12
     * classStartDay : 2019/11/19
     * flagstudent : 0
     * trainClassName : ff22
     * trainGradeName : 11级
     * workName : 书法
     */
    var actualNumber: Int = 0
    var auditStatus: String? = null
    var auditStatusName: String? = null
    /**
     * Typed Any? so Jackson accepts any JSON value here, binding objects to maps and arrays to
     * lists.
     */
    var autioStatus: Any? = null
    var bizCode: String? = null
    var cityName: String? = null
    var classCover: String? = null
    /**
     * Day strings are kept as sent and never parsed here.
     */
    var classEndDay: String? = null
    var classStartDay: String? = null
    var countyName: String? = null
    /**
     * Stays 0 when the key is missing.
     */
    var flagstudent: Int = 0
    var iconUrl: String? = null
    var id: Int = 0
    var masterCode: String? = null
    var masterName: String? = null
    var nickName: String? = null
    var provinceName: String? = null
    var trainClassName: String? = null
    var trainGradeName: String? = null
    var trainTypeName: String? = null
    var userCode:String?=null
    var workName: String? = null
}
