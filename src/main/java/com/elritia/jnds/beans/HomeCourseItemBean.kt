/*
 * Jackson-bound summary of one course for home-page lists. classHour is a Double, so fractional
 * hours parse, and the sample's 5 reads as 5.0.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCourseItemBean {
    /**
     * courseCode : a73378bf-b0ef-40c8-8086-39053bcd6e8b
     * courseName : 1346
     * stuCount : 1
     * classHour : 5
     * trainGrade : 新入职培训
     */
    var courseCode: String? = null
    var courseName: String? = null
    var coursePoster: String? = null
    var stuCount = 0
    var classHour = 0.0
    var trainGrade: String? = null
}
