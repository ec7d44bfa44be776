/*
 * Serializable Jackson-bound record for one live-stream room on the home page, holding the push
 * and playback stream URLs, poster, status and schedule, with no behaviour of its own.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeLiveItem : Serializable{

    var id:String? = null
    var classCode:String? = null
    var roomCode:String? = null
    var roomNo:String? = null
    var liveStreamId:String? = null
    var liveStreamPushUrl:String? = null
    var liveStreamGetUrl:String? = null
    var livePoster:String? = null
    var recommendStatus:Int = 0
    var isSubjectLive:Int = 0
    var subjectCode:String? = null
    var columnCode:String? = null
    var recommendSort:Int = 0
    var liveTitle:String? = null
    var liveDesc:String? = null
    var bizCode:String? = null
    var isDelete = 0
    var createBy:String? = null
    var createTime:String? = null
    var lastUpdateBy:String? = null
    var updateTime:String? = null
    /**
     * The status and the start and end times are kept as raw values; nothing here parses,
     * validates or orders them.
     */
    var liveStatus:Int = 0
    var statusIcon:String? = null
    //开始时间
    var liveStartTime:String? = null
    //结束时间
    var liveEndTime:String? = null
}
