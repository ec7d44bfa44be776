/*
 * Learning token payload read from JSON: the token, a server time, a heartbeat interval, and
 * several type and supervision flags kept as raw strings.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class FujianLearnToken : Serializable {

    @JsonProperty("nowDate")
    var nowDate: Long? = null

    @JsonProperty("token")
    var token: String? = null

    /**
     * Keeps 10 when the JSON has no heartbeatIntervalInSeconds field.
     */
    @JsonProperty("heartbeatIntervalInSeconds")
    var heartbeatIntervalInSeconds: Int = 10

    @JsonProperty("facilitiesType")
    var facilitiesType: String? = null

    @JsonProperty("measuresType")
    var measuresType: String? = null

    @JsonProperty("sceneType")
    var sceneType: String? = null

    @JsonProperty("supervisionNotPassCanContinue")
    var supervisionNotPassCanContinue: String? = null

}
