/*
 * Holds one course's details bound from JSON by Jackson, including its creator and section list,
 * and drops unknown JSON keys instead of failing. Being Serializable lets the bean travel where
 * Java serialization is used.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class  KC_DetailBean: Serializable
{
    var circleCode: String? = null
    var courseName: String? = null
    var coursePoster: String? = null

    var introduce: String? = null
    var courseStatus: String? = null

    var trainGrade: String? = null
    // Numeric and boolean fields start at zero or false when the JSON omits them, while the string
    // fields stay null.
    var classHour : Int = 0
    var userCode: String? = null

    var workCode: String? = null
    var readCount: String? = null
    var coursePosterResCode: String? = null

    var bizCode: String? = null
    var id = 0
    var createBy: String? = null
    var follow : Boolean = false

    var createTime: String? = null
    var lastUpdateBy: String? = null
    var updateTime: String? = null
    var courseType: String? = null
    var isDelete = 0
    var auditStatus = 0
    var sysMasterUser: SysMasterUserBean? = null
    var courseSections: List<CircleCourseSections>? = null
}
