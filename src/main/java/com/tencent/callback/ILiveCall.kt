/*
 * Callback base class whose methods all default to doing nothing, so a subclass overrides only the
 * room, user, message and error events it needs.
 */
package com.tencent.callback

open class ILiveCall {

    open fun joinRoomSuccess() {}

    open fun onError(message: String) {}

    open fun onUserJoin(userIds: List<String>) {}

    open fun onUserLeave(userId: String) {}

    open fun onRoomClose(msg: String) {}

    open fun receiveMessage(fromUserId: String, message: String) {}

    open fun onUserJoinAudio(userId: String) {}

    open fun onUserLeaveAudio(userId: String) {}

    open fun onIMJoinSuccess() {}

}
