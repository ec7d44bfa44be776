/*
 * Holds an access token and a user identifier read from JSON by Jackson; unknown JSON fields are
 * ignored, and missing ones stay null.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class FujianCourseToken : Serializable {
    /**
     * access_token
     */
    @JsonProperty("access_token")
    var access_token: String? = null

    /**
     * userIdentifier
     */
    @JsonProperty("userIdentifier")
    var userIdentifier: String? = null

}
