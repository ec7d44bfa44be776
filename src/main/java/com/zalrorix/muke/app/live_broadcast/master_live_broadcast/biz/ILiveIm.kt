/*
 * Declares messaging kept apart from RTC: init takes the listener, login joins a group, sends
 * report success through an optional callback, and release ends it.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

/**
 * 描述:独立于rtc的im接口
 */
interface ILiveIm {

    fun init(listener: IImListener)

    fun login(userId: String, userSig: String, groupId: String)

    fun sendGroupMessage(message: String, call: ((Boolean) -> Unit)? = null)

    fun sendC2CMessage(targetUser: String, message: String, call: ((Boolean) -> Unit)? = null)

    fun getUserList(): List<String>

    fun getUserInfo(userId: String): MasterUserInfo?

    fun release()

}
