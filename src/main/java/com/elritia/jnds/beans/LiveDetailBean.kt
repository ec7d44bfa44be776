/*
 * Holds a live session's display details and stream addresses as nullable strings bound by
 * Jackson. JSON keys outside these fields are ignored rather than failing the parse.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveDetailBean {
    var desc: String? = null
    var liveEndTime: String? = null
    var livePoster: String? = null
    var teacherName: String? = null
    var livePre: String? = null
    var pic: String? = null
    var roomNo: String? = null
    var teacherPoster: String? = null
    var title: String? = null
    var teacherCode: String? = null
    var video: String? = null
    var pullStream: String? = null
    var pushStream: String? = null
}
