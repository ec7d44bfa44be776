/*
 * Holds the single-live details that MasterLiveBiz.getMasterLiveInfo maps from returnData.data.
 * Unknown JSON properties are ignored and, unlike the course beans, every property has a public
 * setter.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MasterLiveDetail {
    var liveCourseCode: String? = null
    var liveCourseName:String?=null
    var masterCode:String?=null
    var masterName: String? = null
    var liveTitle: String? = null
    var liveStartTime: String? = null
    var liveEndTime: String? = null
    var livePoster: String? = null
    var courseAdver: String? = null

    var roomNo: String? = null
    var joinStatus: String? = null

    var shareUrl:String?=null
}
