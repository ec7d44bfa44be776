/*
 * Maps one class the user belongs to from JSON; all fields are nullable and settable.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MyClassBean {
    var classCode: String? = null
    var className: String? = null
    var startDay: String? = null
    var orgName: String? = null
    var classCover: String? = null
    var roomCode: String? = null
}
