/*
 * Builds chat message beans stamped with the local user's identity from InfoBiz and the sender id
 * passed to init, sets a message type, and sends them as JSON through TRTCIm to the group or to
 * one user. init must run first: before it, fromId stays null and the safe-call on trtcIm skips
 * every send, though beans are still built and sendStudentJoin still returns one.
 */
package com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz

import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.biz.InfoBiz
import com.tencent.trtc.TRTCIm

class MessageSend {

    private var fromId: String? = null
    private var trtcIm: TRTCIm? = null

    fun init(userId: String, trtcIm: TRTCIm) {
        this.fromId = userId
        this.trtcIm = trtcIm
    }

    /**
     * Every bean built here has isMySelf set to true and createTime set to the current epoch
     * millis; callers then set the type and any extra fields before sending.
     */
    fun createBase(): LiveChartBean {
        val chart = LiveChartBean()
        chart.isTeacher = InfoBiz.isTeacherUser
        chart.isMySelf = true
        chart.fromUserId = fromId
        chart.fromUserName = InfoBiz.userName
        chart.createTime = System.currentTimeMillis()
        chart.headImg = InfoBiz.headImg
        return chart
    }

    fun sendStudentJoin(): LiveChartBean {
        val chart = createBase()
        chart.type = LiveChartBean.TYPE_STUDENT_JOIN
        trtcIm?.sendMessageToGroup(chart.toJson())
        return chart
    }

    fun sendMessageToOne(
        targetId: String,
        msgType: Int,
        resultCall: ((Boolean) -> Unit)? = null
    ) {
        val chart = createBase()
        chart.type = msgType
        trtcIm?.sendMessageToOne(targetId, chart.toJson(), resultCall)
    }

    fun sendMessageToGroup(msgType: Int, resultCall: ((Boolean) -> Unit)? = null) {
        val chart = createBase()
        chart.type = msgType
        trtcIm?.sendMessageToGroup(chart.toJson(), resultCall)
    }

    /**
     * The count travels as a string in user_count beside the two mute flags, and no result
     * callback is passed, so failures go unreported.
     */
    fun sendUserCountMessage(size: Int, isMicMute: Boolean, isChatMute: Boolean) {
        val chart = createBase()
        chart.type = LiveChartBean.TYPE_TEACHER_BROADCAST
        chart.banChat = isChatMute
        chart.banMic = isMicMute
        chart.user_count = size.toString()
        trtcIm?.sendMessageToGroup(chart.toJson(), null)
    }


}
