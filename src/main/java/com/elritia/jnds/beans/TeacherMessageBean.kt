/*
 * Message row bound from JSON by Jackson; unknown keys are skipped.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class TeacherMessageBean {
    var bizCode: String? = null
    var messageName: String? = null
    var nickName: String? = null
    var publishTime: String? = null
    /**
     * A missing key leaves this at 0.
     */
    var readStatus = 0
    var userPicUrl: String? = null
}
