/*
 * Serializable Jackson-bound record for one recommended work area, with its course count, banner
 * and logo paths and poster URLs. The sample shows bannerPath and logoPath may arrive empty.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeRecommendWorkItem :Serializable {
    /**
     * workName : 工业产品制造服务
     * bizCode : 04
     * bannerPath :
     * logoPath :
     * courseCount : 1
     * categoryName : 重点工作
     */
    var workName: String? = null
    var bizCode: String? = null
    var bannerPath: String? = null
    var logoPath: String? = null
    var courseCount = 0
    var categoryName: String? = null
    var posterImgUrl: String? = null
    var posterAppImgUrl: String? = null
}
