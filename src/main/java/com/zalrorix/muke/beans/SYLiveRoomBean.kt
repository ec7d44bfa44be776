/*
 * Describes a live room with its host user and review video. It is read from JSON with unknown
 * keys skipped, and it is Serializable.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class SYLiveRoomBean : Serializable {
    var bizCode: String? = null
    var id: String? = null
    var roomNo: String? = null
    var liveTitle: String? = null
    /**
     * Unlike the other fields, liveStatus is a non-null Int, so it stays 0 when the JSON omits it.
     */
    var liveStatus: Int = 0
    var liveStartTime: String? = null
    var livePoster: String? = null
    var liveDesc: String? = null
    var liveStreamGetUrl: String? = null
    var sysMasterUser: SysMasterUserBean? = null
    var bizLiveReviewVideo: LiveReviewVideoBean? = null
    var classCode: String? = null
    var createTime: String? = null
}
