/*
 * Runs the student's side of a large live broadcast. It checks login, fetches the broadcast
 * details on an IO thread and hands them to MasterLiveViewModel, whose roomState then drives
 * setup, start, error and close. Most behaviour is wired as LiveData observers in initView. Taps
 * and incoming teacher messages post values to shared view-model flags such as isStudentOnLive,
 * isPushAudio and isPushVideo, and the observers turn those flags into iLiveRtc calls and numbered
 * messageSender messages. RTC video callbacks place the master's view full size in masterLiveLay,
 * move the previous one into masterLive2Lay, and forward student streams to studentGroupView.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.IRtcVideoListener
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.LiveStatus
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.ChatListDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.SettingDialog
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.ActivityMasterLiveBroadcastStudentBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.mx.dialog.MXDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 大直播：学生端直播界面
 */
class StudentMasterLiveBroadcastActivity : BaseActivity<ActivityMasterLiveBroadcastStudentBinding>() {
    companion object {

        /**
         * 进入大直播学生端界面
         */
        fun start(context: FragmentActivity, liveCode: String, courseCode: String) {
            // When no user is logged in, a dialog offers to open LoginActivity on confirm, and the
            // method returns without opening the broadcast screen.
            if (!InfoBiz.isLogin) {
                MXDialog.confirm(
                    context,
                    "请先登录！",
                    actionButtonText = "去登录"
                ) {
                    if (it) {
                        context.startActivity(Intent(context, LoginActivity::class.java))
                    }
                }
                return
            }
            // Audio, camera and Bluetooth permissions are requested as one set. The screen is
            // started inside the callback, with the two codes passed as the LIVE_CODE and
            // COURSE_CODE extras that the lazy fields below read back.
            PermissionUtils.request(
                context,
                PermissionUtils.AUDIO + PermissionUtils.CAMERA + PermissionUtils.BLUETOOTH
            ) { success ->
                val intent = Intent(context, StudentMasterLiveBroadcastActivity::class.java)
                intent.putExtra("LIVE_CODE", liveCode)
                intent.putExtra("COURSE_CODE", courseCode)
                context.startActivity(intent)
            }
        }

    }

    /**
     * Read lazily from the launching Intent. A missing extra becomes an empty string, so later
     * calls always receive a non-null code.
     */
    private val liveCode: String by lazy {
        intent.getStringExtra("LIVE_CODE") ?: ""
    }

    private val courseCode: String by lazy {
        intent.getStringExtra("COURSE_CODE") ?: ""
    }

    /**
     * Scoped to this activity through ViewModelProvider. Both dialogs below receive this same
     * instance, and so do the chat and student group views once the room is prepared.
     */
    private val liveVM: MasterLiveViewModel by lazy {
        ViewModelProvider(this).get(MasterLiveViewModel::class.java)
    }

    private val settingDialog: SettingDialog by lazy {
        SettingDialog(this, liveVM)
    }

    private val chatListDialog: ChatListDialog by lazy {
        ChatListDialog(this, liveVM)
    }

    /**
     * Local flag for pausing the master picture, starting at false (playing). Its observer toggles
     * enableMaster, and going on mic resets it to false.
     */
    private val isPauseMaster = MutableLiveData<Boolean>(false)//暂停播放主画面

    override val binding: ActivityMasterLiveBroadcastStudentBinding by lazy {
        ActivityMasterLiveBroadcastStudentBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the display awake for the whole broadcast.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        // A second login check covers launches that bypass start(). Finishing here returns before
        // any view wiring or data fetch.
        if (!InfoBiz.isLogin) {
            showToast("请先登录！")
            finish()
            return
        }
        initView()
        initIntent()
    }

    override fun onStart() {
        super.onStart()
        // Hides the system bars each time the activity becomes visible, so they are hidden again
        // after returning from another screen.
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
        immersionBar.init()
    }

    private fun initView() {
        binding.cancelNowBtn.setOnClickListener {
            finish()
        }

        binding.closeBtn.setOnClickListener {
            onBackPressed()
        }

        binding.settingBtn.setOnClickListener {
            settingDialog.show()
        }

        binding.chatBtn.setOnClickListener {
            chatListDialog.show()
        }

        binding.reloadBtn.setOnClickListener {
            // Reloads by turning the master stream off, waiting 2000 ms and turning it on again.
            // The progress dialog stays up for the whole wait.
            scope.launch {
                showProgress("刷新中...")
                liveVM.iLiveRtc.enableMaster(false)
                delay(2000)
                liveVM.iLiveRtc.enableMaster(true)
                dismissProgress()
            }
        }

        binding.showHideStudentBtn.setOnClickListener {
            // Flips the current value of showSmallGroup. The observer below turns the result into
            // the arrow rotation and the panel visibility.
            liveVM.showSmallGroup.postValue(
                liveVM.showSmallGroup.value?.not()
            )
        }

        //小组显示或隐藏
        liveVM.showSmallGroup.observe(
            this,
            {
                // Shown means the arrow is rotated 180 degrees and the right panel is visible.
                // Hidden means rotation 0 and the panel is gone.
                if (it) {
                    binding.showHideStudentBtn.rotation = 180f
                    binding.rightLay.setVisible()
                } else {
                    binding.showHideStudentBtn.rotation = 0f
                    binding.rightLay.setGone()
                }
            })

        /*************************处理扬声器状态****************************/
        liveVM.isSpeakerOpen.observe(
            this,
            {
                // The flag is inverted because the RTC call takes a mute flag: speaker off means
                // every remote stream is muted.
                liveVM.iLiveRtc.muteAllRemoteAudio(!it)
            })

        liveVM.studentListLive.observe(
            this,
            {
                // The posted value is only a change signal; the check reads
                // iLiveRtc.linkStudentList directly. The pause button is offered only while no
                // students are linked.
                if (liveVM.iLiveRtc.linkStudentList.isEmpty()) {
                    binding.pausePlayBtn.setVisible()
                } else {
                    binding.pausePlayBtn.setGone()
                }
            }
        )

        /*************************处理上麦功能状态的变化****************************/
        liveVM.isStudentOnLive.observe(
            this,
            {
                // Going on mic sets a red hand-up tint, starts pushing audio and video and
                // un-pauses the master picture. Leaving sets a white tint, stops both pushes and
                // sends type 10 to the group. Whether the pushed streams are actually muted is
                // decided separately by the isPushAudio and isPushVideo observers.
                if (it) {
                    binding.handUpBtn.imageTintList = ColorStateList.valueOf(Color.RED)
                    liveVM.iLiveRtc.pushAudio(true)
                    liveVM.iLiveRtc.pushVideo(true)
                    this.isPauseMaster.postValue(false)
                } else {
                    binding.handUpBtn.imageTintList = ColorStateList.valueOf(Color.WHITE)
                    liveVM.iLiveRtc.pushAudio(false)
                    liveVM.iLiveRtc.pushVideo(false)
                    liveVM.messageSender.sendMessageToGroup(10)
                }
            })

        /*************************处理上麦时推音频流状态的变化****************************/
        liveVM.isPushAudio.observe(
            this,
            {
                // A false flag mutes local audio. When the flag becomes true, type 9 goes to the
                // group and type 3 to the teacher. The video observer sends the same group type
                // but type 15 to the teacher.
                liveVM.iLiveRtc.muteLocalAudio(!it)
                if (it) {
                    liveVM.messageSender.sendMessageToGroup(9)
                    liveVM.messageSender.sendMessageToOne(liveVM.teacherId, 3)
                }
            })

        /*************************处理上麦时推视频流状态的变化****************************/
        liveVM.isPushVideo.observe(
            this,
            {
                liveVM.iLiveRtc.muteLocalVideo(!it)
                if (it) {
                    liveVM.messageSender.sendMessageToGroup(9)
                    liveVM.messageSender.sendMessageToOne(liveVM.teacherId, 15)
                }
            })

        /*************************处理摄像头状态的变化****************************/
        liveVM.isFrontCamera.observe(
            this,
            {
                // The flag is passed straight to switchCamera.
                liveVM.iLiveRtc.switchCamera(it)
            })

        /*************************处理暂停主画面播放****************************/
        isPauseMaster.observe(this, {
            // Paused means the master stream is disabled. The icon shows play while paused and
            // pause while playing.
            liveVM.iLiveRtc.enableMaster(!it)
            if (it) {
                binding.pausePlayBtn.setImageResource(R.drawable.icon_live_play)
            } else {
                binding.pausePlayBtn.setImageResource(R.drawable.icon_live_pause)
            }
        })

        binding.pausePlayBtn.setOnClickListener {
            // Inverts the local pause flag; the observer above applies it to the stream and the
            // icon.
            isPauseMaster.postValue(!isPauseMaster.value!!)
        }

        /*************************处理连麦申请****************************/
        binding.handUpBtn.setOnClickListener {
            // Taps are ignored while the whole room's mic is muted. On mic, the tap asks for
            // confirmation and then clears audio, video and on-mic. Off mic, it sends request type
            // 5 to the teacher and reports success with a toast or failure with a tip.
            if (liveVM.isAllMicMute.value == true) return@setOnClickListener
            if (liveVM.isStudentOnLive.value == true) {
                MXDialog.confirm(
                    this,
                    "即将退出连线，是否退出？",
                    actionButtonText = "退出"
                ) {
                    if (!it) return@confirm
                    liveVM.isPushAudio.postValue(false)
                    liveVM.isPushVideo.postValue(false)
                    liveVM.isStudentOnLive.postValue(false)
                }
            } else {
                liveVM.messageSender.sendMessageToOne(liveVM.teacherId, 5) { success ->
                    if (success) {
                        showToast("连麦申请发送成功！")
                    } else {
                        MXDialog.tip(this, "连麦申请发送失败！")
                    }
                }
            }
        }

        /*************************处理主播是否在直播状态****************************/
        liveVM.isMasterAlive.observe(
            this,
            {
                // Null means the host's state is not known yet, so the waiting layer is shown.
                // True announces the student with sendStudentJoin and hides the layer. False shows
                // the layer, clears both push flags and on-mic, and tells the student that the
                // host left.
                when (it) {
                    null -> {
                        binding.waitLay.setVisible()
                    }
                    true -> {
                        liveVM.messageSender.sendStudentJoin()
                        binding.waitLay.setGone()
                    }
                    else -> {
                        binding.waitLay.setVisible()
                        //关闭推流
                        liveVM.isPushVideo.postValue(false)
                        liveVM.isPushAudio.postValue(false)
                        liveVM.isStudentOnLive.postValue(false)
                        MXDialog.tip(this, "主播离开直播间")
                    }
                }
            })

        /*************************处理加入房间后的行为状态****************************/
        liveVM.roomState.observe(
            this,
            { roomState ->
                when (roomState) {
                    // PREPARED sets the title, initialises the chat and student group views with
                    // the shared view model, then calls startLive.
                    LiveStatus.PREPARED -> {
                        binding.titleTxv.text = liveVM.liveInfo?.liveTitle
                        binding.chatDisplayView.initView(this, liveCode, liveVM)
                        binding.studentGroupView.initView(liveVM, binding.studentDisplayLay)
                        liveVM.startLive()
                    }
                    LiveStatus.LIVING -> {
                        // Closes the progress dialog once the room is live.
                        dismissProgress()
                    }
                    LiveStatus.ERROR -> {
                        // The view model is released before the dialog appears, so the session is
                        // torn down while the non-cancelable dialog waits. CLOSED only shows its
                        // dialog. In both cases any button press finishes the activity.
                        liveVM.release()
                        MXDialog.confirm(
                            this,
                            liveVM.errorMessage ?: "直播出现错误！",
                            cancelable = false
                        ) {
                            finish()
                        }
                    }
                    LiveStatus.CLOSED -> {
                        MXDialog.confirm(
                            this,
                            "直播已结束",
                            cancelable = false
                        ) {
                            finish()
                        }
                    }
                    else -> {}
                }
            }
        )

        /*************************处理收到的消息****************************/
        liveVM.sysMessageLive.observe(
            this,
            { message ->
                if (message == null) return@observe
                // Messages without a fromUserId are dropped before their type is checked,
                // including room-wide types such as 21 and 22.
                val fromUserId = message.fromUserId ?: return@observe
                when (message.type) {
                    // Clears audio, then checks only video. If video is not being pushed either,
                    // the student also leaves the mic. Type 17 below does the mirror image.
                    18 -> {//老师取消连麦
                        liveVM.isPushAudio.postValue(false)
                        //音频刚被关闭，只需判断视频是否仍在推流
                        if (liveVM.isPushVideo.value != true) {
                            liveVM.isStudentOnLive.postValue(false)
                        }
                        MXDialog.tip(this, "老师已取消您的音频连接！")
                    }
                    2 -> {//老师邀请连麦
                        // An invite is ignored while audio is already open. Accepting sets on-mic
                        // and audio; refusing replies type 4 to the sender.
                        if (liveVM.iLiveRtc.isAudioOpen) return@observe
                        //老师邀请语音连麦
                        MXDialog.confirm(
                            this,
                            "老师邀请你语音连线，是否接受？",
                            actionButtonText = "接受",
                            cancelButtonText = "拒绝"
                        ) {
                            if (it) {
                                //接受
                                liveVM.isStudentOnLive.postValue(true)
                                liveVM.isPushAudio.postValue(true)
                                showToast("连麦成功！")
                            } else {
                                //拒绝
                                liveVM.messageSender.sendMessageToOne(fromUserId, 4)
                            }
                        }
                    }
                    // Mirrors type 2 but checks isVideoOpen, and accepting turns on both video and
                    // audio.
                    14 -> {
                        //老师邀请视频连麦
                        if (liveVM.iLiveRtc.isVideoOpen) return@observe
                        MXDialog.confirm(
                            this,
                            "老师邀请你视频连线，是否接受？",
                            actionButtonText = "接受",
                            cancelButtonText = "拒绝"
                        ) {
                            if (it) {
                                //接受
                                liveVM.isStudentOnLive.postValue(true)
                                liveVM.isPushVideo.postValue(true)
                                liveVM.isPushAudio.postValue(true)
                                showToast("连麦成功！")
                            } else {
                                //拒绝
                                liveVM.messageSender.sendMessageToOne(fromUserId, 4)
                            }
                        }
                    }
                    23 -> {//推荐课程
                        // Only reveals the recommended-course panel. Its image, name and click
                        // action are filled in after the fetch in initIntent.
                        binding.tjGroupLay.setVisible()
                    }
                    7 -> {//老师让你下麦
                        // Type 7 acts only while the student is on mic. Type 8 clears all three
                        // flags unconditionally.
                        if (liveVM.isStudentOnLive.value == true) {
                            liveVM.isStudentOnLive.postValue(false)
                            liveVM.isPushAudio.postValue(false)
                            liveVM.isPushVideo.postValue(false)
                            MXDialog.tip(this, "已经退出连线！")
                        }
                    }
                    8 -> {//老师取消你连麦申请
                        liveVM.isStudentOnLive.postValue(false)
                        liveVM.isPushAudio.postValue(false)
                        liveVM.isPushVideo.postValue(false)
                        MXDialog.tip(this, "老师已取消您的连麦！")
                    }
                    11 -> {//被老师禁言
                        // Personal chat ban. Type 12 below lifts it.
                        liveVM.isCurrentJY.postValue(true)
                        MXDialog.tip(this, "被老师禁言了！")
                    }
                    12 -> {//解除禁言
                        liveVM.isCurrentJY.postValue(false)
                        showToast("可以讨论了！")
                    }
                    21 -> {//接受主播全体禁言禁麦通知
                        // Skipped for teachers. A mic ban also stops pushing audio.
                        if (liveVM.isTeacher) return@observe
                        if (message.banMic) {
                            liveVM.isPushAudio.postValue(false)
                        }
                        // A tip appears only when a ban turns on and differs from the stored
                        // value. For example, stored isAllMicMute false and banMic true shows the
                        // tip, while a repeated true does not.
                        if (message.banMic && message.banMic != liveVM.isAllMicMute.value) {
                            MXDialog.tip(this, "当前全体静音！")
                        }
                        if (message.banChat && message.banChat != liveVM.isAllChatMute.value) {
                            MXDialog.tip(this, "当前全体禁言！")
                        }
                        // Both bans are stored, and the chat ban also overwrites isCurrentJY. A
                        // room message with banChat false therefore also clears a personal ban set
                        // by type 11.
                        liveVM.isAllMicMute.postValue(message.banMic)
                        liveVM.isAllChatMute.postValue(message.banChat)
                        liveVM.isCurrentJY.postValue(message.banChat)
                    }
                    17 -> {//老师取消你视频连接
                        // Mirrors type 18: clears video, and leaves the mic if audio is not being
                        // pushed.
                        liveVM.isPushVideo.postValue(false)
                        //视频刚被关闭，只需判断音频是否仍在推流
                        if (liveVM.isPushAudio.value != true) {
                            liveVM.isStudentOnLive.postValue(false)
                        }
                        MXDialog.tip(this, "老师已取消您的视频连接！")
                    }
                    22 -> {//给全部学生开启视频连接
                        // Puts every student on mic with video and audio, without asking.
                        liveVM.isStudentOnLive.postValue(true)
                        liveVM.isPushVideo.postValue(true)
                        liveVM.isPushAudio.postValue(true)
                    }
                }
            }
        )
    }

    /**
     * Sets up the screen-size swap, the RTC video listener and the data fetch.
     */
    private fun initIntent() {
        //点击切换大小屏
        binding.masterLive2Lay.setOnClickListener {
            // A confirmed swap detaches the small window's view and takes the main layout's first
            // child. The main view goes into the small window, and the former small view is added
            // full size to the main layout.
            MXDialog.confirm(
                this,
                "切换大小屏",
                actionButtonText = "切换"
            ) {
                if (!it) return@confirm
                val sView1 = binding.masterLive2Lay.detachVideo() ?: return@confirm
                val sView2 = binding.masterLiveLay.getChildAt(0) ?: return@confirm
                binding.masterLive2Lay.attachVideo(sView2)
                binding.masterLiveLay.addView(
                    sView1,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

        //设置视频监听
        liveVM.iLiveRtc.setRtcVideoListener(object : IRtcVideoListener {
            override fun onMasterJoinVideo(userId: String, videoView: View) {
                // The tag lets onMasterLeaveVideo find this view later. The current main view
                // moves into the small window, and the new one fills the main layout.
                videoView.tag = userId
                val sView = binding.masterLiveLay.getChildAt(0)
                binding.masterLive2Lay.attachVideo(sView)
                binding.masterLiveLay.addView(
                    videoView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            override fun onMasterLeaveVideo(userId: String) {
                // A leaving host view is first looked for in the small window, where detaching is
                // enough. If the view is in the main layout instead, it is removed and the small
                // window's view, if any, is promoted to full size.
                val smallVideo = binding.masterLive2Lay.findViewWithTag<View>(userId)//子窗口小屏
                if (smallVideo != null) {
                    binding.masterLive2Lay.detachVideo()
                } else {
                    val bigVideo = binding.masterLiveLay.findViewWithTag<View>(userId)//主窗口大屏
                    if (bigVideo != null) {
                        binding.masterLiveLay.removeView(bigVideo)
                        val videoView = binding.masterLive2Lay.detachVideo()
                        if (videoView != null) {
                            binding.masterLiveLay.addView(
                                videoView,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                    }
                }
            }

            override fun onStudentJoinVideo(userId: String, videoView: View) {
                // Each student callback forwards to studentGroupView and posts a fresh Object to
                // onVideoListLive or onAudioListLive. A new object each time serves purely as a
                // change signal.
                binding.studentGroupView.onUserJoinVideo(userId, videoView)
                liveVM.onVideoListLive.postValue(Object())
            }

            override fun onStudentJoinAudio(userId: String) {
                binding.studentGroupView.onUserJoinAudio(userId)
                liveVM.onAudioListLive.postValue(Object())
            }

            override fun onStudentLeaveAudio(userId: String) {
                binding.studentGroupView.onUserLeaveAudio(userId)
                liveVM.onAudioListLive.postValue(Object())
            }

            override fun onStudentLeaveVideo(userId: String) {
                binding.studentGroupView.onUserLeaveVideo(userId)
                liveVM.onVideoListLive.postValue(Object())
            }
        })

        //开始拉取数据
        lifecycleScope.launch {
            showProgress("正在获取直播数据...")
            // The fetch runs on Dispatchers.IO and resumes on the main thread. A null result shows
            // the error and finishes.
            val masterLiveInfo = withContext(Dispatchers.IO) {
                MasterLiveBiz.getMasterLiveInfo(liveCode, courseCode)
            }
            if (masterLiveInfo == null) {
                liveVM.showErrorAndFinish(this@StudentMasterLiveBroadcastActivity, "获取直播详情失败！")
                return@launch
            }
            //设置封面
            BitmapHelp.displayImage(
                masterLiveInfo.livePoster,
                binding.coverImg,
                R.drawable.bg_place_holder
            )
            //推荐课程
            BitmapHelp.displayImage(
                masterLiveInfo.courseAdver,
                binding.tjGroupImg,
                R.drawable.bg_place_holder
            )
            binding.tjGroupName.text = masterLiveInfo.liveCourseName
            binding.tjGroupLay.setOnClickListener {
                // Opens MasterPackageActivity with liveCourseCode; a null code makes the tap do
                // nothing.
                MasterPackageActivity.open(
                    this@StudentMasterLiveBroadcastActivity,
                    masterLiveInfo.liveCourseCode ?: return@setOnClickListener
                )
            }
            dismissProgress()
            //验证时间是否可观看
            val startTime = masterLiveInfo.liveStartTime?.toDate("yyyy-MM-dd HH:mm:ss") ?: 0L
            if (startTime - 15 * 60 * 1000 > System.currentTimeMillis()) {
                liveVM.showErrorAndFinish(
                    this@StudentMasterLiveBroadcastActivity, "直播尚未开始！")
                return@launch
            }
            // Reached only when the details exist and the viewing window is open. The fetched
            // details are handed to the view model.
            liveVM.init(this@StudentMasterLiveBroadcastActivity, liveCode, courseCode, masterLiveInfo)
        }
    }

    override fun onBackPressed() {
        // Asks for confirmation before leaving. The close button routes here too, while
        // cancelNowBtn finishes without asking.
        MXDialog.confirm(
            this,
            "你确定要退出直播吗？"
        ) {
            if (it) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Releases the group view and the view model before super.onDestroy. The ERROR path has
        // already called release once by then.
        binding.studentGroupView.release()
        liveVM.release()
        super.onDestroy()
    }
}
