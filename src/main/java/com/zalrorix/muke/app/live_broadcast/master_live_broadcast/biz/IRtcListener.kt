/*
 * Declares the callbacks a live session reports through: joining, errors, master and user arrivals
 * or departures, and screen-capture results.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

interface IRtcListener {
    fun onJoinSuccess()

    fun onError(message: String)

    fun onMasterJoinRoom()

    fun onMasterLeaveRoom()

    fun onUserLeave(userIds:List<String>)

    fun onUserJoin(userIds:List<String>)

    fun onScreenCapture(success:Boolean)
}
