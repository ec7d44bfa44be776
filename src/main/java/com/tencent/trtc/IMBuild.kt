/*
 * Wraps the V2TIM SDK around a single chat group. Constructing an instance initialises the SDK,
 * and login stores the group ID; after that, teacher instances create an AVChatRoom group before
 * joining, while the others join directly. The text-message listener is registered only after a
 * successful join, and it forwards one-to-one and group texts to listener on the main thread. The
 * stored groupId is shared by sendMessageToGroup, logout and release, so those depend on login
 * having been called first. Failures reach the caller through listener.onError and through the
 * errorMessage field.
 */
package com.tencent.trtc

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.TRTCGlobal
import com.tencent.callback.ILiveCall
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.utils.TRTCUtils

/**
 * isTeacher decides whether login creates the group before joining and whether release dismisses
 * the group or only quits it.
 */
class IMBuild(val context: Context, val listener: ILiveCall, val isTeacher: Boolean) {

    /**
     * Holds text for the most recent failure from SDK status, login or join, and a successful
     * login resets it to null. This class only writes it, so callers must read it themselves.
     */
    var errorMessage: String? = null
    /**
     * Handler on the main looper, so that receiveMessage runs on the UI thread whatever thread the
     * SDK delivers messages on.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Null until login sets it; sendMessageToGroup, logout and release all read this value.
     */
    private var groupId: String? = null

    /**
     * Initialises the SDK during construction; init does not touch mTim, which is assigned after
     * this block in declaration order.
     */
    init {
        init(context)
    }

    /**
     * Added to the SDK only in joinGroup's success path and removed in release; a message is
     * dropped when it has no sender ID or no text.
     */
    private val mTim: V2TIMSimpleMsgListener = object : V2TIMSimpleMsgListener() {
        override fun onRecvC2CTextMessage(msgID: String?, sender: V2TIMUserInfo?, text: String?) {
            val userId = sender?.userID ?: return
            text ?: return
            TRTCUtils.log("TRTCIm 收到消息 $text")
            mHandler.post {
                listener.receiveMessage(userId, text)
            }
        }

        override fun onRecvGroupTextMessage(
            msgID: String?,
            groupID: String?,
            sender: V2TIMGroupMemberInfo?,
            text: String?
        ) {
            val userId = sender?.userID ?: return
            text ?: return
            TRTCUtils.log("TRTCIm 收到消息 $text")
            mHandler.post {
                listener.receiveMessage(userId, text)
            }
        }
    }

    /**
     * Initialises the V2TIMManager singleton with the application context rather than the context
     * passed in. Connection events are only logged, and the signature-expired and kicked-offline
     * cases just set errorMessage without calling listener.
     */
    fun init(context: Context) {
        val config = V2TIMSDKConfig()
        config.logLevel = 4

        V2TIMManager.getInstance().initSDK(
            context.applicationContext,
            TRTCGlobal.APPID,
            config,
            object : V2TIMSDKListener() {
                override fun onConnecting() {

                    TRTCUtils.log("TRTCIm init onConnecting")
                }

                override fun onConnectSuccess() {
                    TRTCUtils.log("TRTCIm init onConnectSuccess")
                }

                override fun onUserSigExpired() {
                    TRTCUtils.log("TRTCIm init onForceOffline")
                    errorMessage = "Token 已过期"
                }

                override fun onKickedOffline() {
                    TRTCUtils.log("TRTCIm init onForceOffline")
                    errorMessage = "当前已离线"
                }

                override fun onConnectFailed(code: Int, error: String?) {
                    TRTCUtils.log("TRTCIm init onConnectFailed $code $error")
                }

                override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
                    TRTCUtils.log("TRTCIm init onSelfInfoUpdated $info")
                }
            })
    }

    /**
     * Stores groupId before the asynchronous login, so the field is set even if login fails.
     * Example: with isTeacher true and an existing group, createGroup reports success through code
     * 10025, and then joinGroup runs.
     */
    fun login(userId: String, userSig: String, groupId: String) {
        TRTCUtils.log("TRTCIm login $userId $groupId")
        this.groupId = groupId
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            override fun onError(code: Int, desc: String) {
                TRTCUtils.log("TRTCIm login onError $code $desc")
                errorMessage = "登录聊天室失败！"
                // listener receives a fixed English text, while errorMessage keeps its own
                // separate message.
                listener.onError("login failed！")
            }

            override fun onSuccess() {
                TRTCUtils.log("TRTCIm login onSuccess")
                errorMessage = null
                if (isTeacher) {
                    createGroup(groupId) { success, str ->
                        if (success) {
                            joinGroup(groupId, userId)
                        } else {
                            listener.onError(str ?: "创建群组失败！")
                        }
                    }
                } else {
                    joinGroup(groupId, userId)
                }
            }
        })
    }

    /**
     * Builds an AVChatRoom group whose ID is groupId and whose name carries a group_ prefix; for
     * example, groupId 1001 gives the name group_1001. The callback receives (true, null) on
     * success and (false, text) otherwise.
     */
    private fun createGroup(groupId: String, call: ((Boolean, String?) -> Unit)? = null) {
        TRTCUtils.log("TRTCIm createGroup $groupId")
        val mGroupInfo = V2TIMGroupInfo()
        mGroupInfo.groupName = "group_$groupId"
        mGroupInfo.groupType = "AVChatRoom"
        mGroupInfo.setGroupID(groupId)
        V2TIMManager.getGroupManager()
            .createGroup(mGroupInfo, null, object : V2TIMValueCallback<String> {
                override fun onError(code: Int, s: String) {
                    TRTCUtils.log("TRTCIm createGroup onError $code $s")
                    var desc = s
                    // Codes 10036, 10037 and 10038 replace the SDK's description with fixed texts;
                    // any other code passes the SDK text through unchanged.
                    if (code == 10036) {
                        desc = "您当前使用的云通讯账号未开通音视频聊天室功能，创建聊天室数量超过限额"
                    }
                    if (code == 10037) {
                        desc = "单个用户可创建和加入的群组数量超过了限制"
                    }
                    if (code == 10038) {
                        desc = "群成员数量超过限制"
                    }
                    // Reporting this code as success lets a teacher whose group already exists
                    // continue into joinGroup instead of failing.
                    if (code == 10025) {
                        //群id已经存在不用处理
                        call?.invoke(true, null)
                    } else {
                        call?.invoke(false, desc)
                    }
                }

                override fun onSuccess(s: String?) {
                    TRTCUtils.log("TRTCIm createGroup onSuccess")
                    call?.invoke(true, null)
                }
            })
    }

    /**
     * mTim is registered and onIMJoinSuccess fires only on success, so no text messages of either
     * kind reach listener before the group is joined.
     */
    fun joinGroup(groupId: String, userId: String) {
        TRTCUtils.log("TRTCIm joinGroup $groupId $userId")
        V2TIMManager.getInstance().joinGroup(groupId, userId, object : V2TIMCallback {
            override fun onSuccess() {
                TRTCUtils.log("TRTCIm joinGroup onSuccess")
                V2TIMManager.getInstance().addSimpleMsgListener(mTim)
                listener.onIMJoinSuccess()
            }

            override fun onError(p0: Int, p1: String?) {
                TRTCUtils.log("TRTCIm joinGroup onError $p0 $p1")
                // A join failure sets errorMessage and calls listener.onError.
                errorMessage = "加入聊天室失败！"
                listener.onError(p1 ?: "加入聊天室失败！")
            }
        })
    }

    /**
     * Logs out after quitGroup returns, whether the quit succeeded or failed. If login was never
     * called, groupId is null and nothing happens, not even logout. Unlike release, this leaves
     * mTim registered and does not dismiss the group.
     */
    fun logout() {
        TRTCUtils.log("TRTCIm logout")
        groupId?.let { group ->
            val logoutRun = {
                V2TIMManager.getInstance().logout(object : V2TIMCallback {
                    override fun onError(code: Int, desc: String) {
                        TRTCUtils.log("TRTCIm logout onError")
                    }

                    override fun onSuccess() {
                        TRTCUtils.log("TRTCIm logout onSuccess")
                    }
                })
            }

            V2TIMManager.getInstance().quitGroup(group, object : V2TIMCallback {
                override fun onSuccess() {
                    TRTCUtils.log("TRTCIm quitGroup onSuccess")
                    logoutRun()
                }

                override fun onError(p0: Int, p1: String?) {
                    TRTCUtils.log("TRTCIm quitGroup onError")
                    logoutRun()
                }

            })

        }


    }

    /**
     * Sends to the groupId stored by login. The optional callback receives only a boolean, and the
     * error code is logged.
     */
    fun sendMessageToGroup(
        message: String,
        call: ((Boolean) -> Unit)? = null
    ) {
        TRTCUtils.log("TRTCIm sendMessageToGroup $message")
        V2TIMManager.getInstance().sendGroupTextMessage(
            message,
            groupId,
            1,
            object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(t: V2TIMMessage?) {
                    call?.invoke(true)
                }

                override fun onError(code: Int, desc: String?) {
                    TRTCUtils.log("TRTCIm sendMessage onError $code $desc")
                    call?.invoke(false)
                }
            })
    }

    /**
     * Sends a one-to-one text that does not depend on the stored group; the callback receives only
     * success or failure.
     */
    fun sendMessageToOne(
        toUserId: String,
        message: String,
        call: ((Boolean) -> Unit)? = null
    ) {
        TRTCUtils.log("TRTCIm sendMessageToOne $toUserId $message")
        V2TIMManager.getInstance()
            .sendC2CTextMessage(
                message,
                toUserId,
                object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(t: V2TIMMessage?) {
                        call?.invoke(true)
                    }

                    override fun onError(code: Int, desc: String?) {
                        TRTCUtils.log("TRTCIm sendMessage onError $code $desc")
                        call?.invoke(false)
                    }
                })
    }

    /**
     * Removes mTim first, so no further texts reach listener. Teachers then quit and dismiss the
     * group, others only quit, and both log out. These calls are issued back to back without
     * waiting for callbacks, unlike logout, which chains logout after quitGroup.
     */
    fun release() {
        TRTCUtils.log("TRTCIm release")
        V2TIMManager.getInstance().removeSimpleMsgListener(mTim)
        if (isTeacher) {
            groupId?.let {
                V2TIMManager.getInstance().quitGroup(it, null)
                V2TIMManager.getInstance().dismissGroup(it, null)
            }
            V2TIMManager.getInstance().logout(null)
        } else {
            groupId?.let {
                V2TIMManager.getInstance().quitGroup(it, null)
            }
            V2TIMManager.getInstance().logout(null)
        }
    }
}
