/*
 * Wraps one IMBuild for the class live chat and passes each of its events on to every added
 * listener. init must run before login or sending. Until then those calls do nothing through the
 * null-safe imBuild.
 */
package com.tencent.trtc

import android.content.Context
import com.tencent.callback.ILiveCall
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The class live's chat room: the room's [IMBuild], handing each event to every added listener.
 */
class TRTCIm {
    private val listeners = CopyOnWriteArrayList<ILiveCall>()
    private var imBuild: IMBuild? = null

    /**
     * The single callback handed to IMBuild. It forwards each event to the listeners in the order
     * they were added. The copy-on-write list lets a listener be added while an event is being
     * dispatched.
     */
    private val allListeners = object : ILiveCall() {
        override fun joinRoomSuccess() = listeners.forEach { it.joinRoomSuccess() }
        override fun onError(message: String) = listeners.forEach { it.onError(message) }
        override fun onUserJoin(userIds: List<String>) = listeners.forEach { it.onUserJoin(userIds) }
        override fun onUserLeave(userId: String) = listeners.forEach { it.onUserLeave(userId) }
        override fun onRoomClose(msg: String) = listeners.forEach { it.onRoomClose(msg) }
        override fun receiveMessage(fromUserId: String, message: String) = listeners.forEach { it.receiveMessage(fromUserId, message) }
        override fun onUserJoinAudio(userId: String) = listeners.forEach { it.onUserJoinAudio(userId) }
        override fun onUserLeaveAudio(userId: String) = listeners.forEach { it.onUserLeaveAudio(userId) }
        override fun onIMJoinSuccess() = listeners.forEach { it.onIMJoinSuccess() }
    }

    fun init(context: Context, isTeacher: Boolean) {
        // Each call builds a new IMBuild wired to allListeners, so listeners added before or after
        // init all receive its events.
        imBuild = IMBuild(context, allListeners, isTeacher)
    }

    fun addListener(listener: ILiveCall) {
        // Adding the same listener twice keeps one entry, so it is not called twice per event.
        listeners.addIfAbsent(listener)
    }

    fun login(userId: String, userSig: String, groupId: String) {
        imBuild?.login(userId, userSig, groupId)
    }

    fun sendMessageToGroup(message: String, call: ((Boolean) -> Unit)? = null) {
        imBuild?.sendMessageToGroup(message, call)
    }

    fun sendMessageToOne(toUserId: String, message: String, call: ((Boolean) -> Unit)? = null) {
        imBuild?.sendMessageToOne(toUserId, message, call)
    }

    fun release() {
        imBuild?.release()
        // After this, no later event reaches the removed listeners.
        listeners.clear()
    }
}
