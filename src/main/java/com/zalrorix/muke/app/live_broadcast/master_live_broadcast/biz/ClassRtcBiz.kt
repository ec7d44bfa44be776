/*
 * Wraps the shared TRTC cloud instance for a classroom, where the teacher pushes camera and
 * microphone and students may join by audio or video. init registers the SDK callbacks and login
 * enters the room. The callbacks then keep three things in step: the hasJoinRoom flag, the
 * per-user audio and video sets, and viewSet, which holds the TRTCVideoView handed to the video
 * listener for each user. Calls to pushAudio and pushVideo before a successful join only record
 * the wanted state, and onEnterRoom replays it. Teacher and student ids are told apart by their
 * "teacher_" and "student_" text, and screen capture suspends the camera push and later restores
 * it.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views.TRTCVideoView
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.utils.TRTCUtils.log

/**
 * 描述:数字课堂用的rtc业务
 */
class ClassRtcBiz(val context: Context, val userId: String, val isTeacher: Boolean) : ILiveRtc {

    /**
     * Wanted camera push state. It is set even before joining, so onEnterRoom can apply it later.
     */
    private var isPushVideo = false

    /**
     * Wanted microphone push state, kept the same way as isPushVideo.
     */
    private var isPushAudio = false

    /**
     * Camera state saved when screen capture starts, so that stopping capture turns the camera
     * back on only if it was pushing.
     */
    private var videoBeforeCapture = false

    override var isFrontCamera = false
        private set

    /**
     * Set true by a successful onEnterRoom and cleared by onError or onConnectionLost. While it is
     * false, pushAudio and pushVideo store their flag and skip the SDK.
     */
    private var hasJoinRoom = false

    override fun setRtcListener(listener: IRtcListener) {
        this.listener = listener
    }

    private var listener: IRtcListener? = null

    override fun setRtcVideoListener(listener: IRtcVideoListener) {
        this.videoListener = listener
    }

    override val isVideoOpen: Boolean get() = isPushVideo

    override val isAudioOpen: Boolean get() = isPushAudio

    private var videoListener: IRtcVideoListener? = null

    private val mTRTCCloud: TRTCCloud by lazy { TRTCCloud.sharedInstance(context) }

    private val onlineUserSet = hashSetOf<String>()

    /**
     * Users whose audio is available, including the local user while pushAudio(true) is in effect
     * after joining.
     */
    private val userAudioSet = hashSetOf<String>()

    /**
     * Users whose video is available, including the local user while pushing video. enableMaster
     * finds teachers here.
     */
    private val userVideoSet = hashSetOf<String>()

    override fun init() {
        // Remote audio is received automatically but remote video is not, so each remote video is
        // started explicitly in processVideoAvailable.
        mTRTCCloud.setDefaultStreamRecvMode(true, false)
        mTRTCCloud.setListener(object : TRTCCloudListener() {

            override fun onEnterRoom(result: Long) {

                log("TRTCRoom  onEnterRoom $result")

                // A positive result counts as success; for example, 350 joins the room. Zero or a
                // negative value is reported as an error.
                if (result > 0L) {

                    listener?.onJoinSuccess()

                    // hasJoinRoom must be true before the two replays below. Otherwise both calls
                    // would return early and only store their flags again.
                    hasJoinRoom = true

                    pushAudio(isPushAudio)

                    pushVideo(isPushVideo)

                } else {

                    listener?.onError("进入房间失败！")

                }

            }

            override fun onExitRoom(reason: Int) {

                log("TRTCRoom  onExitRoom $reason")

            }

            override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {

                log("TRTCRoom  onError $errCode $errMsg")

                // Code -1308 is passed on as screen capture having stopped. Every other code is a
                // general error and also clears the join flag.
                if (errCode == -1308) {

                    listener?.onScreenCapture(false)

                } else {

                    listener?.onError("$errCode $errMsg $extraInfo")

                    hasJoinRoom = false

                }

            }

            override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {

            }

            override fun onFirstAudioFrame(userId: String) {

            }

            override fun onSendFirstLocalVideoFrame(streamType: Int) {

                // The first local frame sent triggers the mix configuration; setMixMode does
                // nothing for students.
                setMixMode()

            }

            override fun onMicDidReady() {

            }

            override fun onUserAudioAvailable(userId: String, avaliable: Boolean) {

                log("TRTCRoom  onUserAudioAvailable $userId $avaliable")

                val isTeacher = userId.contains("teacher_")

                // Only student audio changes reach the video listener. A teacher's audio is
                // tracked in userAudioSet only.
                if (avaliable) {

                    userAudioSet.add(userId)

                    if (!isTeacher) {

                        videoListener?.onStudentJoinAudio(userId)

                    }

                } else {

                    userAudioSet.remove(userId)

                    if (!isTeacher) {

                        videoListener?.onStudentLeaveAudio(userId)

                    }

                }

                mTRTCCloud.setAudioRoute(0)

            }

            override fun onUserVideoAvailable(userId: String, available: Boolean) {

                processVideoAvailable(userId, available)

            }

            override fun onUserSubStreamAvailable(userId: String, available: Boolean) {

                // Sub streams take the same path as camera streams but use the sub stream type for
                // rendering.
                processVideoAvailable(userId, available, streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)

            }

            override fun onRemoteVideoStatusUpdated(
                userId: String,
                streamType: Int,
                status: Int,
                reason: Int,
                extraInfo: Bundle?
            ) {

            }

            override fun onRemoteUserEnterRoom(userId: String) {

                log("TRTCRoom  onRemoteUserEnterRoom $userId")

                onlineUserSet.add(userId)

                if (userId.startsWith("teacher_")) {

                    listener?.onMasterJoinRoom()

                } else {

                    // A non-teacher is reported as a one-element list.
                    listener?.onUserJoin(listOf(userId))

                }

            }

            override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {

                log("TRTCRoom  onRemoteUserLeaveRoom $userId $reason")

                onlineUserSet.remove(userId)

                if (userId.startsWith("teacher_")) {

                    listener?.onMasterLeaveRoom()

                } else {

                    // A leaving student's audio and video entries are dropped here; a teacher's
                    // entries are not touched.
                    userAudioSet.remove(userId)

                    userVideoSet.remove(userId)

                    listener?.onUserLeave(listOf(userId))

                }

            }

            override fun onConnectionLost() {

                log("TRTCRoom  onConnectionLost")

                listener?.onError("连接已断开！")

                // Cleared so that later pushAudio and pushVideo calls only record their flags.
                hasJoinRoom = false

            }

            override fun onCameraDidReady() {

                log("TRTCRoom  onCameraDidReady")

            }

        })
    }

    override val linkStudentList: List<String> get() {

        // Merges both sets and keeps ids starting with "student_". For example, video {student_1,
        // teacher_a} and audio {student_1, student_2} give [student_1, student_2].
        return (userVideoSet + userAudioSet).distinct().filter {

            it.startsWith("student_")

        }
    }

    /**
     * viewSet and userVideoSet are keyed by user id only, so the main stream and sub stream of one
     * user share one entry and the latest event wins. When isByLocal is true, userVideoSet is left
     * unchanged.
     */
    private fun processVideoAvailable(userId: String, available: Boolean, isByLocal: Boolean = false, streamType: Int = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {

        log("TRTCRoom  onUserVideoAvailable $userId $available")

        val isTeacher = userId.contains("teacher_")

        if (available) {

            if (!isByLocal) {

                userVideoSet.add(userId)

            }

            // A new render view and wrapper are made on each available event, replacing any
            // earlier entry for this user.
            val videoView = TXCloudVideoView(context)

            mTRTCCloud.setRemoteRenderParams(userId, streamType, TRTCCloudDef.TRTCRenderParams().apply {

                fillMode = 1

                rotation = 0

            })

            mTRTCCloud.startRemoteView(
                userId,
                streamType,
                videoView
            )

            val viewGroup = TRTCVideoView(context, videoView)

            viewSet[userId] = viewGroup

            if (isTeacher) {

                videoListener?.onMasterJoinVideo(userId, viewGroup)

            } else {

                videoListener?.onStudentJoinVideo(userId, viewGroup)

            }

        } else {

            if (!isByLocal) {

                userVideoSet.remove(userId)

            }

            viewSet.remove(userId)

            // The SDK render is stopped after the entry is removed, and listeners are then told
            // the video left.
            mTRTCCloud.stopRemoteView(userId, streamType)

            if (isTeacher) {

                videoListener?.onMasterLeaveVideo(userId)

            } else {

                videoListener?.onStudentLeaveVideo(userId)

            }

        }

    }

    override fun isAudioOnline(userId: String): Boolean {

        return userAudioSet.contains(userId)

    }

    override fun isVideoOnline(userId: String): Boolean {

        return userVideoSet.contains(userId)

    }

    override val isJoinSuccess: Boolean get() = hasJoinRoom

    override fun muteAllRemoteAudio(mute: Boolean) {

        log("TRTCRoom  muteAllRemoteAudio $mute")

        mTRTCCloud.muteAllRemoteAudio(mute)

        // Unmuting sets the speakerphone route again. Muting leaves the route as it is.
        if (!mute) {

            mTRTCCloud.setAudioRoute(0)
            mTRTCCloud.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone)

        }

    }

    private var mUserSig = ""

    private var mUserId = ""

    /**
     * Used by setMixMode as the mixed stream id.
     */
    private var mRoomId = ""

    /**
     * Stores the credentials, then enters the room as an anchor, so students can push too once
     * they call pushAudio or pushVideo.
     */
    override fun login(userId: String, userSig: String, groupId: String) {

        log("TRTCRoom  login $userId $groupId")

        mUserId = userId

        mUserSig = userSig

        mRoomId = groupId

        // 初始化 TRTCParams
        val trtcParams = TRTCCloudDef.TRTCParams()
        trtcParams.sdkAppId = 0
        // A numeric group id is used as is, for example "1024" gives 1024. A non-numeric one such
        // as "abc" gives 0.
        trtcParams.roomId = groupId.toIntOrNull() ?: 0
        trtcParams.userId = userId
        trtcParams.userSig = userSig

        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor

        // 切入房间
        mTRTCCloud.enterRoom(trtcParams, 0)

        // On a first login hasJoinRoom is still false here, so these two calls only set the flags
        // that onEnterRoom applies. The microphone is started directly.
        if (isTeacher) {

            pushVideo(true)

            pushAudio(true)

            mTRTCCloud.startLocalAudio(3)

        }

        mTRTCCloud.setAudioRoute(0)

        mTRTCCloud.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone)

    }

    /**
     * Teacher only. It sets a manual mix whose single input is the local user filling the whole
     * 720×1280 canvas, published under the room id given to login.
     */
    private fun setMixMode() {

        if (isTeacher) {

            val roomId = mRoomId

            val config = TRTCCloudDef.TRTCTranscodingConfig()

            config.streamId = roomId

            config.videoWidth = 720
            config.videoHeight = 1280
            config.videoBitrate = 1500
            config.videoFramerate = 20
            config.videoGOP = 2

            config.audioSampleRate = 48000
            config.audioBitrate = 64
            config.audioChannels = 2
            config.mode = TRTCCloudDef.TRTC_TranscodingConfigMode_Manual

            val localUser = TRTCCloudDef.TRTCMixUser()

            localUser.userId = userId

            localUser.zOrder = 0

            localUser.inputType = 1

            localUser.x = 0
            localUser.y = 0
            localUser.width = 720
            localUser.height = 1280

            localUser.roomId = null

            config.mixUsers = arrayListOf(localUser)

            log("TRTCRoom  setMixMode $config")

            mTRTCCloud.setMixTranscodingConfig(config)

        }

    }

    /**
     * Records the flag, and once joined starts or stops the microphone and updates userAudioSet.
     * For a student, it also notifies the video listener.
     */
    override fun pushAudio(enable: Boolean) {

        log("TRTCRoom  enableAudio $enable")

        isPushAudio = enable

        if (!hasJoinRoom) {

            return

        }

        if (enable) {

            mTRTCCloud.startLocalAudio(3)

            userAudioSet.add(userId)

            if (!isTeacher) {

                videoListener?.onStudentJoinAudio(userId)

            }

        } else {

            mTRTCCloud.stopLocalAudio()

            userAudioSet.remove(userId)

            if (!isTeacher) {

                videoListener?.onStudentLeaveAudio(userId)

            }

        }

    }

    /**
     * Each open after joining builds a new preview view and replaces the local entry in viewSet.
     * isFrontCamera chooses the camera.
     */
    override fun pushVideo(open: Boolean) {

        log("TRTCRoom  enableVideo $open")

        isPushVideo = open

        if (!hasJoinRoom) {

            return

        }

        if (open) {

            val videoView = TXCloudVideoView(context)

            mTRTCCloud.setLocalRenderParams(TRTCCloudDef.TRTCRenderParams().apply {

                fillMode = 1

            })

            mTRTCCloud.setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam().apply {

                videoResolution = 110

                videoFps = 15

                videoBitrate = 1200

                videoResolutionMode = 0

            })

            // 本地预览
            mTRTCCloud.startLocalPreview(isFrontCamera, videoView)

            val viewGroup = TRTCVideoView(context, videoView)

            // The local view is kept under the user's own id so muteLocalVideo can find it.
            viewSet[userId] = viewGroup

            userVideoSet.add(userId)

            if (isTeacher) {

                videoListener?.onMasterJoinVideo(userId, viewGroup)

            } else {

                videoListener?.onStudentJoinVideo(userId, viewGroup)

            }

        } else {

            // Closing removes the local entries that muteLocalVideo depends on.
            mTRTCCloud.stopLocalPreview()

            userVideoSet.remove(userId)

            viewSet.remove(userId)

            if (isTeacher) {

                videoListener?.onMasterLeaveVideo(userId)

            } else {

                videoListener?.onStudentLeaveVideo(userId)

            }

        }

    }

    override fun muteLocalAudio(mute: Boolean) {

        log("TRTCRoom  muteLocalAudio($mute)")

        mTRTCCloud.muteLocalAudio(mute)

    }

    /**
     * Maps a user id to the wrapper currently shown for that user, local or remote.
     */
    private val viewSet = hashMapOf<String, TRTCVideoView>()

    override fun muteLocalVideo(mute: Boolean) {

        log("TRTCRoom  muteLocalVideo($mute)")

        // Without a local view, meaning pushVideo(true) has not run after joining or video was
        // closed since, nothing is muted at all.
        val trtcVideoView = viewSet[userId] ?: return

        if (!mute) {

            trtcVideoView.imageView.setGone()

            mTRTCCloud.muteLocalVideo(0, false)

        } else {

            // Muting covers the preview with a black image as well as stopping the sent video.
            trtcVideoView.imageView.setBackgroundColor(Color.BLACK)

            trtcVideoView.imageView.setVisible()

            mTRTCCloud.muteLocalVideo(0, true)

        }

    }

    override fun enableMaster(enable: Boolean) {

        log("TRTCRoom  enableMaster($enable)")

        // Only teachers in userVideoSet are affected, so a teacher with audio but no video keeps
        // audio.
        val teacherList = userVideoSet.filter { it.contains("teacher_") }

        if (teacherList.isEmpty()) {

            return

        }

        for (uid in teacherList) {

            val trtcVideoView = viewSet[uid]

            if (trtcVideoView != null) {

                if (!enable) {

                    // 关闭前截取最后一帧，盖在画面上
                    mTRTCCloud.snapshotVideo(uid, 0) {

                        trtcVideoView.imageView.setVisible()

                        trtcVideoView.imageView.setImageBitmap(it)

                        // The stream is muted only inside the snapshot callback, after the frame
                        // has been placed over the view.
                        mTRTCCloud.muteRemoteVideoStream(uid, 0, true)

                    }

                } else {

                    trtcVideoView.imageView.setGone()

                    mTRTCCloud.muteRemoteVideoStream(uid, 0, false)

                }

            }

            // Audio follows the flag for every listed teacher, even one without a view.
            mTRTCCloud.muteRemoteAudio(uid, !enable)

            mTRTCCloud.setAudioRoute(0)
            mTRTCCloud.deviceManager?.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone)

        }

    }

    override fun switchCamera(front: Boolean) {

        log("TRTCRoom  switchCamera")

        // Stored so the next pushVideo(true) opens the chosen camera.
        isFrontCamera = front

        mTRTCCloud?.deviceManager?.switchCamera(front)

    }

    /**
     * Setting the current value does nothing. The backing field changes only after capture has
     * been started or stopped.
     */
    override var isScreenCapture = false
        set(start) {

        if (field == start) {

            return

        }

        mTRTCCloud ?: return

        if (start) {

            // The camera preview is stopped before screen capture starts, and it is turned back on
            // when capture stops only if it was on before.
            videoBeforeCapture = isPushVideo

            // pushVideo(false) overwrites isPushVideo, so videoBeforeCapture has to be read before
            // this call.
            pushVideo(false)

            mTRTCCloud.startScreenCapture(0, TRTCCloudDef.TRTCVideoEncParam().apply {

                videoResolution = 112

                videoResolutionMode = 0

                videoFps = 10

                enableAdjustRes = false

                videoBitrate = 1200

            }, TRTCCloudDef.TRTCScreenShareParams())

        } else {

            mTRTCCloud.stopScreenCapture()

            if (videoBeforeCapture) {

                pushVideo(true)

            }

        }

        field = start

    }

    override fun release() {

        // Views are dropped before the room is left. A running screen capture is stopped without
        // turning the camera back on; the user sets and other flags keep their values.
        viewSet.clear()
        log("TRTCRoom  release")

        mTRTCCloud ?: return

        // Must be cleared before the setter below, because its stop branch reads it to decide
        // whether to restart the camera.
        videoBeforeCapture = false

        isScreenCapture = false

        mTRTCCloud.exitRoom()

        // The listener is removed after exitRoom, so later SDK callbacks no longer reach this
        // object.
        mTRTCCloud.setListener(null)

    }

}
