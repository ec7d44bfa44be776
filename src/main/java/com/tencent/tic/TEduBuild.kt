/*
 * Wraps a shared TRTCCloud instance and an IMBuild for one classroom session, turning room, media
 * and message callbacks into calls on a TEduListener. Construction registers the room listener at
 * once. createRoomAndJoin must run before anything that renders video, because it stores the root
 * view, passes the credentials to imBuild.login and enters the room. The audio and video toggles
 * keep isPushAudio and isPushVideo in step with what was started locally. release tears down IM,
 * exits the room and detaches the listener. The isTeacher flag chooses the anchor or audience role
 * and whether local capture starts on joining.
 */
package com.tencent.tic

import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener

class TEduBuild(val context: Context, val listener: TEduListener, private val isTeacher: Boolean) {

    private val mTRTCCloud: TRTCCloud
    private val imBuild: IMBuild

    init {
        // sharedInstance returns one TRTCCloud per process, so the listener set below serves every
        // TEduBuild; the last one constructed wins, and release clears it.
        mTRTCCloud  = TRTCCloud.sharedInstance(context)
        imBuild = IMBuild(context, listener,isTeacher)
        mTRTCCloud.setListener(object : TRTCCloudListener() {
            override fun onEnterRoom(result: Long) {
                listener.onInfo("onEnterRoom $result")
                // Only a positive result counts as success; zero or a negative result is reported
                // through onError.
                if (result > 0) {
                    // result  加入房间
                    listener.joinRoomSuccess()
                } else {
                    listener.onError("进入房间失败！")
                }
            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                listener.onError("$errCode $errMsg $extraInfo")
            }

            override fun onUserVideoAvailable(userId: String?, isVideo: Boolean) {
                listener.onInfo("onUserVideoAvailable $userId")
                if (isVideo) {
                    // Remote video is drawn into the same root view as the local preview, which
                    // only exists after createRoomAndJoin has assigned it.
                    mTRTCCloud.startRemoteView(userId, ticVideoRootView)
                } else {
                    mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
                }
            }

            override fun onRemoteUserEnterRoom(userId: String) {
                listener.onInfo("onRemoteUserEnterRoom $userId")
            }

            override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
                listener.onInfo("onRemoteUserLeaveRoom $userId  $reason")
                // Only a leaving user whose id starts with "teacher_" closes the room: "teacher_7"
                // triggers onRoomClose, while "student_7" is just logged.
                if (userId != null && userId.startsWith("teacher_")) {
                    //老师下线
                    listener.onRoomClose()
                }
            }

            override fun onConnectionLost() {
                listener.onInfo("onConnectionLost ")
                listener.onError("连接已断开！")
            }

            override fun onCameraDidReady() {
                listener.onInfo("onCameraDidReady")
            }

            override fun onExitRoom(reason: Int) {
                listener.onInfo("onExitRoom")
            }

            override fun onFirstAudioFrame(userId: String?) {
                listener.onInfo("onFirstAudioFrame $userId")
            }

            override fun onMicDidReady() {
                listener.onInfo("onMicDidReady")
            }

            override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
                listener.onInfo("onWarning")
            }

            // The remote microphone state maps straight onto join and leave audio events, so a
            // user who mutes is reported as leaving audio.
            override fun onUserAudioAvailable(userId: String, available: Boolean) {
                listener.onInfo("onUserAudioAvailable $userId $available")
                if (available) {
                    listener.onUserJoinAudio(userId)
                } else {
                    listener.onUserLeaveAudio(userId)
                }
            }

            override fun onUserEnter(userId: String) {
                listener.onInfo("onUserEnter")
                listener.onUserJoin(userId)
            }

            override fun onUserExit(userId: String, reason: Int) {
                listener.onInfo("onUserExit")
                listener.onUserLeave(userId)
            }

        })
    }

    /**
     * These flags reflect only what this class started or stopped locally; no SDK callback updates
     * them.
     */
    private var isPushVideo = false
    private var isPushAudio = false

    fun isVideoOpen(): Boolean {
        return isPushVideo
    }

    fun isAudioOpen(): Boolean {
        return isPushAudio
    }

    private var mUserId:String? = null
    private var mUserSig:String? = null
    private var mRoomId:Int? = null
    private lateinit var ticVideoRootView: TXCloudVideoView

    //建立或加入一个房间
    fun createRoomAndJoin(rootView: TXCloudVideoView, userId: String, userSig: String, roomId: Int) {

        mUserId = userId
        mUserSig = userSig
        mRoomId = roomId

        //根视图
        ticVideoRootView = rootView

        // The preview needs ticVideoRootView, so the view must be assigned before this call, and
        // the preview starts before enterRoom.
        if (isTeacher) {
            startPreView()
        }
        val param = TRTCCloudDef.TRTCParams() /*房间参数*/
        param.sdkAppId = APPID
        param.roomId = roomId //Android 替换roomid，一定要为int类型
        param.userId = userId
        param.userSig = userSig
        // A teacher publishes as anchor; a student joins as audience and can only publish after
        // enableAudio switches its role.
        param.role = if (isTeacher) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience
        /*支持TRTCRoleAnchor，TRTCRoleAudience*/

        mTRTCCloud.enableAudioVolumeEvaluation(800)

        if (isTeacher) {
            mTRTCCloud.startLocalAudio()
            isPushAudio = true
        }

        // The room number doubles as the IM group id in text form, for example 1234 becomes
        // "1234"; login and enterRoom both proceed asynchronously.
        imBuild.login(userId, userSig, roomId.toString())

        // The anchor and audience roles only take effect in the live scene, which is what lets
        // enableAudio switch them later.
        mTRTCCloud.enterRoom(param, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    //打开视频预览
    private fun startPreView() {
        // Fit mode scales the whole frame into the view, leaving bars rather than cropping.
        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT)
        mTRTCCloud.startLocalPreview(true, ticVideoRootView)

        // video encoder parameters
        val videoParam = TRTCCloudDef.TRTCVideoEncParam()
        videoParam.videoResolution = 110 /*分辨率*/
        videoParam.videoFps = 15 /*视频采集帧率（FPS），这里选择每秒15帧。*/
        videoParam.videoBitrate = 1200 /*期望码率（kbps）*/
        videoParam.videoResolutionMode = 1 /*分辨率模式*/

        mTRTCCloud.setVideoEncoderParam(videoParam)

        // Both flags are set here, so a teacher starts with audio and video reported open.
        mTRTCCloud.startLocalAudio()
        isPushAudio = true
        isPushVideo = true
    }

    //开启麦克风
    fun enableAudio(enable: Boolean) {
        // A student must become an anchor before its microphone can publish, and returns to
        // audience when muting; a teacher keeps the anchor role in both cases.
        if (enable) {
            if (!isTeacher) {
                mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor)
            }
            mTRTCCloud.startLocalAudio()
        } else {
            if (!isTeacher) {
                mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience)
            }
            mTRTCCloud.stopLocalAudio()
        }
        isPushAudio = enable
    }

    //发送讨论组消息
    fun sendGroupMessage(message: String, resultCall:((Boolean)->Unit)?=null){
        listener.onInfo("sendGroupMessage $message ")
        imBuild.sendMessageToGroup(message,resultCall)
    }
    //发送一对一的消息
    fun sendToOneMessage(targetID: String, message: String, resultCall:((Boolean)->Unit)?=null) {
        listener.onInfo("sendToOneMessage $targetID ==> $message ")
        imBuild.sendMessageToOne(targetID,message,resultCall)
    }

    //离开房间并释放资源
    fun release(resultCall:((Boolean)->Unit)?=null) {
        // IM is released first, then the room is left, then the listener is cleared. resultCall
        // receives true at once, without waiting for any exit callback.
        imBuild.release()
        mTRTCCloud.exitRoom()
        mTRTCCloud.setListener(null)
        resultCall?.let {
            it(true)
        }
    }


    fun switchCamera() {
        mTRTCCloud.switchCamera();
    }

    /**
     * Only the local preview is toggled; there is no role change here, unlike in enableAudio.
     */
    fun enableVideo(open: Boolean) {
        if (open) {
            mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT)
            mTRTCCloud.startLocalPreview(true, ticVideoRootView)
        } else {
            mTRTCCloud.stopLocalPreview()
        }
        isPushVideo = open
    }

    //消息监听
    private val mTIMMessageListener: TIMMessageListener = object : TIMMessageListener {
        // The method returns true on every path, including a null or empty list. For each message,
        // a first element that is not a TIMCustomElem throws inside the try, so only that message
        // is skipped and the stack trace is printed. Payload bytes are decoded with String(data),
        // which uses the platform default charset, and delivery is posted through mHandler.
        override fun onNewMessages(list: MutableList<TIMMessage>?): Boolean {
            val len: Int = if (list == null) 0 else list.size
            if (len <= 0) return true
            listener.onInfo("TIMMessageListener " + list!!.toTypedArray())
            for (msg in list) {
                val conversation = msg.conversation
                listener.onInfo("conversation  " + conversation.type + " ")
                try {
                    if (conversation.type == TIMConversationType.C2C){
                        val customElem :TIMCustomElem?= msg.getElement(0) as TIMCustomElem?
                        customElem?.let {
                            val data = customElem.data
                            data?.let {
                                mHandler.post {
                                    listener.receiveToOneMessage(msg.sender,String(data))
                                }
                            }
                        }
                    }else if (conversation.type == TIMConversationType.Group){
                        val customElem :TIMCustomElem?= msg.getElement(0) as TIMCustomElem?
                        customElem?.let {
                            val data = customElem.data
                            data?.let {
                                mHandler.post {
                                    listener.receiveToGroupMessage(msg.sender,String(data))
                                }
                            }
                        }
                    }
                } catch ( e : Exception) {
                    e.printStackTrace()
                }
            }
            return true
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs this object, so posted message
     * callbacks run there; constructing on a thread without a looper throws.
     */
    val mHandler: Handler  =  Handler()
    companion object {
        // Sent as sdkAppId in every room's parameters.
        const val APPID:Int = 1400083847
    }
}
