/*
 * Holds one live room record read from JSON: schedule and actual times, stream push, pull and
 * preview addresses, status codes, and nested review video and master user objects. Unknown JSON
 * keys are skipped, and every property is mutable so Jackson can fill it through setters.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 直播房间信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
class SYLiveRoomBean : Serializable {
    /**
     * Times are kept as raw text, and nothing here parses them.
     */
    var actualLiveEndTime: String? = null
    var actualLiveStartTime: String? = null
    var auditStatus: String? = null
    var bizCode: String? = null
    var bizDocumentInfos: String? = null
    var bizLiveReviewVideo: LiveReviewVideoBean? = null
    var classCode: String? = null
    var createBy: String? = null
    var createTime: String? = null
    var id: String? = null
    var isDelete: String? = null
    var lastUpdateBy: String? = null
    var liveDesc: String? = null
    var liveEndTime: String? = null
    var livePoster: String? = null
    var livePosterResCode: String? = null
    var livePreUrl: String? = null
    var liveStartTime: String? = null
    /**
     * An absent key leaves 0, so 0 cannot be told apart from an explicit zero; liveType behaves
     * the same way.
     */
    var liveStatus: Int = 0
    var liveStreamGetUrl: String? = null
    var liveStreamId: String? = null
    var liveStreamPushUrl: String? = null
    var liveTitle: String? = null
    var liveType: Int = 0
    var masterUserCode: String? = null
    var normalSort: String? = null
    var recommendSort: String? = null
    var recommendStatus: String? = null
    var roomCode: String? = null
    var roomNo: String? = null
    var sysMasterUser: SysMasterUserBean? = null
    var teacherCode: String? = null
    var updateTime: String? = null
    var virtualNum: String? = null
}
