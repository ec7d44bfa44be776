/*
 * A Serializable, JSON-mapped description of one live room: title, number, poster, stream id, push
 * address, start time and attached documents. Unknown JSON keys are ignored.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveRoomBean : Serializable {
    var bizCode: String? = null
    var createBy: String? = null
    var createTime: String? = null
    /**
     * Both the list and each of its entries may be null, so check for null while iterating.
     */
    var documentInfoList: List<Attachment?>? = null
    /**
     * 房间id
     */
    var id: Int = 0
    /**
     * 是否已删除
     */
    var isDelete: Int = 0
    /*** 预告片 ***/
    var isPrevue: String? = null
    var lastUpdateBy: String? = null
    /**
     * 直播间封面
     */
    var livePoster: String? = null
    /**
     * 直播间封面图片资源编码
     */
    var livePosterResCode: String? = null
    /**
     * 开播时间
     */
    var liveStartTime: String? = null
    /**
     * 是否开播
     */
    var liveStatus: Int = 0
    /**
     * 直播流id
     */
    var liveStreamId: String? = null
    var liveStreamPushUrl: String? = null
    /**
     * 直播间号
     */
    var roomNo: String? = null
    /**
     * 直播间标题
     */
    var roomTitle: String? = null
    /**
     * Times here are raw strings and are not parsed.
     */
    var updateTime: String? = null

    /**
     * 老师用户id
     */
    var userCode: String? = null
}
