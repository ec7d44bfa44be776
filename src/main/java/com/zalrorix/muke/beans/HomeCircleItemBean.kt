/*
 * Maps one home-page circle entry from JSON, with private fields that other code reads only
 * through getters; id is 0 when absent.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCircleItemBean {
    private var circleCode: String? = null
    private var id: Int = 0
    private var position: String? = null
    /**
     * The snake_case name is the key Jackson matches, through the getter, unlike the camelCase
     * circleCode.
     */
    private var poster_img_url: String? = null
    private var real_name: String? = null
    private var user_intro: String? = null

    fun getCircleCode(): String? {
        return circleCode
    }

    fun getId(): Int {
        return id
    }

    fun getPosition(): String? {
        return position
    }

    fun getPoster_img_url(): String? {
        return poster_img_url
    }

    fun getReal_name(): String? {
        return real_name
    }

    fun getUser_intro(): String? {
        return user_intro
    }

}
