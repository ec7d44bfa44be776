/*
 * Declares the operations a live real-time session offers its callers: setup, login with user,
 * signature and group ids, and release; publishing and muting local audio and video; camera and
 * screen-capture state; and read-only status flags.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

interface ILiveRtc {
    fun init()
    fun login(userId: String, userSig: String, groupId: String)
    fun release()
    val linkStudentList: List<String>
    fun pushAudio(enable: Boolean)
    fun pushVideo(enable: Boolean)
    fun muteLocalAudio(mute: Boolean)
    fun muteLocalVideo(mute: Boolean)
    fun setRtcListener(rtcListener: IRtcListener)
    fun setRtcVideoListener(rtcVideoListener: IRtcVideoListener)
    fun muteAllRemoteAudio(mute: Boolean)
    val isAudioOpen: Boolean
    val isVideoOpen: Boolean
    fun isVideoOnline(userId: String): Boolean
    fun isAudioOnline(userId: String): Boolean
    fun switchCamera(front:Boolean)
    val isFrontCamera:Boolean
    var isScreenCapture: Boolean
    val isJoinSuccess:Boolean

    fun enableMaster(enable: Boolean)
}
