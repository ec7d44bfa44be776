/*
 * Runs a live class room screen for a teacher or a student, keeping the room's shared state in a
 * CLiveData view model. onCreate fills that model from the intent and user info and builds the
 * TEduBuild session with liveListener. initIntent then loads the student list, live info and
 * signature together, checks them, and only after all checks pass calls initView and joins the
 * room. After joining, liveListener's callbacks keep the online and voice lists current and act on
 * chat messages by their integer type codes. Leaving goes through onBackPressed or onDestroy,
 * which mark the status as 3 and release the session.
 */
package com.elritia.jnds.app

import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createFutureTask
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.getTAG
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.CLiveData
import com.elritia.jnds.beans.LiveChartBean
import com.elritia.jnds.biz.ClassInfoBiz
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.LiveRoomBiz
import com.elritia.jnds.fragments.live.DiscussFragment
import com.elritia.jnds.fragments.live.StudentManagerFragment
import com.elritia.jnds.views.LivePopView
import com.elritia.jnds.views.RatioImageView
import com.elritia.jnds.views.StatusSpaceView
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.tic.TEduBuild
import com.tencent.tic.TEduListener
import androidx.lifecycle.ViewModelProvider
import kotlin.concurrent.thread

/**
 * Hosts a StudentManagerFragment and a DiscussFragment in one container and routes room events to
 * them through onUpdateInfo.
 */
class ClassLiveActivity : BaseActivity(0, true) {
    /**
     * Normal (not full screen) height of the player area, measured once in initView and restored
     * when full screen is left.
     */
    private var playHeight = 0
    /**
     * Lazy because findViewById only works after setContentView; the order of buttons must match
     * the order of fragments, since a button's index picks its fragment.
     */
    internal val btnList by lazy {
        arrayOf<RadioButton>(
                findViewById(R.id.xyglRB),
                findViewById(R.id.tlqRB))
    }
    internal val studentFragment = StudentManagerFragment()
    internal val discussFragment = DiscussFragment()
    /**
     * Index 0 pairs with xyglRB and index 1 with tlqRB in btnList.
     */
    internal val fragments = arrayOf<BaseFragment>(studentFragment, discussFragment)
    /**
     * Fragment now shown; gotoFragment uses it to detect a repeat click and to know which fragment
     * to hide.
     */
    private var mCurrentFragment: BaseFragment? = null
    internal val cLiveData: CLiveData by lazy {
        // ViewModelProvider(this) scopes the model to this activity, so every read of cLiveData
        // here returns the same instance.
        ViewModelProvider(this).get(CLiveData::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the screen awake for the whole live session.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_live)
        // Any exception while reading user info or building TEduBuild ends the screen with an
        // error toast before any loading starts.
        try {
            cLiveData.isTeacher = InfoBiz.isTeacherUser()
            cLiveData.roomId = intent.getStringExtra("ROOM_ID")
            cLiveData.classId = intent.getStringExtra("CLASS_ID")
            // The "teacher_" or "student_" prefix matters later: receiveToGroupMessage marks chat
            // senders whose ID starts with "teacher" as the teacher, and students compare incoming
            // private senders against "teacher_" plus the teacher code.
            cLiveData.userId = if (cLiveData.isTeacher) "teacher_${InfoBiz.getUserBizCode()}" else "student_${InfoBiz.getUserBizCode()}"
            // Provisional value; initIntent replaces it with the teacher code from the loaded live
            // info.
            cLiveData.teacherId = "teacher_${InfoBiz.getUserBizCode()}"
            cLiveData.tEduBuild = TEduBuild(this, liveListener, InfoBiz.isTeacherUser())
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("参数错误！")
            finish()
            return
        }
        initIntent()
    }

    /**
     * Called only from initIntent's success path, after every loading check has passed, so all
     * listeners here can rely on loaded live info.
     */
    private fun initView() {
        btnList.forEachIndexed { index, button ->
            button.setOnClickListener {
                btnList.forEach { btn ->
                    btn.isSelected = false
                }
                button.isSelected = true
                // getOrNull guards against having more buttons than fragments.
                fragments.getOrNull(index)?.also { frg ->
                    gotoFragment(frg)
                }
            }
        }
        // Selects the discussion tab first, which runs the click listener above and shows
        // discussFragment through gotoFragment.
        findViewById<RadioButton>(R.id.tlqRB).performClick()
        if (InfoBiz.isStudentUser()) {
            findViewById<RadioButton>(R.id.xyglRB).setGone()
        }
        // For example, an image height of 600 px plus a space height of 60 px gives playHeight =
        // 660.
        playHeight = findViewById<RatioImageView>(R.id.playImgTag).height + findViewById<StatusSpaceView>(R.id.spaceView).height
        findViewById<FrameLayout>(R.id.playLay).layoutParams.height = playHeight
        findViewById<ImageView>(R.id.coverLay).setOnClickListener {
            findViewById<LivePopView>(R.id.livePopView).showOrHide()
        }
        // The scale button toggles full screen: going full screen stretches playLay to
        // MATCH_PARENT, and leaving restores playHeight. onBackPressed also clicks this button to
        // leave full screen.
        findViewById<LivePopView>(R.id.livePopView).findViewById<ImageView>(R.id.scaleImg).setOnClickListener {
            val isFullScreen = cLiveData.isFullScreen
            if (isFullScreen) {
                findViewById<FrameLayout>(R.id.playLay).layoutParams.height = playHeight
                findViewById<TXCloudVideoView>(R.id.mTrtcRootView).setRenderRotation(0)
            } else {
                findViewById<FrameLayout>(R.id.playLay).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<TXCloudVideoView>(R.id.mTrtcRootView).setRenderRotation(0)
            }
            cLiveData.isFullScreen = !isFullScreen
            findViewById<LivePopView>(R.id.livePopView).setScale(!isFullScreen)
        }
        // Camera switching and video toggling are set up only for the teacher.
        if (cLiveData.isTeacher) {
            findViewById<LivePopView>(R.id.livePopView).findViewById<ImageView>(R.id.switchCameraImg).setVisible()
            findViewById<LivePopView>(R.id.livePopView).findViewById<ImageView>(R.id.switchCameraImg).setOnClickListener {
                cLiveData.tEduBuild?.also {
                    it.switchCamera()
                }
            }
            findViewById<LivePopView>(R.id.livePopView).findViewById<ImageView>(R.id.playImg).setVisible()
            findViewById<LivePopView>(R.id.livePopView).findViewById<ImageView>(R.id.playImg).setOnClickListener {
                cLiveData.tEduBuild?.also {
                    // Video state is read from the session each time, so the button always flips
                    // whatever state TEduBuild reports.
                    val enableVideo = !it.isVideoOpen
                    cLiveData.tEduBuild?.enableVideo(enableVideo)
                    findViewById<LivePopView>(R.id.livePopView).setVideo(enableVideo)
                }
            }
        }
        // Teachers toggle their microphone freely. A student with the mic open turns it off
        // locally, while a student with it closed only sends a type 5 request to the teacher; the
        // audio itself is switched on later when receiveToOneMessage gets type 6 back.
        findViewById<LivePopView>(R.id.livePopView).findViewById<ImageView>(R.id.voiceImg).setOnClickListener {
            cLiveData.tEduBuild?.also {
                val isOpen = it.isAudioOpen
                if (cLiveData.isTeacher) {
                    cLiveData.tEduBuild?.enableAudio(!isOpen)
                    findViewById<LivePopView>(R.id.livePopView).setVoice(!isOpen)
                } else if (isOpen) {
                    cLiveData.tEduBuild?.enableAudio(!isOpen)
                    findViewById<LivePopView>(R.id.livePopView).setVoice(!isOpen)
                    showToast("已取消连麦！")
                } else {
                    // Without live info or a teacher code the request is silently not sent.
                    cLiveData.liveInfo?.teacherCode?.also { teacherCode ->
                        cLiveData.messageSender.sendMessageToOne("teacher_${teacherCode}", 5) {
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
    }

    /**
     * Loads the three inputs the room needs and then either joins or finishes the activity.
     */
    private fun initIntent() {
        // Written inside the loader block and read in the success callback, so it is declared
        // outside both lambdas.
        var userSig: String? = null
        showProgress()
        createObservable {
            // All three tasks are created before any get() is called, so the waits below cover
            // them together rather than one after another.
            val studentListTask = createFutureTask {
                ClassInfoBiz.getStudentList(cLiveData.classId!!)
            }
            val liveInfoTask = createFutureTask {
                ClassInfoBiz.getLiveInfo(cLiveData.roomId!!)
            }
            val liveSigTask = createFutureTask {
                LiveRoomBiz.getLiveSigRetry(cLiveData.userId!!)
            }
            // A null result leaves the list empty, which the success callback treats as failure.
            studentListTask.get()?.also {
                cLiveData.studentList.addAll(it)
            }
            liveInfoTask.get()?.also {
                // A missing teacher code sets teacherId to "", which makes the check below fail.
                cLiveData.teacherId = it.teacherCode ?: ""
                cLiveData.liveInfo = it
            }
            liveSigTask.get()?.also {
                userSig = it
            }
            true
        }.bind(this, {
            // Checks run in order and the first one that fails finishes the activity, so later
            // inputs are never used when an earlier one is missing.
            when {
                cLiveData.studentList.isEmpty() -> {
                    showToast("获取学生列表失败！")
                    finish()
                }
                cLiveData.teacherId.isNullOrEmpty() -> {
                    showToast("获取直播信息失败！")
                    finish()
                }
                userSig.isNullOrEmpty() -> {
                    showToast("直播签名失败！")
                    finish()
                }
                else -> {
                    // Room number must parse to a positive Int: "1234" gives 1234, while "abc"
                    // becomes 0 and "-5" stays -5, and both of those finish the activity.
                    val roomNumber = cLiveData.liveInfo?.roomNo?.toIntOrNull() ?: 0
                    if (roomNumber <= 0) {
                        showToast("房间号错误！")
                        finish()
                        return@bind
                    }
                    // Views are wired before joining, so joinRoomSuccess finds the LivePopView
                    // listeners already in place.
                    initView()
                    userSig?.also { sig ->
                        Log("userId = ${cLiveData.userId}   roomId = ${cLiveData.roomId}   classId = ${cLiveData.classId}  roomNo = ${roomNumber}")
                        cLiveData.tEduBuild?.createRoomAndJoin(findViewById<TXCloudVideoView>(R.id.mTrtcRootView), cLiveData.userId!!, sig, roomNumber)
                    }
                    findViewById<LivePopView>(R.id.livePopView).setTitle(cLiveData.liveInfo?.title ?: "")
                    dismissProgress()
                }
            }
        }, {
            it.printStackTrace()
            showToast("参数错误！")
            finish()
        })
    }

    /**
     * Switches the container to the given fragment with hide/show, so fragments keep their state
     * once added.
     */
    internal fun gotoFragment(cFragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // A repeat click on the current tab is passed to the fragment instead of changing the
        // transaction.
        if (mCurrentFragment === cFragment) { //如果是当前界面再次点击该tab
            cFragment.clickPage()
            return
        }

        // Each switch resets the fragment's arguments to the current room and class IDs.
        val bundle = Bundle()
        bundle.putString("ROOM_ID", cLiveData.roomId)
        bundle.putString("CLASS_ID", cLiveData.classId)
        cFragment.arguments = bundle
        mCurrentFragment?.also {
            transaction.hide(it)
        }
        // The first visit adds the fragment under its tag; later visits only show it again.
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_container, cFragment, cFragment.getTAG())
        } else {
            transaction.show(cFragment)
        }
        transaction.commitAllowingStateLoss()
        // Recorded after commit so the next call hides this fragment.
        this.mCurrentFragment = cFragment
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        // In full screen, Back only leaves full screen by reusing the scale button's listener.
        if (cLiveData.isFullScreen) {
            findViewById<LivePopView>(R.id.livePopView).findViewById<ImageView>(R.id.scaleImg).performClick()
        } else {
            // The progress dialog is shown with false, and the exit waits for the group message to
            // finish sending.
            showProgress("正在退出直播间...", false)
            if (!cLiveData.isTeacher) {
                // Students announce leaving with type 13 and teachers with type 14; in both cases
                // the session is released and the activity finishes only inside the send callback,
                // then inside release's callback.
                cLiveData.messageSender.sendMessageToGroup(13) {
                    cLiveData.status = 3
                    cLiveData.tEduBuild?.release {
                        finish()
                    }
                }
            } else {
                cLiveData.messageSender.sendMessageToGroup(14) {
                    cLiveData.status = 3
                    cLiveData.tEduBuild?.release {
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Status 3 is also set here, so the room is marked left even when the activity is
        // destroyed without going through Back.
        cLiveData.status = 3
        cLiveData.tEduBuild?.release()
        if (cLiveData.isTeacher) {
            // A teacher leaving reports status "2" with the current online count on a background
            // thread, since onDestroy runs on the main thread.
            thread {
                LiveRoomBiz.updateLiveStatus(cLiveData.roomId!!, "2", cLiveData.onLineList.size.toString())
            }
        } else {
            thread {
            }
        }
        super.onDestroy()
    }

    /**
     * Initialized during construction, before onCreate runs, so TEduBuild receives a non-null
     * listener.
     */
    private val liveListener = object : TEduListener {
        override fun onError(message: String) {
            Log("TEduListener 直播错误：${message}")
            showToast(message)
        }

        override fun joinRoomSuccess() {
            Log("TEduListener joinRoomSuccess")
            showToast("加入直播成功！")
            // After joining, the mic indicator starts on for the teacher and off for a student.
            findViewById<LivePopView>(R.id.livePopView).setVoice(cLiveData.isTeacher)
            // Status 2 marks the room as joined; onBackPressed and onDestroy later set 3.
            cLiveData.status = 2
            cLiveData.apply {
                if (isTeacher) {
                    findViewById<LivePopView>(R.id.livePopView).setVideo(true)
                    createObservable {
                        // The teacher reports status "1" with the online count known at join time.
                        LiveRoomBiz.updateLiveStatus(cLiveData.roomId!!, "1", cLiveData.onLineList.size.toString())
                    }.bind(this@ClassLiveActivity)
                } else {
                    messageSender.sendStudentJoin()
                    thread {
                    }
                }
            }
        }

        override fun onUserJoin(userId: String) {
            // Only the teacher keeps the online list; the contains check prevents duplicates and
            // refreshes the student fragment only when the list really changes.
            if (cLiveData.isTeacher) {
                if (!cLiveData.onLineList.contains(userId)) {
                    cLiveData.onLineList.add(userId)
                    studentFragment.onUpdateInfo()
                }
            }
            Log("TEduListener onUserJoin：${userId}")
        }

        override fun onUserLeave(userId: String) {
            if (cLiveData.isTeacher) {
                if (cLiveData.onLineList.contains(userId)) {
                    cLiveData.onLineList.remove(userId)
                    studentFragment.onUpdateInfo()
                }
            }
            Log("TEduListener onUserLeave：${userId}")
        }

        override fun onUserJoinAudio(userId: String) {
            // Same rule as onUserJoin, applied to the list of users with open audio.
            if (cLiveData.isTeacher) {
                if (!cLiveData.onVoiceList.contains(userId)) {
                    cLiveData.onVoiceList.add(userId)
                    studentFragment.onUpdateInfo()
                }
            }
            Log("TEduListener onUserJoinAudio：${userId}")
        }

        override fun onUserLeaveAudio(userId: String) {
            if (cLiveData.isTeacher) {
                if (cLiveData.onVoiceList.contains(userId)) {
                    cLiveData.onVoiceList.remove(userId)
                    studentFragment.onUpdateInfo()
                }
            }
            Log("TEduListener onUserLeaveAudio：${userId}")
        }

        override fun onRoomClose() {
            Log("TEduListener onRoomClose ")
            showToast("房间关闭！")
            finish()
        }

        override fun receiveToOneMessage(fromUserId: String, message: String) {
            Log("TEduListener receiveToOneMessage：$fromUserId  $message")
            // Messages that do not parse or that have timed out are dropped without any reaction.
            LiveChartBean.from(message)?.also { chartBean ->
                if (chartBean.isMessageTimeOut()) {
                    return
                }
                if (cLiveData.isTeacher) {
                    // On the teacher side only type 5 (mic request) is handled; the dialog replies
                    // to the sender with 6 to accept or 7 to refuse.
                    when (chartBean.type) {
                        //连麦申请
                        5 -> {
                            AlertDialog.Builder(this@ClassLiveActivity).apply {
                                setTitle("连麦申请")
                                setMessage("来自${chartBean.fromUserName}的连麦申请！")
                                setPositiveButton("同意") { dialogInterface, i ->
                                    cLiveData.messageSender.sendMessageToOne(fromUserId, 6)
                                }
                                setNegativeButton("拒绝") { dialogInterface, i ->
                                    cLiveData.messageSender.sendMessageToOne(fromUserId, 7)
                                }
                            }.create().show()
                        }
                    }
                } else {
                    val teacherCode = cLiveData.liveInfo?.teacherCode
                    // Students act only on private messages from "teacher_" plus the loaded
                    // teacher code, so other senders cannot drive these actions.
                    if (teacherCode.isNullOrEmpty() || fromUserId != "teacher_${teacherCode}") {
                        return
                    }
                    when (chartBean.type) {
                        //连麦邀请
                        2 -> {
                            // An invitation that arrives while audio is already open is ignored
                            // and gets no reply.
                            if (cLiveData.tEduBuild?.isAudioOpen == true) {
                                return
                            }
                            AlertDialog.Builder(this@ClassLiveActivity).apply {
                                setTitle("连麦邀请")
                                setMessage("老师邀请你连麦，是否接受？")
                                // Accepting turns the mic on, confirms to the teacher with type 3,
                                // and tells the group with type 9; refusing replies with type 4.
                                setPositiveButton("同意") { dialogInterface, i ->
                                    cLiveData.tEduBuild?.enableAudio(true)
                                    findViewById<LivePopView>(R.id.livePopView).setVoice(true)
                                    cLiveData.messageSender.sendMessageToOne(fromUserId, 3)
                                    cLiveData.messageSender.sendMessageToGroup(9)
                                    showToast("连麦成功！")
                                }
                                setNegativeButton("拒绝") { dialogInterface, i ->
                                    cLiveData.messageSender.sendMessageToOne(fromUserId, 4)
                                }
                            }.create().show()
                        }
                        //演讲允许
                        6 -> {
                            // Reply 6 to the student's own type 5 request: same effect as
                            // accepting an invitation but without a type 3 reply.
                            cLiveData.tEduBuild?.enableAudio(true)
                            findViewById<LivePopView>(R.id.livePopView).setVoice(true)
                            cLiveData.messageSender.sendMessageToGroup(9)
                            showToast("连麦成功！")
                        }
                        //拒绝连麦
                        7 -> {
                            showToast("老师拒绝了你的连麦申请！")
                        }
                        //取消演讲
                        8 -> {
                            cLiveData.tEduBuild?.enableAudio(false)
                            findViewById<LivePopView>(R.id.livePopView).setVoice(false)
                            showToast("老师已取消连麦！")
                        }
                        //禁言
                        11 -> {
                            // isCurrentJY is only set here and in case 12; discussFragment is
                            // refreshed so it can read the new value.
                            cLiveData.isCurrentJY = true
                            discussFragment.onUpdateInfo()
                            showToast("被老师禁言了！")
                        }
                        //解除禁言
                        12 -> {
                            cLiveData.isCurrentJY = false
                            discussFragment.onUpdateInfo()
                            showToast("可以讨论了！")
                        }
                    }
                }
            }
        }

        override fun receiveToGroupMessage(fromUserId: String, message: String) {
            Log("TEduListener receiveToGroupMessage：$fromUserId  $message")
            LiveChartBean.from(message)?.also { chartBean ->
                if (chartBean.isMessageTimeOut()) {
                    return
                }
                // Unknown type codes fall through with no action, but still reach the user count
                // broadcast below.
                when (chartBean.type) {
                    0 -> {
                        // Type 0 adds the sender to the teacher's online list, with the same
                        // duplicate check as onUserJoin.
                        if (cLiveData.isTeacher) {
                            if (!cLiveData.onLineList.contains(fromUserId)) {
                                cLiveData.onLineList.add(fromUserId)
                                studentFragment.onUpdateInfo()
                            }
                        }
                    }
                    //讨论聊天
                    1 -> {
                        // Uses the sender ID carried in the message, not fromUserId, to set the
                        // teacher flag, based on the "teacher" prefix built in onCreate.
                        chartBean.fromUserId?.also {
                            if (it.startsWith("teacher")) {
                                chartBean.isTeacher = true
                            }
                        }
                        cLiveData.pushMessage(chartBean)
                        discussFragment.onUpdateInfo()
                    }
                    //学生进麦
                    9 -> {
                        Log("${chartBean.fromUserName} 加入连麦！")
                    }
                    //学生离麦
                    10 -> {
                        Log("${chartBean.fromUserName} 退出连麦！")
                    }
                }
                // Every group message that parses and has not timed out triggers a broadcast of
                // the current online list size.
                cLiveData.messageSender.sendUserCountMessage(cLiveData.onLineList.size)
            }
        }

        override fun onInfo(info: String) {
            Log("TEduListener onInfo ${info}")
        }
    }
}
