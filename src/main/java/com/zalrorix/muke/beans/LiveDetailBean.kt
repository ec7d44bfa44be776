/*
 * Maps a live session's details from JSON; every field is nullable and public.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveDetailBean {
    var liveEndTime : String? = null    //直播的结束时间
    var title : String? = null //直播的主题
    var roomNo : String? = null
    var teacherCode : String? = null
    var teacherName : String? = null
    var teacherPoster : String? = null
    var video : String? = null
}
