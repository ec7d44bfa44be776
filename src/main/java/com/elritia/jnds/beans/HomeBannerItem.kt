/*
 * Plain Jackson-bound record for one home-page recommendation entry, with no behaviour of its own.
 * It is Serializable so it can be passed whole. That works because its nested types,
 * HomeCommendMapItem and that type's HomeMasterItem, are Serializable as well.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeBannerItem :Serializable {
    var id:Int = 0
    var resType: String? = null
    var resName:String? = null
    var baseResId:String? = null
    var orderNo:Int = 0
    var recommendChannel:String? = null
    var bizCode:String? = null
    var recommendColumn:String? = null
    var areaIds:String? = null
    var recommendTitle:String? = null
    var recommendReason:String? = null
    var badgeValue:String? = null
    var posterAppImgUrl:String? = null
    var posterAppFileId:String? = null
    var posterImgUrl:String? = null
    var posterFileId:String? = null
    var recommendStatus:Int = 0
    var createBy:String? = null
    var createTime:String? = null
    var updateTime:String? = null
    var lastUpdateBy:String? = null
    var pcOuterChainUrl:String? = null
    var appOuterChainUrl:String? = null
    /**
     * Whatever type sits here must stay Serializable; otherwise serializing the banner throws
     * NotSerializableException.
     */
    var commendMap: HomeCommendMapItem? = null
    var categoryName:String? = null
    var fileFormat:String? = null
    var fileSize:String? = null
    var appfileSize:String? = null
    var appfileFormat:String? = null
}
