/*
 * Maps a home-page news item from JSON; every @JsonProperty name matches its field, and setters
 * are private, so other code only reads the values.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeInformationItem : Serializable{
    @JsonProperty("bizCode")
    var bizCode: String? = null
        private set

    @JsonProperty("createTime")
    var createTime: String? = null
        private set

    @JsonProperty("posterAppImgUrl")
    var posterAppImgUrl: String? = null
        private set

    @JsonProperty("recommendTitle")
    var recommendTitle: String? = null
        private set


}
