/*
 * Five nullable string fields read from JSON by Jackson; unknown keys are skipped and missing ones
 * stay null.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveStudentBean : Serializable {
    var code: String? = null
    var headImg: String? = null
    var nickName: String? = null
    var studentLiveID: String? = null
    var userName: String? = null
}
