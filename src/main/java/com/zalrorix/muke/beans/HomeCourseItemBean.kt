/*
 * Maps one home-page course card from JSON; classHour and stuCount become 0 when their keys are
 * missing.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCourseItemBean {
    /**
     * A Double, so fractional hours such as 1.5 survive parsing.
     */
    var classHour: Double = 0.0
        private set
    var courseCode: String? = null
        private set
    var courseName: String? = null
        private set
    var coursePoster: String? = null
        private set
    var stuCount: Int = 0
        private set
    var trainGrade: String? = null
        private set

}
