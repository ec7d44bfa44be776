/*
 * A JSON-mapped live room entry that bundles stream addresses, times, counters, the linked expert
 * and teacher, and on-demand video details. Because it is Serializable, Java serialization of an
 * instance also needs every non-null nested object to be serializable. The only logic is isLive(),
 * which reads liveStatus.
 */
package com.elritia.jnds.beans

import com.zalrorix.muke.beans.LiveReviewVideoBean
import com.zalrorix.muke.beans.SysMasterUserBean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveReviewBean : Serializable {
    var bizCode: String? = null

    /**
     * 点播视频信息
     */
    var bizLiveReviewVideo: LiveReviewVideoBean? = null

    /**
     * 课程点评
     */
    var comment: String? = null
    var createBy: String? = null
    var createTime: String? = null

    /*** 专家信息 ***/
    var expertInfo: ExpertInfo? = null

    /**
     * 是否关注
     */
    var followStatus: String? = null

    /**
     * 主键
     */
    var id: Int = 0
    var lastUpdateBy: String? = null
    var lastUpdateDate: String? = null
    var liveBeginTime: String? = null
    var liveBroadcastTime: String? = null

    /**
     * 直播间简介
     */
    var liveDesc: String? = null

    var liveEndTime: String? = null
    /**
     * 直播间封面
     */
    var livePoster: String? = null

    /**
     * 直播间封面图片id
     */
    var livePosterImage: String? = null

    /**
     * 直播房间号
     */
    var liveRoomCode: String? = null

    /**
     * 是否已经开播
     */
    var liveStatus: Int? = null
    var liveStreamGetUrl: String? = null
    var liveStreamPushUrl: String? = null
    var liveTitle: String? = null
    /**
     * View and play counts arrive as strings, not numbers.
     */
    var liveViewCount: String? = null
    var playCount: String? = null

    /**
     * 房间id
     */
    var roomId: Int = 0

    /*** 老师信息 ***/
    var sysMasterUser: SysMasterUserBean? = null

    /**
     * Only liveStatus == 1 counts as live. Null, 0 or any other value such as 2 returns false.
     */
    fun isLive() : Boolean {
        return (liveStatus == 1)
    }
}
