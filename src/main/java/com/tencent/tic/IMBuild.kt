/*
 * Connects one user to a chat-room group through the IM SDK, exchanges string messages in that
 * group or one to one, and reports everything through the TEduListener. Construction runs init,
 * which sets up the SDK in the main process and attaches the user status, connection, group-tip
 * and refresh listeners. Call login next: it stores the group ID and logs in; a teacher then
 * creates the group before joining, while others only join. A successful join registers
 * mTIMMessageListener, which turns incoming messages into strings and forwards them through
 * mHandler. The send methods target the stored group or a user ID, and logout and release quit the
 * group and log out, with release also deleting the group for a teacher.
 */
package com.tencent.tic

import android.content.Context
import android.os.Handler
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConnListener
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMGroupEventListener
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMGroupTipsType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMRefreshListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMUserStatusListener
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.session.SessionWrapper

/**
 * isTeacher decides two things: whether login creates the group before joining, and whether
 * release deletes the group.
 */
class IMBuild(val context: Context, val listener: TEduListener, val isTeacher: Boolean) {

    /**
     * Set at the start of login, before the SDK result is known, so logout and release try to quit
     * the group even if login or join failed. While this is null, both skip quitting, and logout
     * does nothing at all.
     */
    private var groupId: String? = null

    /**
     * A Handler built without a Looper binds to the Looper of the constructing thread, so IMBuild
     * must be created on a thread that has one, and every runnable posted here runs on that
     * thread.
     */
    internal val mHandler = Handler()

    /**
     * Receives a Chinese text on forced offline, an expired signature, a failed login or a failed
     * join; only a successful login clears it.
     */
    var errorMessage: String? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the properties
     * above are ready here. mTIMMessageListener is not ready yet, which works because
     * init(context) never touches it.
     */
    init {
        init(context)
    }

    /**
     * Registered only after joinGroup succeeds and removed again by release, so messages are
     * delivered only between those two points.
     */
    internal val mTIMMessageListener = object : TIMMessageListener {
        override fun onNewMessages(msgs: List<TIMMessage>?): Boolean {
            // A null or empty batch is acknowledged without any listener call.
            if (msgs == null || msgs.size <= 0) {
                return true
            }
            listener.onInfo("TIMMessageListener ${msgs.toTypedArray()}")
            for (msg in msgs) {
                val conversation = msg.conversation
                listener.onInfo("conversation  ${conversation.type} ")
                // Any exception while reading or dispatching one message is printed and caught, so
                // the loop moves on to the next message. This includes getElement(0) on a message
                // with no elements.
                try {
                    // Only the first element is read; any further elements in the same message are
                    // ignored.
                    val elem: TIMElem = msg.getElement(0)
                    // Custom data is decoded with Kotlin's default UTF-8 charset, matching
                    // toByteArray in the send methods, so sending "hi" arrives as "hi". Group
                    // system elements map to an empty string, so they pass the null check and can
                    // reach the System branch.
                    val str: String? = when (elem) {
                        is TIMCustomElem -> String(elem.data)
                        is TIMTextElem -> elem.text
                        is TIMGroupSystemElem -> ""
                        else -> null
                    }
                    // Messages whose first element is neither custom, text nor a group system
                    // element are dropped here, before the conversation type is checked.
                    if (str == null) {
                        continue
                    }
                    // C2C and Group deliveries are posted to mHandler, so receiveToOneMessage and
                    // receiveToGroupMessage run on the handler's thread with the captured sender
                    // and string.
                    when (conversation.type) {
                        TIMConversationType.C2C -> {
                            mHandler.post(object : Runnable {
                                override fun run() {
                                    listener.receiveToOneMessage(msg.sender, str)
                                }
                            })
                        }

                        TIMConversationType.Group -> {
                            mHandler.post(object : Runnable {
                                override fun run() {
                                    listener.receiveToGroupMessage(msg.sender, str)
                                }
                            })
                        }

                        TIMConversationType.System -> {
                            // The safe cast yields null for any other element type, so a text or
                            // custom message in a System conversation never closes the room.
                            val type = (elem as? TIMGroupSystemElem)?.subtype
                            // Room close is reported, without posting to mHandler, when the
                            // group system element's sub-type is either delete-group or
                            // revoke-group.
                            if (type == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                                || type == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE
                            ) {
                                listener.onRoomClose()
                            }
                        }

                        else -> {

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        }
    }

    /**
     * Also callable directly; each call installs a fresh user config. The SDK itself is
     * initialized only when SessionWrapper reports the main process, but the user config is set in
     * every process.
     */
    fun init(context: Context) {
        if (SessionWrapper.isMainProcess(context.applicationContext)) {
            val config = TIMSdkConfig(SDK_APP_ID)
                .enableLogPrint(true)
                .setLogLevel(3)
            TIMManager.getInstance().init(context.applicationContext, config)
        }
        // Status events only log and record errorMessage; they never call listener.onError.
        val userConfig = TIMUserConfig().setUserStatusListener(object : TIMUserStatusListener {
            override fun onForceOffline() {
                listener.onInfo("onForceOffline")
                errorMessage = "当前已离线"
            }

            override fun onUserSigExpired() {
                listener.onInfo("onUserSigExpired")
                errorMessage = "签名过期了"
            }

        })
            .setConnectionListener(object : TIMConnListener {
                override fun onConnected() {
                    listener.onInfo("onConnected")
                }

                override fun onDisconnected(code: Int, desc: String?) {
                    listener.onInfo("onDisconnected")
                }

                override fun onWifiNeedAuth(name: String?) {
                    listener.onInfo("onWifiNeedAuth")
                }
            })
            .setGroupEventListener(object : TIMGroupEventListener {
                // Join and Quit tips forward opUser directly, without mHandler. Every other tip
                // type is only logged.
                override fun onGroupTipsEvent(elem: TIMGroupTipsElem?) {
                    if (elem == null) return
                    listener.onInfo("onGroupTipsEvent, type: ${elem.tipsType}")
                    when (elem.tipsType) {
                        TIMGroupTipsType.Join -> {
                            listener.onUserJoin(elem.opUser)
                        }

                        TIMGroupTipsType.Quit -> {
                            listener.onUserLeave(elem.opUser)
                        }

                        else -> {
                        }
                    }
                }
            })
            .setRefreshListener(object : TIMRefreshListener {
                override fun onRefresh() {

                }

                override fun onRefreshConversation(conversations: List<TIMConversation>?) {

                }
            })
        userConfig.disableStorage()
        userConfig.enableReadReceipt(true)
        // The config is applied only after all listeners are attached, so none are missing when it
        // takes effect.
        TIMManager.getInstance().setUserConfig(userConfig)
    }

    /**
     * Sequence: store groupId, log in, then (for a teacher) create the group, then join. A login
     * failure is posted to mHandler as onError.
     */
    fun login(userId: String, userSig: String, groupId: String) {
        this@IMBuild.groupId = groupId
        listener.onInfo("login userId=$userId groupId=$groupId ")
        TIMManager.getInstance().login(userId, userSig, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                errorMessage = "登录聊天室失败！"
                listener.onInfo("login failed. code: $code errmsg: $desc")
                mHandler.post(object : Runnable {
                    override fun run() {
                        listener.onError("login failed！")
                    }
                })
            }

            override fun onSuccess() {
                listener.onInfo("login succ")
                errorMessage = null
                // A failed group creation calls onError directly rather than through mHandler, and
                // joinGroup is skipped.
                if (isTeacher) {
                    createGroup(groupId) { success, error ->
                        if (success) {
                            joinGroup(groupId, userId)
                        } else {
                            listener.onError(error ?: "创建群组失败！")
                        }
                    }
                } else {
                    joinGroup(groupId, userId)
                }
            }
        })
    }

    /**
     * Creates an "AVChatRoom" group whose ID is groupId and whose name is the ID prefixed with
     * "group_", so "101" becomes "group_101". The optional call receives (true, null) on success,
     * or (false, message) on failure.
     */
    internal fun createGroup(groupId: String, call: ((Boolean, String?) -> Unit)? = null) {
        val param = TIMGroupManager.CreateGroupParam("AVChatRoom", groupId)
        param.groupId = groupId
        param.groupName = "group_$groupId"
        param.setFaceUrl("")
        TIMGroupManager.getInstance().createGroup(param, object : TIMValueCallBack<String> {
            override fun onError(code: Int, desc: String?) {
                var msg = desc
                // Codes 10036, 10037 and 10038 replace the SDK description with a Chinese text;
                // any other code keeps desc.
                if (code == 10036)
                    msg = "您当前使用的云通讯账号未开通音视频聊天室功能，创建聊天室数量超过限额"
                if (code == 10037)
                    msg = "单个用户可创建和加入的群组数量超过了限制"
                if (code == 10038) {
                    msg = "群成员数量超过限制"
                }
                // Code 10025 is reported as success, so login still goes on to joinGroup.
                if (code == 10025) {
                    call?.invoke(true,null)
                } else {
                    call?.invoke(false, msg)
                }
            }

            override fun onSuccess(result: String?) {
                call?.invoke(true,null)
            }

        })
    }

    internal fun joinGroup(groupId: String, userId: String) {
        // On success the message listener is added before joinRoomSuccess fires; a failure records
        // errorMessage and posts onError with the code and description.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, userId, object : TIMCallBack {
            override fun onSuccess() {
                TIMManager.getInstance().addMessageListener(mTIMMessageListener)
                listener.joinRoomSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                errorMessage = "加入聊天室失败！"
                mHandler.post(object : Runnable {
                    override fun run() {
                        listener.onError("加入聊天室失败: p0=$code  p1=$desc")
                    }
                })
            }
        })
    }

    /**
     * Logs out whether quitGroup succeeds or fails. A successful logout is silent, and a failed
     * one is only reported through onInfo.
     */
    fun logout() {
        if (groupId != null) {
            TIMGroupManager.getInstance()
                .quitGroup(groupId!!, object : TIMCallBack {
                    override fun onError(code: Int, desc: String?) {
                        TIMManager.getInstance().logout(object : TIMCallBack {
                            override fun onSuccess() {

                            }

                            override fun onError(code: Int, desc: String?) {
                                listener.onInfo("logout failed. code: $code errmsg: $desc")
                            }
                        })
                    }

                    override fun onSuccess() {
                        TIMManager.getInstance().logout(object : TIMCallBack {
                            override fun onSuccess() {

                            }

                            override fun onError(code: Int, desc: String?) {
                                listener.onInfo("logout failed. code: $code errmsg: $desc")
                            }
                        })
                    }
                })
        }
    }

    /**
     * Sends the text as UTF-8 bytes in a custom element, which the receiver decodes back to the
     * same string. The local groupId holds the conversation looked up by the stored this.groupId.
     * If no conversation is returned, call gets false at once and nothing is sent.
     */
    fun sendMessageToGroup(message: String, call: ((Boolean) -> Unit)? = null) {
        val timMessage = TIMMessage()
        val data = TIMCustomElem()
        data.data = message.toByteArray()
        timMessage.addElement(data)
        val groupId = TIMManager.getInstance()
            .getConversation(TIMConversationType.Group, this.groupId)
        if (groupId == null) {
            call?.invoke(false)
            return
        }
        groupId.sendMessage(timMessage, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(result: TIMMessage) {
                call?.invoke(true)
            }

            override fun onError(code: Int, desc: String?) {
                listener.onInfo("消息发送失败：$code -- $desc")
                call?.invoke(false)
            }

        })
    }

    /**
     * Same flow as sendMessageToGroup, but the conversation is C2C and keyed by toUserId; the
     * local groupId again holds that conversation.
     */
    fun sendMessageToOne(toUserId: String, message: String, call: ((Boolean) -> Unit)? = null) {

        val timMessage = TIMMessage()
        val data = TIMCustomElem()
        data.data = message.toByteArray()
        timMessage.addElement(data)
        val groupId =
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUserId)
        if (groupId == null) {
            call?.invoke(false)
            return
        }
        groupId.sendMessage(timMessage, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(result: TIMMessage) {
                call?.invoke(true)
            }

            override fun onError(code: Int, desc: String?) {
                listener.onInfo("消息发送失败：$code -- $desc")
                call?.invoke(false)
            }
        })

    }

    /**
     * Removes the message listener first so no more messages are forwarded. A teacher then quits
     * and deletes the group, and both roles log out. All of these calls pass null callbacks, so
     * their results are never reported.
     */
    fun release() {
        TIMManager.getInstance().removeMessageListener(mTIMMessageListener)
        if (isTeacher) {
            if (groupId != null) {
                TIMGroupManager.getInstance().quitGroup(groupId!!, null)
                TIMGroupManager.getInstance().deleteGroup(groupId!!, null)
            }
            TIMManager.getInstance().logout(null)
        } else {
            if (groupId != null) {
                TIMGroupManager.getInstance().quitGroup(groupId!!, null)
            }
            TIMManager.getInstance().logout(null)
        }
    }

    companion object {
        // SDKAppID of the IM service
        private const val SDK_APP_ID = 0
    }

}
