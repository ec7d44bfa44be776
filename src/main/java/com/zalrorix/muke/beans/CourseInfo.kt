/*
 * A serializable course summary read from JSON, with unknown fields ignored.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseInfo : Serializable {

    val sectionPoster: String? = null
    val courseName: String? = null
    val totalHours: Int = 0
    val studySort: Int = 0
    val courseCode: String? = null
    val triggerValue: Int = 0
    val trainGradeDesc: String? = null
    val stuNum: Int = 0
    val courseDesc: String? = null

    /**
     * Returns true only when studySort is exactly 1; the default of 0 or any other value gives
     * false.
     */
    fun needSortLearn(): Boolean {
        return studySort == 1
    }

}
