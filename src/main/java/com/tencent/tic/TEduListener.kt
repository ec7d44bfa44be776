package com.tencent.tic

/**
 * Events of the TIC class room (TEduBuild and its IMBuild) for the screen that hosts it.
 */
interface TEduListener {
    fun joinRoomSuccess()
    fun onError(message: String)
    fun onInfo(message: String)
    fun onRoomClose()
    fun onUserJoin(userId: String)
    fun onUserLeave(userId: String)
    fun onUserJoinAudio(userId: String)
    fun onUserLeaveAudio(userId: String)
    fun receiveToOneMessage(sender: String, text: String)
    fun receiveToGroupMessage(sender: String, text: String)
}
