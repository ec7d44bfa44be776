/*
 * Runs a live classroom for teachers and students. The activity checks the room and class extras,
 * then has the shared CLiveData view model set up the session; only its callback builds the views,
 * logs in to messaging and joins the video room. One liveListener takes both room and message
 * events, and turns typed chat messages into dialogs, audio changes and mute state posted to the
 * view model. Two radio buttons switch between fragments that are kept alive by hide/show. A
 * floating window stands in while screen sharing runs in the background, and back presses leave
 * fullscreen, then the whiteboard, then release the session.
 */
package com.elritia.jnds.app.teacher

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.elritia.jnds.R
import com.elritia.jnds.app.teacher.dialog.LiveEndExit
import com.elritia.jnds.app.teacher.dialog.LiveEndTip
import com.elritia.jnds.app.teacher.fragment.DiscussFragment
import com.elritia.jnds.app.teacher.fragment.StudentManagerFragment
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.getTAG
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.LiveChartBean
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.LiveRoomBiz
import com.mx.starter.MXStarter
import com.tencent.callback.ILiveCall
import com.tencent.views.FloatingView
import kotlinx.android.synthetic.main.activity_class_live.*

/**
 * 教师课堂主页 - 直播课堂
 */
class ClassLiveActivity : BaseActivity(0, true) {

    // Created in initView and shown in onStop only while screen sharing. Dismissed in onStart and
    // onDestroy. Clicking it brings this app's task to the front and stops screen capture.
    private var mFloatingView: FloatingView? = null
    // Lazy so the synthetic view lookups run after setContentView. Each button's index here picks
    // the fragment at the same index in fragments.
    private val btnList = lazy {
        arrayOf<RadioButton>(xyglRB, tlqRB)
    }
    private val studentFragment = StudentManagerFragment()//学员管理
    private val discussFragment = DiscussFragment()//讨论区
    // Order must match btnList: index 0 is student management and index 1 is the discussion area.
    private val fragments: Array<BaseFragment> =
        arrayOf(studentFragment, discussFragment)//学员管理、讨论区

    // Holds the visible fragment so gotoFragment can hide it and can skip reselecting it.
    private var mCurrentFragment: Fragment? = null

    // Portrait height of the play area, restored when fullscreen is left.
    private var playHeight = 0//播放区域高度

    // Created on first use through ViewModelProvider, so the same instance is returned for this
    // activity across configuration changes.
    val cLiveData by lazy { ViewModelProvider(this).get(CLiveData::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate so the screen stays on for the whole lesson.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_class_live)

        // initView is not called here; it runs from the cLiveData.init callback inside initIntent.
        initIntent()
    }

    override fun onStart() {
        // Returning to the foreground removes the floating window.
        mFloatingView?.dismiss()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The floating window appears only if the screen is being shared when the activity stops
        // being visible.
        if (cLiveData.trtcRoom.isShareScreen) mFloatingView?.show()
    }

    private fun initView() {
        mFloatingView =
            FloatingView(applicationContext, R.layout.screenshare_window_floating).also {
                it.setOnClickListener {
                    val manager =
                        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // Scans up to 30 running tasks for the first one whose top activity is in this
                    // package. getRunningTasks is deprecated since API 21 and may list only the
                    // caller's own tasks.
                    for (i in manager.getRunningTasks(30)) {
                        if (i.topActivity?.packageName == packageName) {
                            manager.moveTaskToFront(i.id, 0)
                            // Uses the overload that takes this activity, unlike the one-argument
                            // call in startBorderView.
                            cLiveData.trtcRoom.setScreenCapture(this, false)
                            break
                        }
                    }
                }
            }
        // Each click clears the selection on every button, selects the clicked one and shows the
        // fragment at its index. getOrNull ignores a button that has no matching fragment.
        btnList.value.forEachIndexed { index: Int, radioButton: RadioButton ->
            radioButton.setOnClickListener {
                btnList.value.forEach {
                    it.isSelected = false
                }
                radioButton.isSelected = true
                gotoFragment(fragments.getOrNull(index) ?: return@setOnClickListener)
            }
        }
        // Opens on the discussion tab, index 1.
        btnList.value[1].performClick()
        // Student users lose the student-management tab.
        if (InfoBiz.isStudentUser()) {
            xyglRB.setGone()
        }
        // Uses the heights these views report at this moment; their sum becomes the play area
        // height.
        playHeight = playImgTag.height + spaceView.height
        playLay.layoutParams.height = playHeight
        // Tapping the cover toggles the control overlay.
        coverLay.setOnClickListener {
            livePopView.showOrHide()
        }
        teacherVideo.setRenderRotation(0)
        teacherShareVideo.setRenderRotation(0)
        teacherShareVideo.setRenderRotation(0)
        // Reads the flag, resizes the play area, switches orientation and window flags, then
        // stores and shows the new state. For example, with isFullScreen false the height becomes
        // MATCH_PARENT, the screen goes landscape and the flag becomes true.
        livePopView.findViewById<ImageView>(R.id.scaleImg).setOnClickListener {
            val isFullscreen = cLiveData.isFullScreen
            if (isFullscreen) {
                playLay.layoutParams.height = playHeight
                teacherVideo.setRenderRotation(0)
            } else {
                playLay.layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
                teacherVideo.setRenderRotation(0)
            }
            setFullscreen(!isFullscreen)
            cLiveData.isFullScreen = !isFullscreen
            livePopView.setScale(!isFullscreen)
        }
        // Screen capture, whiteboard, camera switch and video toggle are shown and wired only when
        // cLiveData marks the user as teacher.
        if (cLiveData.isTeacher) {
            livePopView.findViewById<ImageView>(R.id.screenCapImg).setVisible()
            livePopView.findViewById<ImageView>(R.id.screenCapImg).setOnClickListener {
                // From API 23 on, drawing overlays needs a permission the user grants. Without it
                // the overlay settings screen for this package opens, and its result callback
                // checks again before capture starts.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {//没有悬浮窗权限
                    val intent = Intent(
                        "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:$packageName"))
                    MXStarter.start(this, intent) { _, _ ->
                        if (!Settings.canDrawOverlays(this)) {
                            showToast("当前功能需要获取浮窗权限，请重试！")
                        } else {
                            cLiveData.trtcRoom.setScreenCapture(this, true)
                        }
                    }
                } else {//有悬浮窗权限
                    cLiveData.trtcRoom.setScreenCapture(this, true)
                }
            }

            livePopView.findViewById<ImageView>(R.id.borderImg).setVisible()
            livePopView.findViewById<ImageView>(R.id.borderImg).setOnClickListener {
                // Opens or closes the whiteboard depending on whether its layout is shown now.
                startBorderView(!borderLay.isShown)
            }
            borderReturnBtn.setOnClickListener {
                startBorderView(false)
            }
            livePopView.findViewById<ImageView>(R.id.switchCameraImg).setVisible()
            livePopView.findViewById<ImageView>(R.id.switchCameraImg).setOnClickListener {
                cLiveData.trtcRoom.switchCamera()
            }
            livePopView.findViewById<ImageView>(R.id.playImg).setVisible()
            livePopView.findViewById<ImageView>(R.id.playImg).setOnClickListener {
                // Inverts the current video state and mirrors it on the overlay icon.
                val isVideoEnable = !cLiveData.trtcRoom.isVideoOpen
                cLiveData.trtcRoom.enableVideo(isVideoEnable)
                livePopView.setVideo(isVideoEnable)
            }
        }
        // A teacher toggles their own audio directly. A student with audio on turns it off and
        // sends type 10 to the teacher. A student with audio off only sends a type 5 request;
        // audio is switched on later, when type 6 arrives in receiveMessage.
        livePopView.findViewById<ImageView>(R.id.voiceImg).setOnClickListener {
            val isAudioEnable = cLiveData.trtcRoom.isAudioOpen
            if (cLiveData.isTeacher) {
                cLiveData.trtcRoom.enableAudio(!isAudioEnable)
                livePopView.setVoice(!isAudioEnable)
            } else {
                // Without live info there is no teacher code to address, so the click is ignored.
                val t = cLiveData.liveInfo?.teacherCode ?: return@setOnClickListener
                if (isAudioEnable) {
                    cLiveData.trtcRoom.enableAudio(!isAudioEnable)
                    livePopView.setVoice(!isAudioEnable)
                    showToast("已取消连麦！")
                    cLiveData.messageSender.sendMessageToOne(
                        "teacher_$t",
                        10
                    )
                } else {
                    cLiveData.messageSender.sendMessageToOne(
                        "teacher_$t",
                        5
                    ) {
                        if (it) {
                            showToast("连麦申请发送成功！")
                        } else {
                            showToast("连麦申请发送失败！")
                        }
                    }
                }
            }
        }
        // A true value shows LiveEndExit, false shows LiveEndTip, and null shows nothing.
        cLiveData.liveEndWatch.observe(this) {
            Log(this, "liveEndWatch  $it")
            when (it) {
                true -> {
                    LiveEndExit(this).show()
                }
                false -> {
                    LiveEndTip(this).show()
                }
                else -> {
                }
            }
        }
    }

    // Entering fullscreen sets landscape and the fullscreen window flag; leaving it sets portrait
    // and clears the flag.
    private fun setFullscreen(isFullscreen: Boolean) {
        if (isFullscreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * 白板功能开关
     */
    private fun startBorderView(isStart: Boolean) {
        // Passes the same flag to the room's one-argument setScreenCapture, then shows or hides
        // the whiteboard layout.
        cLiveData.trtcRoom.setScreenCapture(isStart)
        if (!isStart) {
            borderLay.setGone()
        } else {
            borderLay.setVisible()
        }
    }

    // The user id is the prefix "teacher_" or "student_" plus the biz code. For example, a teacher
    // with code 42 becomes "teacher_42".
    private fun initIntent() {
        val isTeacher = InfoBiz.isTeacherUser()
        val roomId = intent.getStringExtra("ROOM_ID") ?: ""
        val classId = intent.getStringExtra("CLASS_ID") ?: ""
        val user = if (isTeacher) "teacher_${InfoBiz.getUserBizCode()}"
        else "student_${InfoBiz.getUserBizCode()}"
        // A missing or empty ROOM_ID or CLASS_ID ends the activity before cLiveData is
        // initialised.
        if (roomId.isEmpty() || classId.isEmpty()) {
            showToast("参数错误！")
            finish()
            return
        } else {
            // Everything that needs views or the network waits for this callback, which supplies
            // the user signature and room number.
            cLiveData.init(this, isTeacher, roomId, classId, user) { userSig: String, roomNo: String ->
                initView()

                //房间初始化完毕
                Log(
                    this,
                    "userId = ${cLiveData.userId}   roomId = ${cLiveData.roomId}   classId = ${cLiveData.classId}  roomNo = $roomNo"
                )
                // userId is read with !!, which relies on init having set it before calling back.
                cLiveData.trtcIm.login(cLiveData.userId!!, userSig, roomNo)
                // The same listener is registered on both the room and the messaging object.
                cLiveData.trtcRoom.addListener(liveListener)
                cLiveData.trtcIm.addListener(liveListener)

                // The views are set before joining so the room has somewhere to render.
                cLiveData.trtcRoom.setVideoView(teacherVideo, teacherShareVideo)
                // toInt throws NumberFormatException if roomNo is not a decimal integer.
                cLiveData.trtcRoom.createRoomAndJoin(cLiveData.userId!!, userSig, roomNo.toInt())
                livePopView.setTitle(cLiveData.liveInfo?.title ?: "")
            }
        }

    }

    private fun gotoFragment(cFragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()

        // Selecting the fragment already shown changes nothing.
        if (mCurrentFragment == cFragment) {
            return
        }
        // The arguments are replaced on each switch with the current room and class ids.
        val intent = Bundle()
        intent.putString("ROOM_ID", cLiveData.roomId)
        intent.putString("CLASS_ID", cLiveData.classId)
        cFragment.arguments = intent
        mCurrentFragment?.let {
            transaction.hide(it)
        }
        // The first visit adds the fragment under its tag; later visits show the hidden instance,
        // which keeps its state.
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_container, cFragment, cFragment.getTAG())
        } else {
            transaction.show(cFragment)
        }

        // Allows the commit even after state has been saved, at the cost that the switch may be
        // lost on restore.
        transaction.commitAllowingStateLoss()

        mCurrentFragment = cFragment
    }

    // A property initialised at construction, so it already exists when the initIntent callback
    // registers it.
    private val liveListener = object : ILiveCall {
        override fun onError(message: String) {
            Log(this, "TEduListener 直播错误：$message")
            showToast(message)
        }

        override fun joinRoomSuccess() {
            Log(this, "TEduListener joinRoomSuccess")
            showToast("加入直播成功！")
            // The voice icon starts on for the teacher and off for students.
            livePopView.setVoice(cLiveData.isTeacher)
            cLiveData.status = 2
            if (cLiveData.isTeacher) {
                livePopView.setVideo(true)
                // The teacher reports live status "1" with the online count to the server. The
                // work is bound to this activity.
                createObservable {
                    LiveRoomBiz.updateLiveStatus(
                        cLiveData.roomId!!,
                        "1",
                        "${cLiveData.onLineList.size}"
                    )
                }.bind(this@ClassLiveActivity)
            } else {
                // Students announce that they joined instead.
                cLiveData.messageSender.sendStudentJoin()
            }
        }

        //房间关闭
        override fun onRoomClose(msg: String) {
            Log(this, "TEduListener onRoomClose ")
            showToast(msg)
            finish()
        }

        override fun receiveMessage(fromUserId: String, message: String) {
            Log(this, "TEduListener receiveMessage：$fromUserId  $message")
            //解析接收到的消息，自行处理了！

            val bean = LiveChartBean.from(message) ?: return
            if (bean.isMessageTimeOut()) return
            // The teacher reacts only to type 5. Every other type is ignored.
            if (cLiveData.isTeacher) {
                when (bean.type) {
                    5 -> {
                        AlertDialog.Builder(this@ClassLiveActivity).apply {
                            setTitle("连麦申请")
                            setMessage("来自${bean.fromUserName}的连麦申请！")
                            // Agreeing replies type 6 to the sender; refusing replies type 7.
                            setPositiveButton("同意") { _, _ ->
                                cLiveData.messageSender.sendMessageToOne(
                                    fromUserId,
                                    6
                                )
                            }
                            setNegativeButton("拒绝") { _, _ ->
                                cLiveData.messageSender.sendMessageToOne(
                                    fromUserId,
                                    7
                                )
                            }
                            create().show()
                        }

                    }
                    else -> {

                    }
                }
            } else {
                // Student side: handles invitations, replies to their own requests and ban
                // changes.
                when (bean.type) {
                    2 -> {
                        // An invitation is ignored while the student's audio is already on.
                        if (cLiveData.trtcRoom.isAudioOpen) {
                            return
                        }
                        AlertDialog.Builder(this@ClassLiveActivity).apply {
                            setTitle("连麦邀请")
                            setMessage("老师邀请你连麦，是否接受？")
                            // Accepting turns audio on, replies type 3 to the teacher and sends
                            // type 9 to the group. Refusing replies type 4.
                            setPositiveButton("同意") { _, _ ->
                                cLiveData.trtcRoom.enableAudio(true)
                                livePopView.setVoice(true)
                                cLiveData.messageSender.sendMessageToOne(
                                    fromUserId,
                                    3
                                )
                                cLiveData.messageSender.sendMessageToGroup(
                                    9
                                )
                                showToast("连麦成功！")
                            }
                            setNegativeButton("拒绝") { _, _ ->
                                cLiveData.messageSender.sendMessageToOne(
                                    fromUserId,
                                    4
                                )
                            }
                            create().show()
                        }
                    }
                    // Reply to this student's own type 5 request: audio goes on and type 9 is sent
                    // to the group, as for an accepted invitation.
                    6 -> {
                        cLiveData.trtcRoom.enableAudio(true)
                        livePopView.setVoice(true)
                        cLiveData.messageSender.sendMessageToGroup(
                            9
                        )
                        showToast("连麦成功！")
                    }
                    7 -> {
                        showToast("老师拒绝了你的连麦申请！")
                    }
                    // Audio is forced off and the overlay icon follows.
                    8 -> {
                        cLiveData.trtcRoom.enableAudio(false)
                        livePopView.setVoice(false)
                        showToast("老师已取消连麦！")
                    }
                    // Carries both ban flags. For example, with banMic true and isAllMicMute
                    // false, audio goes off, a toast appears and true is posted. If isAllMicMute
                    // is already true, there is no toast.
                    21 -> {
                        if (cLiveData.isTeacher.not()) {
                            if (bean.banMic) {
                                cLiveData.trtcRoom.enableAudio(false)
                                livePopView.setVoice(false)
                            }
                            // The comparison runs before postValue, and postValue updates later,
                            // so it sees the previous value.
                            if (bean.banMic && bean.banMic != cLiveData.isAllMicMute.value) showToast(
                                "您已被禁麦！"
                            )
                            if (bean.banChat && bean.banChat != cLiveData.isAllChatMute.value) showToast(
                                "您已被禁言！"
                            )
                            cLiveData.isAllMicMute.postValue(bean.banMic)
                            cLiveData.isAllChatMute.postValue(bean.banChat)
                            cLiveData.isCurrentJY.postValue(bean.banChat)
                        } else {

                        }
                    }
                    // Per-user chat ban, set here and cleared by type 12.
                    11 -> {
                        cLiveData.isCurrentJY.postValue(true)
                        showToast("被老师禁言了！")
                    }
                    12 -> {
                        cLiveData.isCurrentJY.postValue(false)
                        showToast("可以讨论了！")
                    }
                    else -> {

                    }
                }
            }


        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    // Fullscreen is left through the scale button's own handler. Otherwise the whiteboard is
    // closed. Otherwise a progress dialog is shown and the activity finishes only after release
    // completes.
    override fun onBackPressed() {
        when {
            cLiveData.isFullScreen -> {
                livePopView.findViewById<ImageView>(R.id.scaleImg).performClick()
            }
            borderLay.isShown -> {
                startBorderView(false)
                borderLay.setGone()
            }
            else -> {
                showProgress("正在退出直播间...", false)
                cLiveData.release {
                    finish()
                }
            }
        }
    }

    // The floating window uses the application context, so it is dismissed here explicitly.
    // Release also runs here, with an empty callback, for exits that did not come through
    // onBackPressed.
    override fun onDestroy() {
        mFloatingView?.dismiss()
        cLiveData.release {

        }
        super.onDestroy()
    }
}
