/*
 * Heartbeat reply payload with result and status strings and the nowDate and outTimeDate
 * timestamps; every field is nullable and stays null when absent from the JSON.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class FujianHeadBeatResultInfo : Serializable {
    @JsonProperty("result")
    var result: String? = null

    @JsonProperty("status")
    var status: String? = null

    @JsonProperty("nowDate")
    var nowDate: Long? = null
    @JsonProperty("outTimeDate")
    var outTimeDate: Long? = null

}
