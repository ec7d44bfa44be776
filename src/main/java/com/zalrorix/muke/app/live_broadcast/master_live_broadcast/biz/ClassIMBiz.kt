/*
 * Wraps the V2TIM instant-messaging SDK as an ILiveIm for a class live room. init registers
 * connection and group listeners. login signs in, creates the room's AVChatRoom group and joins
 * it, and release leaves the group again. Incoming text and custom messages pass through mTim to
 * onMessage, which records new senders in userIdList and userInfoList and then posts the raw text
 * to the listener on the main thread. groupId stays null until login runs, so group sends and the
 * group calls in release rely on login having been called first.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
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
 * isTeacher decides who dismisses the group in release and which messages a dismissal or a failed
 * join produces. userName and headImg become this user's IM profile after joining.
 */
class ClassIMBiz(
    val context: Context,
    val isTeacher: Boolean,
    val userName: String,
    val headImg: String?,
) :
    ILiveIm {
    /**
     * Saved by login and read by sendGroupMessage and release.
     */
    private var groupId: String? = null

    /**
     * Main-thread handler that delivers error and message callbacks to listener on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * IDs of senders whose message ChatMessage.from could parse. Because it is a set, repeated
     * senders add nothing.
     */
    private val userIdList = HashSet<String>()
    /**
     * Newest-first profile cache. onMessage replaces a sender's entry, and getUserInfo inserts
     * fetched entries at index 0, skipping IDs that are already present.
     */
    private val userInfoList = arrayListOf<MasterUserInfo>()
    /**
     * Set by init and cleared by release, so callbacks that arrive after release find null and
     * report nothing.
     */
    private var listener: IImListener? = null

    override fun init(listener: IImListener) {
        this.listener = listener
        val config = V2TIMSDKConfig()
        config.logLevel = 4
        V2TIMManager.getInstance().initSDK(
            context.applicationContext,
            IM_SDK_APP_ID,
            config,
            object : V2TIMSDKListener() {
                override fun onConnecting() {
                    TRTCUtils.log("ClassIMBiz init onConnecting")
                }

                override fun onConnectSuccess() {
                    TRTCUtils.log("ClassIMBiz init onConnectSuccess")
                }

                // Both session losses log the same text but report different messages to the
                // listener on the main thread.
                override fun onUserSigExpired() {
                    TRTCUtils.log("ClassIMBiz init onForceOffline")
                    mHandler.post { this@ClassIMBiz.listener?.onError("聊天室登录状态已过期！") }
                }

                override fun onKickedOffline() {
                    TRTCUtils.log("ClassIMBiz init onForceOffline")
                    mHandler.post { this@ClassIMBiz.listener?.onError("当前用户被踢下线！") }
                }

                // A failed connection is only logged; the listener hears nothing here.
                override fun onConnectFailed(code: Int, error: String?) {
                    TRTCUtils.log("ClassIMBiz init onConnectFailed $code $error")
                }

                override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
                    TRTCUtils.log("ClassIMBiz init onSelfInfoUpdated $info")
                }
            })
        // Only students get an error when the group is dismissed; the teacher, who dismisses the
        // group in release, gets nothing.
        V2TIMManager.getInstance().setGroupListener(object : V2TIMGroupListener() {
            override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
                TRTCUtils.log("ClassIMBiz init onGroupDismissed $groupID")
                if (!isTeacher) {
                    mHandler.post { this@ClassIMBiz.listener?.onError("房间已关闭！") }
                }
            }
        })
    }

    override fun login(userId: String, userSig: String, groupId: String) {
        TRTCUtils.log("ClassIMBiz login $userId $groupId")
        // Stored before the login result arrives, so release still quits this group even if login
        // later fails.
        this.groupId = groupId
        //登录IM
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            // Teacher and student both try to create the group before joining; createGroup reports
            // codes 10021 and 10025 as success, so a join still follows.
            override fun onSuccess() {
                TRTCUtils.log("ClassIMBiz login onSuccess")
                //创建群组
                createGroup(groupId) { isSuccess, errorMessage ->
                    if (isSuccess) {
                        //加入群组
                        joinGroup(groupId, userId)
                    } else {
                        // This failure is not posted through mHandler, unlike the login error
                        // below, so it runs on the SDK's callback thread.
                        listener?.onError(errorMessage ?: "创建群组失败！")
                    }
                }
            }

            override fun onError(code: Int, desc: String) {
                TRTCUtils.log("ClassIMBiz login onError $code $desc")
                mHandler.post {
                    listener?.onError("登录聊天室失败！")
                }
            }
        })
    }

    /**
     * Creates an AVChatRoom group whose ID is the room ID, with the name prefixed by group_; for
     * example, room 123 gives ID 123 and name group_123. call receives (true, null) on success or
     * (false, message) on failure, with Chinese text replacing the SDK description for codes
     * 10036, 10037 and 10038.
     */
    private fun createGroup(groupId: String, call: ((Boolean, String?) -> Unit)? = null) {
        TRTCUtils.log("ClassIMBiz createGroup $groupId")
        val info= V2TIMGroupInfo()
        info.groupName = "group_${groupId}"
        info.groupType = V2TIMManager.GROUP_TYPE_AVCHATROOM
        info.groupID = groupId
        V2TIMManager.getGroupManager()
            .createGroup(info, null, object : V2TIMValueCallback<String> {
                override fun onSuccess(s: String?) {
                    TRTCUtils.log("ClassIMBiz createGroup onSuccess")
                    call?.invoke(true, null)
                }

                override fun onError(code: Int, s: String) {
                    TRTCUtils.log("ClassIMBiz createGroup onError $code $s")
                    var errorMsg=s
                    if (code == 10036) {
                        errorMsg = "您当前使用的云通讯账号未开通音视频聊天室功能，创建聊天室数量超过限额"
                    }
                    if (code == 10037) {
                        errorMsg = "单个用户可创建和加入的群组数量超过了限制"
                    }

                    if (code == 10038) {
                        errorMsg = "群成员数量超过限制"
                    }

                    if (code == 10021 || code == 10025) {
                        //这两个错误码按创建成功处理
                        call?.invoke(true, null)
                        return
                    }
                    // Any other code passes the SDK's own description s through unchanged.
                    call?.invoke(false, errorMsg)
                }
            })
    }

    /**
     * Joins the group, then registers mTim and reads one page of members before reporting
     * onJoinSuccess.
     */
    internal fun joinGroup(groupId: String, userId: String) {
        TRTCUtils.log("ClassIMBiz joinGroup $groupId $userId")
        V2TIMManager.getInstance().joinGroup(groupId, userId, object : V2TIMCallback {
            override fun onSuccess() {
                TRTCUtils.log("ClassIMBiz joinGroup onSuccess")
                //注册IM回调
                V2TIMManager.getInstance().addSimpleMsgListener(mTim)
                // The member IDs read here are not stored; they only decide whether onJoinSuccess
                // fires.
                V2TIMManager.getGroupManager()
                    .getGroupMemberList(groupId,4,0,object :V2TIMValueCallback<V2TIMGroupMemberInfoResult>{
                    override fun onSuccess(result: V2TIMGroupMemberInfoResult) {
                        // onJoinSuccess fires only when this page lists at least one member with a
                        // non-null ID. A null or empty list never calls it; an error reports a failure.
                        val memberIds = result.memberInfoList?.mapNotNull { it.userID } ?: return
                        //通知
                        if (memberIds.isEmpty()) {
                            return
                        }
                        listener?.onJoinSuccess()
                    }

                    override fun onError(code: Int, desc: String?) {
                        TRTCUtils.log("ClassIMBiz getGroupMemberList onError $code $desc")
                        mHandler.post { listener?.onError("加入聊天室失败！") }
                    }

                })
            }

            // Students are told the host has left, while teachers get a generic join failure.
            override fun onError(code: Int, desc: String?) {
                TRTCUtils.log("ClassIMBiz joinGroup onError $code $desc")
                mHandler.post {
                    if (isTeacher) {
                        listener?.onError("加入聊天室失败！")
                    } else {
                        listener?.onError("主播离开直播间，请稍后重试！")
                    }
                }
            }
        })

        // Runs as soon as the join is requested, without waiting for its result; the outcome of
        // setSelfInfo is ignored.
        val info = V2TIMUserFullInfo()
        info.nickname = userName
        info.faceUrl = headImg
        V2TIMManager.getInstance().setSelfInfo(info,null)
    }

    /**
     * Sends the text as custom-message bytes to the group saved by login. call gets true or false
     * and is invoked without mHandler.
     */
    override fun sendGroupMessage(message: String, call: ((Boolean) -> Unit)?) {
        TRTCUtils.log("ClassIMBiz sendMessageToGroup $message")
        V2TIMManager.getInstance()
            .sendGroupCustomMessage(message.toByteArray(), groupId, 0, object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(msg: V2TIMMessage?) {
                    call?.invoke(true)
                }

                override fun onError(code: Int, desc: String?) {
                    TRTCUtils.log("ClassIMBiz sendMessage onError $code $desc")
                    call?.invoke(false)
                }
            })
    }

    /**
     * Like sendGroupMessage but sent to one user. toByteArray encodes UTF-8, which matches the
     * UTF-8 decoding in mTim.
     */
    override fun sendC2CMessage(targetUser: String, message: String, call: ((Boolean) -> Unit)?) {
        TRTCUtils.log("ClassIMBiz sendMessageToOne $targetUser $message")
        V2TIMManager.getInstance().sendC2CCustomMessage(message.toByteArray(), targetUser, object : V2TIMValueCallback<V2TIMMessage> {
            override fun onSuccess(msg: V2TIMMessage?) {
                call?.invoke(true)
            }

            override fun onError(code: Int, desc: String?) {
                TRTCUtils.log("ClassIMBiz sendMessage onError $code $desc")
                call?.invoke(false)
            }
        })
    }

    /**
     * Returns a snapshot, so later messages do not change a list the caller already holds.
     */
    override fun getUserList(): List<String> {
        return userIdList.toList()
    }

    /**
     * Returns the cached profile if there is one. On a miss it returns null and starts a
     * background fetch, whose result arrives only through onUserListChange and later calls.
     */
    override fun getUserInfo(userId: String): MasterUserInfo? {
        var info = userInfoList.firstOrNull { it.userId == userId }
        if (info == null) {
            V2TIMManager.getInstance().getUsersInfo(listOf(userId),object :V2TIMValueCallback<List<V2TIMUserFullInfo>>{
                override fun onSuccess(infos: List<V2TIMUserFullInfo>?) {
                    // Entries lacking an ID, nickname or face URL are skipped, as are entries
                    // where both name and avatar are blank after trimming. For example, nickname "
                    // Ann " with an empty avatar is kept as "Ann".
                    infos?.map {item->
                        val currentUserId=item.userID?:return@map
                        // Rechecks the cache because onMessage or an earlier fetch may have added
                        // this user while the request was pending.
                        if (userInfoList.any { it.userId == currentUserId }) return@map
                        val name=item.nickName?.trim()?:return@map
                        val avatar=item.faceUrl?.trim()?:return@map
                        if (name.isEmpty()&&avatar.isEmpty()){
                            return@map
                        }
                        val sender = MasterUserInfo(currentUserId, name, avatar)
                        userInfoList.add(0,sender)
                        // Unlike onMessage, this adds only to userInfoList, not userIdList, and
                        // calls the listener without mHandler.
                        listener?.onUserListChange(sender)
                    }

                }

                // Failures are dropped, so a later getUserInfo call for the same user simply
                // fetches again.
                override fun onError(code: Int, desc: String?) {

                }

            })
        }
        return info
    }


    /**
     * Removes mTim before leaving so it stops receiving messages. The teacher quits and dismisses
     * the group, while a student only quits; both then log out, with all results ignored.
     */
    override fun release() {
        TRTCUtils.log("ClassIMBiz release")
        V2TIMManager.getInstance().removeSimpleMsgListener(mTim)
        if (isTeacher) {
            //退出并销毁群组
            groupId?.let {
                V2TIMManager.getInstance().quitGroup(it,null)
                V2TIMManager.getInstance().dismissGroup(it,null)
            }
            //登出IM
            V2TIMManager.getInstance().logout(null)
        } else {
            //退出群组
            groupId?.let {
                V2TIMManager.getInstance().quitGroup(it,null)
            }
            //登出IM
            V2TIMManager.getInstance().logout(null)
        }
        // A fetch still pending from getUserInfo can refill userInfoList after this point, but it
        // finds a null listener.
        userIdList.clear()
        userInfoList.clear()
        listener = null
    }


    /**
     * Handles four message kinds. Each drops a null sender ID or body and passes the text, or
     * custom bytes decoded as UTF-8, to onMessage.
     */
    private val mTim= object : V2TIMSimpleMsgListener(){
        override fun onRecvC2CTextMessage(msgID: String?, sender: V2TIMUserInfo?, text: String?) {
            if (sender?.userID==null){
                return
            }
            if (text==null){
                return
            }
            onMessage(sender.userID, text)
        }

        override fun onRecvC2CCustomMessage(msgID: String?, sender: V2TIMUserInfo?, customData: ByteArray?) {
            if (sender?.userID==null){
                return
            }
            if (customData==null){
                return
            }
            onMessage(sender.userID, String(customData, Charsets.UTF_8))
        }

        override fun onRecvGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, text: String?) {
            if (sender?.userID==null){
                return
            }
            if (text==null){
                return
            }
            onMessage(sender.userID, text)
        }

        override fun onRecvGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: ByteArray?) {
            if (sender?.userID==null){
                return
            }
            if (customData==null){
                return
            }
            onMessage(sender.userID, String(customData, Charsets.UTF_8))
        }

        // Empty messages are dropped. When ChatMessage.from parses the text and the sender is not
        // yet in userIdList, the name and avatar carried in the message become the sender's cached
        // profile and onUserListChange fires. The raw message is delivered whether or not it
        // parsed.
        private fun onMessage(fromUser: String, message: String) {
            if (message.isEmpty()) {
                return
            }
            var chatMessage = ChatMessage.from(message)

            if (chatMessage != null && !userIdList.contains(fromUser)) {
                //添加用户信息
                val sender = MasterUserInfo(fromUser, chatMessage.fromUserName, chatMessage.headImg)
                // Removing first keeps a single entry per user, even one that getUserInfo added
                // earlier.
                userInfoList.removeAll { it.userId == fromUser }
                userInfoList.add(0, sender)
                userIdList.add(fromUser)
                listener?.onUserListChange(sender)
            }
            // Only this delivery is posted to the main thread; onUserListChange above runs
            // directly on the SDK's callback thread.
            mHandler.post {
                listener?.onReceiveMessage(fromUser, message)
            }
        }
    }

    companion object {
        //即时通信 IM 的 SDKAppID（占位值）
        private const val IM_SDK_APP_ID = 0
    }

}
