/*
 * Jackson-bound record for one circle shown on the home page. It has no behaviour and, unlike the
 * Serializable home items, cannot go through Java serialization.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCircleItemBean{
    var id = 0
    var roomCode:String? = null
    var userCode:String? = null
    var categoryCode:String? = null
    var circleName:String? = null
    var circleStatus = 0
    var introduce:String? = null
    var thumbnailResCode:String? = null
    var thumbnail:String? = null
    var isDelete = 0
    var createBy:String? = null
    var createTime:String? = null
    var updateTime:String? = null
    var lastUpdateBy:String? = null
    var workCode:String? = null
    var bizCode:String? = null
    var liveStatus:String? = null
    var numberOfConcerns = 0
    var sysMasterUser: SysMasterUser? = null
    var followcount = 0
    /**
     * follow, followcount and numberOfConcerns are independent fields, and nothing here keeps them
     * consistent.
     */
    var follow = false
}
