/*
 * Holds one recommendation record bound from JSON by Jackson; each property takes the key of the
 * same name, and unknown keys are skipped.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SYRecommendBean {
    /**
     * Nested object bound into its own bean; null when the key is absent.
     */
    var commendMap: SYCommendMapBean? = null
    var appOuterChainUrl: String? = null
    /**
     * Any? fields keep the raw JSON value, e.g. 5 arrives as an Integer and "5" as a String.
     */
    var appfileFormat: Any? = null
    var appfileSize: Any? = null
    var areaIds: Any? = null
    var badgeValue: Any? = null
    var baseResId: String? = null
    var bizCode: String? = null
    var categoryName: String? = null
    var createBy: String? = null
    var createTime: String? = null
    var fileFormat: Any? = null
    var fileSize: Any? = null
    var id = 0
    var isDelete = 0
    var lastUpdateBy: Any? = null
    var orderNo = 0
    var pcOuterChainUrl: String? = null
    var posterAppFileId: String? = null
    var posterAppImgUrl: String? = null
    var posterFileId: String? = null
    var posterImgUrl: String? = null
    var recommendChannel: String? = null
    var recommendColumn: String? = null
    var recommendReason: Any? = null
    var recommendStatus = 0
    var recommendTitle: String? = null
    var resName: Any? = null
    var resType: String? = null
    var updateTime: Any? = null
}
