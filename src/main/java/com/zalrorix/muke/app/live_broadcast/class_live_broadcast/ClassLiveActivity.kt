/*
 * Runs a live class room for a teacher or a student, with a video area, a pop-up control bar and
 * two tabs below it. onCreate asks for camera, audio and Bluetooth permissions. On success,
 * initIntent checks the room and class codes and calls cLiveData.init. Its callback then builds
 * the view, logs in to trtcIm, registers liveListener on both trtcIm and trtcRoom, and joins the
 * room. From then on, liveListener reacts to join events and to typed chat messages, which drive
 * the mic-linking flow and the mute state held in cLiveData. Back press and onDestroy both end
 * through cLiveData.release.
 */
package com.zalrorix.muke.app.live_broadcast.class_live_broadcast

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

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz.CLiveData
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.dialog.LiveEndExit
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.dialog.LiveEndTip
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.fragment.DiscussFragment
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.fragment.StudentManagerFragment
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.TAG
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.LiveRoomBiz
import com.zalrorix.muke.databinding.ActivityClassLiveBinding
import com.zalrorix.muke.utils.PermissionUtils
import com.mx.starter.MXStarter
import com.tencent.callback.ILiveCall
import com.tencent.views.FloatingView

class ClassLiveActivity : BaseActivity<ActivityClassLiveBinding>() {
    companion object {
        /**
         * Starts the activity with both codes as extras; a null code becomes an empty string in
         * the lazy fields below, and initIntent then refuses to continue.
         */
        fun open(context: Context, roomId: String?, classId: String?) {
            Intent(context, ClassLiveActivity::class.java).apply {
                putExtra("ROOM_ID", roomId)
                putExtra("CLASS_ID", classId)
                context.startActivity(this)
            }
        }
    }

    /**
     * A missing ROOM_ID extra becomes an empty string, so one length check in initIntent catches
     * both the missing and the empty case.
     */
    private val roomCode by lazy {
        intent.getStringExtra("ROOM_ID") ?: ""
    }

    private val classCode by lazy {
        intent.getStringExtra("CLASS_ID") ?: ""
    }
    /**
     * The fragment now shown in fragment_container; gotoFragment hides it before showing another
     * and compares by identity to skip reselecting it.
     */
    private var mCurrentFragment: Fragment? = null
    /**
     * Created in initView. onStop shows it while the screen is being shared, and onStart and
     * onDestroy dismiss it; it stays null if initView never ran.
     */
    private var mFloatingView: FloatingView? = null
    /**
     * Height of playLay outside fullscreen, kept so the scale button can restore it when leaving
     * fullscreen.
     */
    private var playHeight = 0

    /**
     * Indexes match the fragments array: xyglRB opens studentFragment and tlqRB opens
     * discussFragment.
     */
    private val btnList by lazy {
        arrayOf(binding.xyglRB, binding.tlqRB)
    }
    /**
     * Both fragments are built along with the activity; gotoFragment adds each one to the
     * container only the first time it is chosen.
     */
    private val studentFragment = StudentManagerFragment()
    private val discussFragment = DiscussFragment()
    private val fragments = arrayOf<BaseFragment<*>>(studentFragment, discussFragment)

    /**
     * Scoped to this activity through ViewModelProvider; it is internal, so other code in the
     * module can reach the same instance.
     */
    internal val cLiveData: CLiveData by lazy {
        ViewModelProvider(this).get(CLiveData::class.java)
    }

    override val binding by lazy {
        ActivityClassLiveBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the display awake for the whole stay in the live room.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        dropRestoredFragments(savedInstanceState, R.id.fragment_container)
        // initIntent runs only when every requested permission is granted; otherwise the user sees
        // a toast and the activity closes before any room setup.
        PermissionUtils.request(
            this,
            PermissionUtils.CAMERA + PermissionUtils.AUDIO + PermissionUtils.BLUETOOTH
        ) { ok ->
            if (ok) {
                initIntent()
            } else {
                showToast("获取相关权限失败！")
                finish()
            }
        }
    }

    override fun onStart() {
        // The activity is visible again, so the screen-share floating window is no longer needed.
        mFloatingView?.dismiss()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Shows the floating window only while screen sharing is active, giving the teacher a way
        // back to the app.
        if (cLiveData.trtcRoom.isShareScreen()) {
            mFloatingView?.show()
        }
    }

    private fun initView() {
        // Tapping the floating window brings the app back to the front and stops screen sharing
        mFloatingView = FloatingView(applicationContext, R.layout.screenshare_window_floating)
            .apply {
                // Scans up to 30 running tasks for one whose top activity belongs to this package,
                // brings the first match to the front and turns screen capture off.
                setOnClickListener {
                    val mActivityManager =
                        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val mList = mActivityManager.getRunningTasks(30)
                    for (rti in mList) {
                        if (rti.topActivity?.packageName == packageName) {
                            mActivityManager.moveTaskToFront(rti.id, 0)
                            cLiveData.trtcRoom.setScreenCapture(this@ClassLiveActivity, false)
                            break
                        }
                    }
                }
            }
        // Each tab click clears the selection on all buttons, marks the tapped one, then switches
        // to the fragment at the same index; getOrNull skips a button with no matching fragment.
        btnList.forEachIndexed { index, radioButton ->
            radioButton.setOnClickListener {
                btnList.forEach {
                    it.isSelected = false
                    if (it == radioButton)
                        it.isSelected = true
                }
                fragments.getOrNull(index)?.apply {
                    gotoFragment(this)
                }
            }
        }
        // Selects the discussion tab at start, so a fragment is always shown once the view is
        // built.
        binding.tlqRB.performClick()

        // Students lose the student-manager tab; the discussion tab is already selected above, so
        // they never land on the hidden one.
        if (InfoBiz.isStudentUser) {
            binding.xyglRB.setGone()
        }

        // Normal player height is the sum of the two view heights, as measured at this point.
        playHeight = binding.playImgTag.height + binding.spaceView.height
        binding.playLay.layoutParams.height = playHeight

        binding.coverLay.setOnClickListener {
            binding.livePopView.showOrHide()
        }
        // Toggles fullscreen from the stored flag. From normal, playLay height becomes -1
        // (MATCH_PARENT), landscape is requested and the flag turns true; the reverse restores
        // playHeight and portrait. onBackPressed reuses this handler.
        binding.livePopView.binding.scaleImg.setOnClickListener {
            val isFullScreen = cLiveData.isFullScreen
            if (isFullScreen) {
                binding.playLay.layoutParams.height = playHeight
            } else {
                binding.playLay.layoutParams.height = -1
            }
            setFullscreen(!isFullScreen)
            cLiveData.isFullScreen = !isFullScreen
            binding.livePopView.setScale(!isFullScreen)
        }

        // Only teachers get the screen share, border, camera switch and video toggle controls.
        if (cLiveData.isTeacher) {
            binding.livePopView.binding.screenCapImg.setVisible()
            binding.livePopView.binding.screenCapImg.setOnClickListener {
                // On API 23 and later, the floating window needs overlay permission. Without it,
                // the settings screen opens and the permission is checked again when it returns;
                // capture starts only if it was granted. Older versions skip the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        val intent =
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:$packageName")
                            )
                        MXStarter.start(this, intent) { _, _ ->
                            if (!Settings.canDrawOverlays(this)) {
                                showToast("当前功能需要获取浮窗权限，请重试！")
                            } else {
                                cLiveData.trtcRoom.setScreenCapture(this, true)
                            }
                        }
                    } else {
                        cLiveData.trtcRoom.setScreenCapture(this, true)
                    }
                } else {
                    cLiveData.trtcRoom.setScreenCapture(this, true)
                }
            }

            binding.livePopView.binding.borderImg.setVisible()
            // Toggles the border view based on whether borderLay is on screen now.
            binding.livePopView.binding.borderImg.setOnClickListener {
                startBorderView(!binding.borderLay.isShown)
            }
            binding.borderReturnBtn.setOnClickListener {
                startBorderView(false)
            }

            binding.livePopView.binding.switchCameraImg.setVisible()
            binding.livePopView.binding.switchCameraImg.setOnClickListener {
                cLiveData.trtcRoom.switchCamera()
            }

            binding.livePopView.binding.playImg.setVisible()
            binding.livePopView.binding.playImg.setOnClickListener {
                // Flips the current video state, applies it to the room and updates the control
                // bar icon to match.
                val isVideoOpen = !cLiveData.trtcRoom.isVideoOpen()
                cLiveData.trtcRoom.enableVideo(isVideoOpen)
                binding.livePopView.setVideo(isVideoOpen)
            }
        }

        // A teacher toggles their own mic directly. A student acts only when liveInfo has a
        // teacherCode (this inside apply). An open mic is closed at once and type 10 is sent to
        // teacher_<code>. A closed mic instead sends a type 5 request, and the mic stays off until
        // a type 6 reply arrives in receiveMessage.
        binding.livePopView.binding.voiceImg.setOnClickListener {
            val isAudioOpen = cLiveData.trtcRoom.isAudioOpen()
            if (cLiveData.isTeacher) {
                cLiveData.trtcRoom.enableAudio(!isAudioOpen)
                binding.livePopView.setVoice(!isAudioOpen)
            } else {
                cLiveData.liveInfo?.teacherCode?.apply {
                    if (isAudioOpen) {
                        cLiveData.trtcRoom.enableAudio(!isAudioOpen)
                        binding.livePopView.setVoice(!isAudioOpen)
                        showToast("已取消连麦！")
                        cLiveData.messageSender.sendMessageToOne(
                            "teacher_$this",
                            10
                        )
                    } else {
                        cLiveData.messageSender.sendMessageToOne(
                            "teacher_$this",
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
        }

        // true shows LiveEndExit, false shows LiveEndTip, and null shows nothing.
        cLiveData.liveEndWatch.observe(this) {
            if (it == true) {
                LiveEndExit(this).show()
            } else if (it == false) {
                LiveEndTip(this).show()
            }
        }
    }

    /**
     * Fullscreen pairs landscape with FLAG_FULLSCREEN; leaving it returns to portrait and clears
     * the flag.
     */
    private fun setFullscreen(full: Boolean) {
        if (full) {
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
     * Passes the show flag to the one-argument setScreenCapture and keeps borderLay visibility in
     * step with it.
     */
    private fun startBorderView(show: Boolean) {
        cLiveData.trtcRoom.setScreenCapture(show)
        if (!show) {
            binding.borderLay.setGone()
        } else {
            binding.borderLay.setVisible()
        }
    }

    /**
     * Builds the user key from the role prefix and the user code, e.g. a teacher with code 42 gets
     * "teacher_42". Empty room or class codes end the activity before cLiveData is set up.
     */
    private fun initIntent() {
        val isTeacher = InfoBiz.isTeacherUser
        val userKey = if (isTeacher)
            "teacher_${InfoBiz.userBizCode}"
        else
            "student_${InfoBiz.userBizCode}"
        if (roomCode.length == 0 || classCode.length == 0) {
            showToast("参数错误！")
            finish()
            return
        }
        // The callback runs initView first, so views and the floating window exist before listener
        // events arrive. It registers the listener before joining, then parses roomNo to Int for
        // the room join.
        cLiveData.init(this, isTeacher, roomCode, classCode, userKey) { userSig, roomNo ->
            initView()
            cLiveData.trtcIm.login(cLiveData.userId!!, userSig, roomNo)
            cLiveData.trtcRoom.addListener(liveListener)
            cLiveData.trtcIm.addListener(liveListener)
            cLiveData.trtcRoom.setVideoView(binding.teacherVideo, binding.teacherShareVideo)
            cLiveData.trtcRoom.createRoomAndJoin(cLiveData.userId!!, userSig, roomNo.toInt())
            binding.livePopView.setTitle(cLiveData.liveInfo?.title ?: "")
        }
    }


    /**
     * One object serves both trtcRoom and trtcIm, so room events and IM messages are handled in
     * the same place.
     */
    private val liveListener = object : ILiveCall() {
        override fun onError(message: String) {
            showToast(message)
        }

        // The mic icon starts on for teachers and off for students. After setStatus(2) and
        // startLiveCall, a teacher reports status "1" with the online count in a background
        // observable tied to scope; a student announces the join.
        override fun joinRoomSuccess() {
            showToast("加入直播成功！")
            binding.livePopView.setVoice(cLiveData.isTeacher)
            cLiveData.setStatus(2)
            cLiveData.startLiveCall()
            if (cLiveData.isTeacher) {
                binding.livePopView.setVideo(true)
                createObservable {
                    LiveRoomBiz.updateLiveStatus(
                        cLiveData.roomId!!,
                        "1",
                        cLiveData.onLineList.size.toString()
                    )
                }.bind(scope)
            } else {
                cLiveData.messageSender.sendStudentJoin()
            }
        }

        // Students announce their join here too, so the announcement goes out from both the room
        // join and the IM join.
        override fun onIMJoinSuccess() {
            if (!cLiveData.isTeacher) {
                cLiveData.messageSender.sendStudentJoin()
            }
        }

        override fun onRoomClose(msg: String) {
            showToast(msg)
            finish()
        }

        // Messages that fail to parse or are too old are dropped. Teachers handle only type 5;
        // students handle types 2, 6, 7, 8, 11, 12 and 21, and every other type is ignored.
        override fun receiveMessage(fromUserId: String, message: String) {
            val messageBean = LiveChartBean.from(message) ?: return
            if (messageBean.isMessageTimeOut)
                return
            if (cLiveData.isTeacher) {
                when (messageBean.type) {
                    5 -> {
                        // Shows a dialog for a student's request. Accepting sends type 6 to that
                        // student and refusing sends type 7.
                        AlertDialog.Builder(this@ClassLiveActivity).apply {
                            setTitle("连麦申请")
                            setMessage("来自${messageBean.fromUserName}的连麦申请！")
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
                when (messageBean.type) {
                    // Ignored if the mic is already open. Accepting turns the mic on, replies with
                    // type 3 to the sender and sends type 9 to the group; refusing replies with
                    // type 4.
                    2 -> {
                        if (cLiveData.trtcRoom.isAudioOpen())
                            return
                        AlertDialog.Builder(this@ClassLiveActivity).apply {
                            setTitle("连麦邀请")
                            setMessage("老师邀请你连麦，是否接受？")
                            setPositiveButton("同意") { _, _ ->
                                cLiveData.trtcRoom.enableAudio(true)
                                binding.livePopView.setVoice(true)
                                cLiveData.messageSender.sendMessageToOne(
                                    fromUserId,
                                    3
                                )
                                cLiveData.messageSender.sendMessageToGroup(9)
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
                    // Same local effect and group message as accepting an invitation, but with no
                    // reply to the sender.
                    6 -> {
                        cLiveData.trtcRoom.enableAudio(true)
                        binding.livePopView.setVoice(true)
                        cLiveData.messageSender.sendMessageToGroup(9)
                        showToast("连麦成功！")
                    }
                    7 -> {
                        showToast("老师拒绝了你的连麦申请！")
                    }
                    8 -> {
                        cLiveData.trtcRoom.enableAudio(false)
                        binding.livePopView.setVoice(false)
                        showToast("老师已取消连麦！")
                    }
                    12 -> {
                        cLiveData.isCurrentJY.postValue(false)
                        showToast("可以讨论了！")
                    }
                    11 -> {
                        cLiveData.isCurrentJY.postValue(true)
                        showToast("被老师禁言了！")
                    }
                    // Compares the new flags with the current LiveData values before posting them,
                    // so a toast appears only on a change to banned. Example: banMic true while
                    // isAllMicMute is false turns the mic off and toasts; if it is already true,
                    // the mic goes off silently. isCurrentJY follows banChat.
                    21 -> {
                        if (!cLiveData.isTeacher) {
                            if (messageBean.banMic) {
                                cLiveData.trtcRoom.enableAudio(false)
                                binding.livePopView.setVoice(false)
                            }
                            if (messageBean.banMic && messageBean.banMic != cLiveData.isAllMicMute.value) {
                                showToast("您已被禁麦！")
                            }
                            if (messageBean.banChat && messageBean.banChat != cLiveData.isAllChatMute.value) {
                                showToast("您已被禁言！")
                            }
                            cLiveData.isAllMicMute.postValue(messageBean.banMic)
                            cLiveData.isAllChatMute.postValue(messageBean.banChat)
                            cLiveData.isCurrentJY.postValue(messageBean.banChat)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Returns early when the same instance is chosen again. Otherwise it sets fresh room and class
     * arguments, hides the current fragment, and either adds the new one with its TAG or shows it
     * if already added.
     */
    private fun gotoFragment(cFragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (mCurrentFragment === cFragment) {
            return
        }
        cFragment.arguments = Bundle().apply {
            putString("ROOM_ID", cLiveData.roomId)
            putString("CLASS_ID", cLiveData.classId)
        }
        mCurrentFragment?.apply {
            fragmentTransaction.hide(this)
        }
        if (!cFragment.isAdded) {
            fragmentTransaction.add(R.id.fragment_container, cFragment, cFragment.TAG)
        } else {
            fragmentTransaction.show(cFragment)
        }
        // Allows the commit even after state is saved, so a tab switch at that point does not
        // throw.
        fragmentTransaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Back first leaves fullscreen by reusing the scale button's handler, then closes the border
     * view. Only after both does it show progress and release, finishing in the release callback.
     */
    override fun onBackPressed() {
        if (cLiveData.isFullScreen) {
            binding.livePopView.binding.scaleImg.performClick()
            return
        }
        if (binding.borderLay.isShown) {
            startBorderView(false)
            binding.borderLay.setGone()
            return
        }
        showProgress("正在退出直播间...")
        cLiveData.release {
            finish()
        }
    }


    /**
     * Release also runs here, so it happens when the activity ends without a back press; the
     * callback is empty because the activity is already finishing.
     */
    override fun onDestroy() {
        mFloatingView?.dismiss()
        cLiveData.release {

        }
        super.onDestroy()
    }
}
