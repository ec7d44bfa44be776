/*
 * Maps a replay video entry from JSON; id defaults to 0.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveReviewVideoBean : Serializable{
    var id = 0
    var bizCode: String? = null
    var videoUrl: String? = null

}
