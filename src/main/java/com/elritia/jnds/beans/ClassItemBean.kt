/*
 * Holds one training class list entry bound by Jackson, which ignores unknown properties. String
 * fields default to null and numeric ones to 0 when the JSON lacks them.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ClassItemBean {
    var actualNumber = 0
    var auditStatus: String? = null
    var auditStatusName: String? = null
    /**
     * Typed Any so Jackson accepts any JSON value here, turning objects into maps and arrays into
     * lists.
     */
    var autioStatus: Any? = null
    var bizCode: String? = null
    var cityName: String? = null
    var classCover: String? = null
    var classEndDay: String? = null
    var classStartDay: String? = null
    var countyName: String? = null
    var flagstudent = 0
    var id = 0
    var iconUrl: String? = null
    var joinStatus: Int = 0
    var masterCode: String? = null
    var masterName: String? = null
    var nickName: String? = null
    var provinceName: String? = null
    var trainClassName: String? = null
    var trainGradeName: String? = null
    var trainTypeName: String? = null
    var userCode: String? = null
    var workName: String? = null

}
