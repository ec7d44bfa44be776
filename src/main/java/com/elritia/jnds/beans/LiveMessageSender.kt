/*
 * Builds chat beans stamped with the current user's identity and sends them through the given
 * TEduBuild, either to the group or to one target. Each send method starts from createBase and
 * differs only in the type it sets and the channel it uses.
 */
package com.elritia.jnds.beans

import com.zalrorix.muke.beans.LiveChartBean

import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.biz.InfoBiz
import com.tencent.tic.TEduBuild

/**
 * 直播消息发送类
 */
class LiveMessageSender(private val fromId: String, private val tEduBuild: TEduBuild) {

    /**
     * Reads name, role and head image from InfoBiz at each call, so every message reflects the
     * user data current when it is built. The head image stays null when InfoBiz.user is null.
     */
    fun createBase(): LiveChartBean {
        val msg = LiveChartBean()
        msg.isTeacher = InfoBiz.isTeacherUser
        msg.isMySelf = true
        msg.fromUserId = fromId
        msg.fromUserName = InfoBiz.userName
        msg.createTime = System.currentTimeMillis()
        val user = InfoBiz.user
        msg.headImg = user?.userPicUrl
        return msg
    }

    /**
     * 发送学生加入消息
     */
    fun sendStudentJoin(): LiveChartBean {
        val msg = createBase()
        //学生加入
        msg.type = 0
        tEduBuild.sendGroupMessage(msg.toJson())
        return msg
    }

    /**
     * 发送一对一消息
     */
    fun sendMessageToOne(
            targetId: String,
            msgType: Int,
            resultCall: ((Boolean) -> Unit)? = null
    ) {
        val msg = createBase()
        msg.type = msgType
        tEduBuild.sendToOneMessage(targetId, msg.toJson(), resultCall)
    }

    /**
     * 发送群组消息
     */
    fun sendMessageToGroup(
            msgType: Int,
            resultCall: ((Boolean) -> Unit)? = null
    ) {
        val msg = createBase()
        msg.type = msgType
        tEduBuild.sendGroupMessage(msg.toJson(), resultCall)
    }

    /**
     * 发送总人数
     */
    fun sendUserCountMessage(count: Int) {
        val msg = createBase()
        //总人数消息
        msg.type = 21
        // The count travels as a string in user_count.
        msg.user_count = count.toString()
        tEduBuild.sendGroupMessage(msg.toJson(), null)
    }

}
