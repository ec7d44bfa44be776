/*
 * Heartbeat payload read from JSON, holding a point id and the nowDate and outTimeDate timestamps;
 * absent fields stay null and unknown ones are skipped.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class FujianHeadBeatInfo : Serializable {
    @JsonProperty("nowDate")
    var nowDate: Long? = null

    @JsonProperty("pointId")
    var pointId: String? = null

    @JsonProperty("outTimeDate")
    var outTimeDate: Long? = null
}
