/*
 * Class row bound from JSON by Jackson; unknown keys are skipped.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class TeacherClassBean {
    var classCode: String? = null
    var className: String? = null
    var courseCode: String? = null
    var originalName: String? = null
    var startTime: String? = null
    /**
     * A missing key leaves this at 0.
     */
    var studentNum = 0
}
