/*
 * Pairs a realName string with a nested UserBean read from the same JSON; either stays null when
 * its key is missing.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class TeacherInfo : Serializable {
    var realName: String? = null
    var sysUser: UserBean? = null
}
