/*
 * Reads only realName from JSON and skips every other key; realName stays null when it is absent.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class SysMasterUserBean : Serializable {
    var realName: String? = null
}
