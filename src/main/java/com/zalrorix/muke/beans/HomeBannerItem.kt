/*
 * Maps a home-page banner entry from JSON and exposes its fields only through getters. Its nested
 * commendMap is a HomeCommendMapItem, which in turn holds a HomeMasterItem, and all three
 * implement Serializable, so a whole banner can be passed as one Serializable value.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeBannerItem : Serializable{
    private var appOuterChainUrl: String? = null
    private var baseResId: String? = null
    private var bizCode: String? = null
    /**
     * Stays null when the JSON has no commendMap object.
     */
    private var commendMap: HomeCommendMapItem? = null
    private var createTime: String? = null
    /**
     * Defaults to 0 when the JSON has no id.
     */
    private var id: Int = 0
    private var posterAppImgUrl: String? = null
    private var posterImgUrl: String? = null
    private var recommendTitle: String? = null
    private var resType: String? = null

    fun getAppOuterChainUrl(): String? {
        return appOuterChainUrl
    }

    fun getBaseResId(): String? {
        return baseResId
    }

    fun getBizCode(): String? {
        return bizCode
    }

    fun getCommendMap(): HomeCommendMapItem? {
        return commendMap
    }

    fun getCreateTime(): String? {
        return createTime
    }

    fun getId(): Int {
        return id
    }

    fun getPosterAppImgUrl(): String? {
        return posterAppImgUrl
    }

    fun getPosterImgUrl(): String? {
        return posterImgUrl
    }

    fun getRecommendTitle(): String? {
        return recommendTitle
    }

    fun getResType(): String? {
        return resType
    }


}
