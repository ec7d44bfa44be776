/*
 * Holds one class course record bound by Jackson. Fields stay null when the JSON omits them, and
 * unknown properties are ignored instead of failing the read.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseBean {
    var bizCode: String? = null
    var className: String? = null
    var classEndDate: String? = null
    var classStartDate: String? = null
    var courseEndTime: String? = null
    var courseStartTime: String? = null
    var orgName: String? = null
    var teachingAddress: String? = null
    var trainTitle: String? = null
    var trainType: String? = null

}
