/*
 * Builds LiveChartBean messages stamped with the current user's identity and the current time,
 * turns them into JSON and sends them through a TRTCIm instance, either to the group or to one
 * user. init must run first. Until it does, trtcIm is null, so every send call is skipped, and
 * fromId is null in each bean. Each send method starts from createBase and then sets only its type
 * and any extra fields.
 */
package com.elritia.jnds.app.teacher

import com.elritia.jnds.base.toJson
import com.elritia.jnds.beans.LiveChartBean
import com.elritia.jnds.biz.InfoBiz
import com.tencent.trtc.TRTCIm

class MessageSend {
    private var fromId: String? = null
    private var trtcIm: TRTCIm? = null

    fun init(userId: String, trtcIm: TRTCIm) {
        this.fromId = userId
        this.trtcIm = trtcIm
    }

    /**
     * Fills in the sender fields that every outgoing message shares. isMySelf is always true here,
     * and callers must set type afterwards.
     */
    fun createBase(): LiveChartBean {
        return LiveChartBean().also { bean ->
            bean.isTeacher = InfoBiz.isTeacherUser()
            bean.isMySelf = true
            bean.fromUserId = fromId
            bean.fromUserName = InfoBiz.userName
            bean.createTime = System.currentTimeMillis()
            bean.headImg = InfoBiz.getUser()?.userPicUrl
        }
    }

    /**
     * Returns the bean even when trtcIm is null and nothing was sent, so the caller can still use
     * it locally.
     */
    fun sendStudentJoin(): LiveChartBean {
        val bean = createBase()
        bean.type = 0
        trtcIm?.sendMessageToGroup(bean.toJson())
        return bean
    }

    /**
     * 发送对他人消息
     */
    fun sendMessageToOne(targetId: String, msgType: Int, resultCall: ((success: Boolean) -> Unit)? = null) {
        val bean = createBase()
        bean.type = msgType
        trtcIm?.sendMessageToOne(targetId, bean.toJson(), resultCall)
    }

    /**
     * 发送群组消息
     */
    fun sendMessageToGroup(msgType: Int, resultCall: ((success: Boolean) -> Unit)? = null) {
        val bean = createBase()
        bean.type = msgType
        trtcIm?.sendMessageToGroup(bean.toJson(), resultCall)
    }

    /**
     * 用户数量消息
     */
    fun sendUserCountMessage(size: Int, isMicMute: Boolean, isChatMute: Boolean) {
        val bean = createBase()
        // Type 21 carries the count as a string, plus the two ban flags. No result callback is
        // passed, so a failure goes unreported.
        bean.type = 21
        bean.banChat = isChatMute
        bean.banMic = isMicMute
        bean.user_count = size.toString()
        trtcIm?.sendMessageToGroup(bean.toJson(), null)
    }

}
