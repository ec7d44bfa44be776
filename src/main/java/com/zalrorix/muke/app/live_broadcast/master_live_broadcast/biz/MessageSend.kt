/*
 * Builds ChatMessage objects stamped with the current user's identity and sends them as JSON
 * through the ILiveIm instance, either to the group or to one target. Every send starts from
 * createBase, which fills the sender fields. The caller's method then sets the type and any
 * payload fields before the message is serialized.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.biz.InfoBiz

class MessageSend(val classIMBiz: ILiveIm, val userId: String) {

    /**
     * fromUserId comes from the constructor, while the name, head image and teacher flag are read
     * from InfoBiz at call time.
     */
    fun createBase(): ChatMessage {
        return ChatMessage().apply {
            isTeacher = InfoBiz.isTeacherUser
            isMySelf = true
            fromUserId = userId
            fromUserName = InfoBiz.userName
            createTime = System.currentTimeMillis()
            headImg = InfoBiz.headImg
        }
    }

    /**
     * 发送学生加入消息
     */
    fun sendStudentJoin(): ChatMessage {
        return createBase().apply {
            type = ChatMessage.TYPE_STUDENT_JOIN
            // The send runs inside apply, so the message has already gone out when it is returned,
            // and the caller can then show it locally.
            classIMBiz.sendGroupMessage(this.toJson())
        }
    }

    /**
     * 向某个人发消息
     * @param msgType 消息类型
     */
    fun sendMessageToOne(targetId: String, msgType: Int, resultCall: ((Boolean) -> Unit)? = null) {
        val message = createBase().apply {
            type = msgType
        }
        classIMBiz.sendC2CMessage(targetId, message.toJson(), resultCall)
    }

    /**
     * 向群组发消息
     * @param msgType 消息类型
     */
    fun sendMessageToGroup(msgType: Int, resultCall: ((Boolean) -> Unit)? = null) {
        val message = createBase().apply {
            type = msgType
        }
        classIMBiz.sendGroupMessage(message.toJson(), resultCall)
    }

    /**
     * 发送人数统计
     */
    fun sendUserCountMessage(size: Int, isMicMute: Boolean, isChatMute: Boolean) {
        val message = createBase().apply {
            type = 21
            banChat = isChatMute
            banMic = isMicMute
            user_count = size.toString()
        }
        // No result callback is passed, so the caller never learns whether the count message was
        // delivered.
        classIMBiz.sendGroupMessage(message.toJson(), null)
    }
}
