/*
 * Wraps the TRTC SDK's shared cloud instance for a teacher-and-students room: it joins the room,
 * publishes local camera, mic or screen, and renders remote streams into two views. Call init
 * first, then setVideoView, then createRoomAndJoin, because the SDK instance, role and views are
 * all read from fields set by those calls. SDK callbacks are logged and forwarded to every
 * registered ILiveCall. Users whose id starts with "teacher_" are treated as the host: their
 * camera goes to the main view, and their leaving closes the room. The flags isPushVideo,
 * isPushAudio, isScreenCapture and isShareScreen mirror what is being published and are cleared by
 * release.
 */
package com.tencent.trtc

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tencent.callback.ILiveCall
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.utils.TRTCUtils

class TRTCRoom {

    private var mTRTCCloud: TRTCCloud? = null

    private var mUserId: String? = null

    private var mUserSig: String? = null

    private var mRoomId: Int? = null

    private var ticVideoRootView: TXCloudVideoView? = null

    private var ticShareVideoRootView: TXCloudVideoView? = null

    private var isTeacher = false

    private var isPushVideo = false

    private var isPushAudio = false

    private var isShareScreen = false

    private var isScreenCapture = false

    private var videoBeforeCapture = false

    private var context: Context? = null

    private val listenerList = ArrayList<ILiveCall>()

    /**
     * Bound to the main looper, so the delayed task in setScreenCapture runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    fun addListener(listener: ILiveCall) {
        // Ignores duplicates, so a listener registered twice still gets one call per event.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    fun init(context: Context, isTeacher: Boolean) {
        this.context = context
        this.isTeacher = isTeacher
        mTRTCCloud = TRTCCloud.sharedInstance(context)

        // 设置默认音视频流接收模式
        mTRTCCloud?.setDefaultStreamRecvMode(true, false)

        //扬声器
        mTRTCCloud?.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)

        mTRTCCloud?.setListener(object : TRTCCloudListener() {
            override fun onEnterRoom(result: Long) {
                TRTCUtils.log("TRTCRoom  onEnterRoom $result")
                // Each callback iterates a snapshot copy, so a listener that adds listeners or
                // triggers release while handling the event does not disturb the loop.
                for (call in listenerList.toList()) {
                    // Only a positive result counts as success; zero or a negative value sends the
                    // failure message to every listener.
                    if (result > 0) {
                        call.joinRoomSuccess()
                    } else {
                        call.onError("进入房间失败！")
                    }
                }
            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
                TRTCUtils.log("TRTCRoom  onError $errCode $errMsg")
                for (call in listenerList.toList()) {
                    call.onError("$errCode $errMsg $extraInfo")
                }
            }

            override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
                TRTCUtils.log("TRTCRoom  onWarning $warningCode $warningMsg")
            }

            override fun onAudioRouteChanged(newRoute: Int, oldRoute: Int) {
                TRTCUtils.log("TRTCRoom  onAudioRouteChanged $newRoute $oldRoute")
            }

            override fun onUserAudioAvailable(userId: String, available: Boolean) {
                TRTCUtils.log("TRTCRoom  onUserAudioAvailable $userId $available")
                for (call in listenerList.toList()) {
                    if (available) {
                        call.onUserJoinAudio(userId)
                    } else {
                        call.onUserLeaveAudio(userId)
                    }
                }
            }

            override fun onUserEnter(userId: String) {
                TRTCUtils.log("TRTCRoom  onUserEnter $userId ")
                for (call in listenerList.toList()) {
                    call.onUserJoin(arrayListOf(userId))
                }
            }

            override fun onUserExit(userId: String, reason: Int) {
                TRTCUtils.log("TRTCRoom  onUserExit $userId $reason")
                for (call in listenerList.toList()) {
                    call.onUserLeave(userId)
                }
            }

            override fun onSwitchRole(errCode: Int, errMsg: String?) {
                TRTCUtils.log("TRTCRoom  onSwitchRole $errCode $errMsg")
            }

            override fun onConnectionLost() {
                TRTCUtils.log("TRTCRoom  onConnectionLost")
                for (call in listenerList.toList()) {
                    call.onError("连接已断开！")
                }
            }

            override fun onCameraDidReady() {
                TRTCUtils.log("TRTCRoom  onCameraDidReady")
            }

            override fun onExitRoom(reason: Int) {
                TRTCUtils.log("TRTCRoom  onExitRoom $reason")
            }

            override fun onFirstAudioFrame(userId: String?) {
                TRTCUtils.log("TRTCRoom  onFirstAudioFrame $userId")
            }

            override fun onMicDidReady() {
                TRTCUtils.log("TRTCRoom  onMicDidReady")
            }

            override fun onUserVideoAvailable(userId: String, available: Boolean) {
                TRTCUtils.log("TRTCRoom  onUserVideoAvailable $userId $available")
                // Routing is by user id prefix alone: "teacher_42" renders into the main view,
                // "student_7" into the share view.
                val isTeacher = userId.startsWith("teacher_")
                val videoViewGroup = if (isTeacher) ticVideoRootView else ticShareVideoRootView
                if (available) {
                    videoViewGroup?.visibility = View.VISIBLE
                    mTRTCCloud?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, videoViewGroup)
                } else {
                    mTRTCCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
                    // The teacher's view stays visible when their camera goes off, while a
                    // student's view is hidden.
                    if (!isTeacher) {
                        videoViewGroup?.visibility = View.GONE
                    }
                }
            }

            override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
                when {
                    available -> {
                        ticShareVideoRootView?.visibility = View.VISIBLE
                        mTRTCCloud?.apply {
                            val renderParams = TRTCCloudDef.TRTCRenderParams().apply {
                                fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
                                mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO
                            }
                            // Render parameters are set for the sub stream before the view starts,
                            // so the shared screen is letter-boxed to fit rather than cropped.
                            setRemoteRenderParams(
                                userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, renderParams
                            )
                        }
                        mTRTCCloud?.startRemoteView(
                            userId,
                            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB,
                            ticShareVideoRootView
                        )
                    }
                    else -> {
                        ticShareVideoRootView?.visibility = View.GONE
                        mTRTCCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)
                    }
                }
            }

            override fun onRemoteUserEnterRoom(userId: String) {
                TRTCUtils.log("TRTCRoom  onRemoteUserEnterRoom $userId")
                for (call in listenerList.toList()) {
                    call.onUserJoin(arrayListOf(userId))
                }
            }

            override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
                TRTCUtils.log("TRTCRoom  onRemoteUserLeaveRoom $userId $reason")
                for (call in listenerList.toList()) {
                    // The teacher leaving sends a room-close event to every listener instead of a
                    // per-user leave.
                    if (userId.startsWith("teacher_")) {
                        call.onRoomClose("房间关闭！")
                    } else {
                        call.onUserLeave(userId)
                    }
                }
            }
        })
    }

    /**
     * 视频是否已开启
     */
    fun isVideoOpen(): Boolean {
        return isPushVideo
    }

    /**
     * 音频是否已开启
     */
    fun isAudioOpen(): Boolean {
        return isPushAudio
    }

    fun setVideoView(teacherVideoView: TXCloudVideoView?, teacherShareVideoView: TXCloudVideoView?) {
        this.ticVideoRootView = teacherVideoView
        this.ticShareVideoRootView = teacherShareVideoView
    }

    fun createRoomAndJoin(userId: String, userSig: String, roomId: Int) {
        TRTCUtils.log("TRTCRoom  createRoomAndJoin $userId $roomId")
        // Does nothing if init has not created the SDK instance yet.
        if (mTRTCCloud == null) {
            return
        }
        mUserId = userId
        mUserSig = userSig
        mRoomId = roomId

        // The teacher's preview and encoder are set up before enterRoom, so publishing starts as
        // soon as the room is joined.
        if (isTeacher) {
            startPreView()
        }
        val param = TRTCCloudDef.TRTCParams().apply {
            sdkAppId = SDK_APP_ID
            this.roomId = roomId
            this.userId = userId
            this.userSig = userSig
            // Students enter as audience and can only publish after enableAudio switches them to
            // anchor.
            this.role = if (isTeacher) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience
        }
        if (isTeacher) {
            mTRTCCloud?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC)
            isPushAudio = true
        }
        mTRTCCloud?.enterRoom(param, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
    }

    private fun startPreView() {
        TRTCUtils.log("TRTCRoom  startPreView")
        mTRTCCloud?.apply {
            // Renders into ticVideoRootView, so setVideoView must have been called before this for
            // the preview to appear.
            startLocalPreview(true, ticVideoRootView)
            val param = TRTCCloudDef.TRTCVideoEncParam().apply {
                // Encodes 960x540 portrait at 15 fps and 1200 kbps.
                videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540
                videoFps = 15
                videoBitrate = 1200
                videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
            }
            setVideoEncoderParam(param)

            val renderParams = TRTCCloudDef.TRTCRenderParams().apply {
                fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
            }
            setLocalRenderParams(renderParams)
            startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC)
            isPushVideo = true
        }
    }

    fun enableAudio(enable: Boolean) {
        TRTCUtils.log("TRTCRoom  enableAudio $enable")
        mTRTCCloud?.apply {
            if (enable) {
                // An audience member cannot publish, so a student switches to anchor before the
                // mic starts and back to audience when it stops; the teacher keeps the anchor role
                // throughout.
                if (!isTeacher) {
                    switchRole(TRTCCloudDef.TRTCRoleAnchor)
                }
                startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC)
            } else {
                if (!isTeacher) {
                    switchRole(TRTCCloudDef.TRTCRoleAudience)
                }
                stopLocalAudio()
            }
            isPushAudio = enable
        }
    }

    fun release(resultCall: ((Boolean) -> Unit)? = null) {
        TRTCUtils.log("TRTCRoom  release")
        // If init was never called, nothing runs, and resultCall is not invoked.
        mTRTCCloud?.apply {
            if (isScreenCapture) {
                stopScreenCapture()
            }
            isScreenCapture = false
            isShareScreen = false
            exitRoom()
            // Detaching the SDK listener before clearing listenerList means no further events
            // reach the old listeners.
            setListener(null)
            resultCall?.invoke(true)
            listenerList.clear()
        }
    }

    fun switchCamera() {
        TRTCUtils.log("TRTCRoom  switchCamera")
        mTRTCCloud?.apply {
            val deviceManager = mTRTCCloud?.deviceManager
            // Reads the current camera and asks for the other one, so each call toggles between
            // front and back.
            deviceManager?.switchCamera(!deviceManager.isFrontCamera)
        }
    }

    fun enableVideo(open: Boolean) {
        TRTCUtils.log("TRTCRoom  enableVideo $open")
        mTRTCCloud?.apply {
            if (open) {
                // The local view is letter-boxed to fit, the same as in startPreView.
                val renderParams = TRTCCloudDef.TRTCRenderParams().apply {
                    fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT
                }
                setLocalRenderParams(renderParams)
                startLocalPreview(true, ticVideoRootView)
            } else {
                stopLocalPreview()
            }
            isPushVideo = open
        }
    }

    fun isShareScreen(): Boolean {
        return isShareScreen
    }

    fun setScreenCapture(activity: FragmentActivity, start: Boolean) {
        TRTCUtils.log("TRTCRoom  switchScreenCapture")
        // The inner call may return early, but isShareScreen is still set to start below.
        setScreenCapture(start)
        if (start) {
            // After 2000 ms the app moves to the background, so the capture shows other screens
            // rather than this activity.
            mHandler.postDelayed({
                activity.moveTaskToBack(true)
            }, 2000)
        }
        isShareScreen = start
    }

    fun setScreenCapture(start: Boolean) {
        // Repeated calls with the same value do nothing, so the saved camera state is not
        // overwritten by a second start.
        if (isScreenCapture == start) {
            return
        }
        mTRTCCloud?.apply {
            if (start) {
                // Must be read before enableVideo(false), which resets isPushVideo. For example,
                // with the camera on, videoBeforeCapture becomes true, the camera stops, and
                // stopping the capture later turns it back on.
                videoBeforeCapture = isPushVideo
                // The screen is published as the big stream, so the camera preview is stopped
                // first.
                enableVideo(false)
                val param = TRTCCloudDef.TRTCVideoEncParam().apply {
                    //设置分辨率
                    videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720
                    videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                    videoFps = 15
                    // Keeps the 1280x720 portrait output fixed at 15 fps and 1200 kbps, so the SDK
                    // does not lower the resolution.
                    enableAdjustRes = false
                    videoBitrate = 1200
                }
                startScreenCapture(
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                    param, TRTCCloudDef.TRTCScreenShareParams()
                )
            } else {
                stopScreenCapture()
                if (videoBeforeCapture) {
                    enableVideo(true)
                }
            }
            // Only updated when the SDK instance exists, so the guard above still reflects the
            // state before init.
            isScreenCapture = start
        }
    }

    companion object {
        // TRTC SDKAppID placeholder
        private const val SDK_APP_ID = 0
    }

}
