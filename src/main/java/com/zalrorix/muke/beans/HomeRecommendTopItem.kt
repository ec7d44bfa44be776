/*
 * Maps one top recommended course from JSON; id defaults to 0.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeRecommendTopItem : Serializable{
    var courseCode: String? = null
        private set
    var courseName: String? = null
        private set
    var id: Int = 0
        private set
    /**
     * Jackson matches the snake_case JSON key poster_img_url.
     */
    var poster_img_url: String? = null
        private set

}
