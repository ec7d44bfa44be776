package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

/**
 * 描述:消息回调
 */
interface IImListener {

    /**
     * 登录成功
     */
    fun onJoinSuccess()

    /**
     * 接收到了消息
     */
    fun onReceiveMessage(fromUser: String, message: String)

    /**
     * 用户列表变化
     */
    fun onUserListChange(user: MasterUserInfo)

    /**
     * 错误回调
     */
    fun onError(message: String)

}
