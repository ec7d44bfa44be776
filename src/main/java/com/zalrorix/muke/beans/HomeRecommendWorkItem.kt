/*
 * Maps one recommended work entry from JSON into read-only properties; each stays null when its
 * key is missing.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeRecommendWorkItem : Serializable{
    var bizCode: String? = null
        private set
    var categoryName: String? = null
        private set
    var posterImgUrl: String? = null
        private set
    var workName: String? = null
        private set

}
