/*
 * Maps a home-page alert entry from JSON, renaming two JSON keys onto snake_case fields that other
 * code can only read through the getters.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeAlertItem : Serializable {

    @JsonProperty("appOuterChainUrl")
    private var appOuterChainUrl: String? = null

    @JsonProperty("baseResId")
    private var baseResId: String? = null

    /**
     * Values are whatever types the JSON mapper builds for each entry, so readers must cast them.
     */
    @JsonProperty("commendMap")
    private var commendMap: HashMap<String,Any>? = null

    /**
     * The JSON key "posterAppImgUrl" fills this snake_case field; getPoster_app_img_url is the
     * only way to read it.
     */
    @JsonProperty("posterAppImgUrl")
    private var poster_app_img_url: String? = null

    @JsonProperty("recommendTitle")
    private var recommendTitle: String? = null

    @JsonProperty("resType")
    private var res_type: String? = null

    fun getAppOuterChainUrl(): String? {
        return appOuterChainUrl
    }

    fun getBaseResId(): String? {
        return baseResId
    }

    fun getCommendMap(): HashMap<String, Any>? {
        return commendMap
    }

    fun getPoster_app_img_url(): String? {
        return poster_app_img_url
    }

    fun getRecommendTitle(): String? {
        return recommendTitle
    }

    fun getRes_type(): String? {
        return res_type
    }
}
