/*
 * Runs the teacher's side of a live class. It loads the live details on a background thread, waits
 * for the start button to initialise the view model, then reacts to room state changes until the
 * live closes or fails. The activity holds almost no state of its own: it shares
 * MasterLiveViewModel with the dialogs and the embedded chat and student views. Buttons post
 * LiveData values, and observers apply them to the RTC engine and the UI. RTC video callbacks add
 * and remove the teacher's and students' video views, and AliveService runs from a successful
 * login check until onDestroy.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.IRtcVideoListener
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.LiveStatus
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.ChatListDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.HandsUpDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.LiveEndDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.LiveInitDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.SettingDialog
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.StudentListDialog
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.ActivityMasterLiveBroadcastBinding
import com.zalrorix.muke.service.AliveService
import com.zalrorix.muke.utils.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.mx.dialog.MXDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Teacher-side live broadcast screen.
 *
 * @see MasterLiveViewModel
 */
class MasterLiveBroadcastActivity : BaseActivity<ActivityMasterLiveBroadcastBinding>() {

    // Intent extras
    private val liveCode by lazy { intent.getStringExtra("LIVE_CODE") ?: "" }
    private val courseCode by lazy { intent.getStringExtra("COURSE_CODE") ?: "" }

    /**
     * Obtained through ViewModelProvider, so the instance is scoped to this activity and survives
     * configuration changes. It is first touched in initView.
     */
    private val liveVM: MasterLiveViewModel by lazy { 
        ViewModelProvider(this).get(MasterLiveViewModel::class.java) 
    }

    // Dialog components
    private val studentListDialog: StudentListDialog by lazy { StudentListDialog(this, liveVM) }
    /**
     * Each dialog is built lazily on its first show and receives the same view model, so whatever
     * it changes lands in the shared LiveData observed below.
     */
    private val chatListDialog: ChatListDialog by lazy { ChatListDialog(this, liveVM) }
    private val handsUpDialog: HandsUpDialog by lazy { HandsUpDialog(this, liveVM) }
    private val settingDialog by lazy { SettingDialog(this, liveVM) }

    override val binding by lazy { ActivityMasterLiveBroadcastBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is added before super.onCreate so the screen stays on for the whole session.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()

        // A logged-in user is required
        if (!InfoBiz.isLogin) {
            showToast("请先登录！")
            // Returning here skips initView, initIntent and AliveService.start, so no observers or
            // RTC listener are ever registered for a user who is not logged in.
            finish()
            return
        }

        // initView runs first so every observer, including the one on roomState, is registered
        // before the RTC listener and the start button are wired.
        initView()
        initIntent()

        // Keep the process alive while broadcasting
        AliveService.start(this)
    }

    override fun onStart() {
        super.onStart()
        // Full-screen mode
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR)
        // Runs on every onStart, so the bars are hidden again when the screen returns from the
        // background.
        immersionBar.init()
    }

    // ==================== VIEW INITIALIZATION ====================

    private fun initView() {
        setupControlButtons()
        
        setupStateObservers()
        
        setupBusinessLogicObservers()
    }

    /**
     * Control bar button listeners.
     */
    private fun setupControlButtons() {
        binding.chatBtn.setOnClickListener { chatListDialog.show() }
        
        // Hands-up list; clears the new-request dot
        binding.handUpBtn.setOnClickListener { 
            // The dot stays hidden until the handsUpListLive observer shows it for the next new
            // request.
            binding.handUpDot.setGone()
            handsUpDialog.show() 
        }
        
        // Student list; clears the new-student dot
        binding.userBtn.setOnClickListener { 
            binding.userDot.setGone()
            studentListDialog.show() 
        }
        
        binding.settingBtn.setOnClickListener { settingDialog.show() }
        
        // Ask before ending the live, then notify the group and close the room
        binding.closeBtn.setOnClickListener {
            MXDialog.confirm(this, "你确定要结束直播吗？") {
                if (it) {
                    // The group message goes out before CLOSED is posted. The CLOSED branch of the
                    // roomState observer then releases the view model and shows the end dialog.
                    liveVM.messageSender.sendMessageToGroup(24)
                    liveVM.roomState.postValue(LiveStatus.CLOSED)
                }
            }
        }
        
        // Toggle the student area
        binding.showHideStudentBtn.setOnClickListener {
            // Posts the inverted current value; the showSmallGroup observer then rotates the arrow
            // and shows or hides the student area.
            liveVM.showSmallGroup.postValue(liveVM.showSmallGroup.value?.not())
        }
    }

    /**
     * Observers that forward media state to the RTC engine and the UI.
     */
    private fun setupStateObservers() {
        // Student area visibility
        liveVM.showSmallGroup.observe(this) { smallGroupVisable ->
            if (smallGroupVisable) {
                // For example, true rotates the arrow to 180 degrees and shows studentGroupView;
                // false resets it to 0 and hides the area.
                binding.showHideStudentBtn.rotation = 180f
                binding.studentGroupView.setVisible()
            } else {
                binding.showHideStudentBtn.rotation = 0f
                binding.studentGroupView.setGone()
            }
        }
        
        liveVM.isSpeakerOpen.observe(this) { 
            // The flag is inverted for the engine: an open speaker calls
            // muteAllRemoteAudio(false), a closed one muteAllRemoteAudio(true).
            liveVM.iLiveRtc.muteAllRemoteAudio(!it) 
        }
        
        // Video push, with the pause/play icon
        liveVM.isPushVideo.observe(this) {
            if (it) {
                liveVM.iLiveRtc.pushVideo(true)
                binding.pausePlayBtn.setImageResource(R.drawable.icon_live_pause)
            } else {
                liveVM.iLiveRtc.pushVideo(false)
                binding.pausePlayBtn.setImageResource(R.drawable.icon_live_play)
            }
        }
        
        liveVM.isPushAudio.observe(this) {
            liveVM.iLiveRtc.pushAudio(it)
        }
        
        liveVM.isFrontCamera.observe(this) {
            liveVM.iLiveRtc.switchCamera(it)
        }
        
        liveVM.onLineListLive.observe(this) {
            liveVM.onLineList.size
        }
    }

    /**
     * Observers and listeners for room state, whiteboard and system messages.
     */
    private fun setupBusinessLogicObservers() {
        // New hands-up request
        liveVM.handsUpListLive.observe(this) {
            // The posted value is only a signal, so every dispatched value shows the dot whatever
            // its content.
            binding.handUpDot.setVisible()
        }
        
        // Online list changed
        liveVM.onLineListLive.observe(this) {
            binding.userDot.setVisible()
        }
        
        // Pause/resume video and remote audio together
        binding.pausePlayBtn.setOnClickListener {
            // The choice reads the engine's isVideoOpen rather than isPushVideo. With video open,
            // both flags become false: pushVideo(false), the play icon, and all remote audio
            // muted. Otherwise both become true.
            if (liveVM.iLiveRtc.isVideoOpen) {
                liveVM.isPushVideo.postValue(false)
                liveVM.isSpeakerOpen.postValue(false)
            } else {
                liveVM.isPushVideo.postValue(true)
                liveVM.isSpeakerOpen.postValue(true)
            }
        }
        
        // Recommend the course package to the group
        binding.showGroupBtn.setOnClickListener {
            liveVM.messageSender.sendMessageToGroup(23)
            MXDialog.tip(this, "已推荐相关课程包！")
        }
        
        // Whiteboard layer swallows clicks
        binding.borderLay.setOnClickListener { }
        // Posting false lets the isShareScreen observer stop screen capture and hide the layer.
        binding.borderReturnBtn.setOnClickListener { liveVM.isShareScreen.postValue(false) }
        
        // Whiteboard (screen capture) on/off
        liveVM.isShareScreen.observe(this) {
            // Skips values that already match the engine's capture state, so repeated posts of the
            // same value do not toggle capture or the layer again.
            if (it == liveVM.iLiveRtc.isScreenCapture) return@observe

            if (it) {
                liveVM.iLiveRtc.isScreenCapture = true
                binding.borderLay.setVisible()
            } else {
                liveVM.iLiveRtc.isScreenCapture = false
                binding.borderLay.setGone()
            }
        }

        // Room state
        liveVM.roomState.observe(this) {
            when (it) {
                LiveStatus.PREPARED -> {
                    // The chat and student views are initialised only once the room reaches
                    // PREPARED, with liveCode and the shared view model, before the init dialog
                    // appears.
                    binding.chatDisplayView.initView(this, liveCode, liveVM)
                    binding.studentGroupView.initView(liveVM, binding.studentDisplayLay)
                    
                    LiveInitDialog(this, liveVM).show()
                }
                
                LiveStatus.LIVING -> {
                    // Closes any progress dialog still open once the room is living.
                    dismissProgress()
                }
                
                LiveStatus.ERROR -> {
                    // Releases first, then shows a non-cancelable dialog. The activity finishes
                    // whatever the user answers, because the lambda ignores its argument.
                    liveVM.release()
                    MXDialog.confirm(this, liveVM.errorMessage ?: "直播出现错误，请重新启动直播。", cancelable = false) {
                        finish()
                    }
                }
                
                LiveStatus.CLOSED -> {
                    // The end dialog is passed as the callback to release, so it is shown from
                    // there rather than straight away.
                    liveVM.release {
                        LiveEndDialog(this, liveCode, true).show()
                    }
                }
                
                else -> { /* other states */ }
            }
        }
        
        // System messages: 4 = invitation declined, 5 = hands up
        liveVM.sysMessageLive.observe(this) {
            if (it == null) return@observe
            // Messages without a sender id are ignored for every type.
            val from = it.fromUserId ?: return@observe
            when (it.type) {
                4 -> MXDialog.tip(this, "${it.fromUserName} 拒绝连麦邀请！")
                5 -> {
                    if (!liveVM.isTeacher) return@observe
                    // Deduplicates requests. If the same student raises a hand twice, the second
                    // message finds the id already listed, so the list stays the same and no
                    // signal is posted.
                    if (!liveVM.handsUpList.contains(from)) {
                        liveVM.handsUpList.add(from)
                        liveVM.handsUpListLive.postValue(Any())
                    }
                }
            }
        }
    }

    /**
     * Binds RTC video callbacks and loads the live details.
     */
    private fun initIntent() {
        liveVM.iLiveRtc.setRtcVideoListener(object : IRtcVideoListener {
            override fun onMasterJoinVideo(userId: String, videoView: View) {
                // The tag lets onMasterLeaveVideo find this view again by user id.
                videoView.tag = userId
                // The -1 values are MATCH_PARENT, so the teacher's video fills the container.
                binding.masterLiveLay.addView(videoView, -1, -1)
            }
            
            override fun onMasterLeaveVideo(userId: String) {
                // If no view carries this tag, nothing is removed.
                binding.masterLiveLay.findViewWithTag<View?>(userId)?.let { binding.masterLiveLay.removeView(it) }
            }
            
            override fun onStudentJoinVideo(userId: String, videoView: View) {
                // Student callbacks delegate to the student group view, then post a signal so
                // observers of the video or audio lists refresh.
                binding.studentGroupView.onUserJoinVideo(userId, videoView)
                liveVM.onVideoListLive.postValue(Any())
            }
            
            override fun onStudentJoinAudio(userId: String) {
                binding.studentGroupView.onUserJoinAudio(userId)
                liveVM.onAudioListLive.postValue(Any())
            }
            
            override fun onStudentLeaveAudio(userId: String) {
                binding.studentGroupView.onUserLeaveAudio(userId)
                liveVM.onAudioListLive.postValue(Any())
            }
            
            override fun onStudentLeaveVideo(userId: String) {
                binding.studentGroupView.onUserLeaveVideo(userId)
                liveVM.onVideoListLive.postValue(Any())
            }
        })

        lifecycleScope.launch {
            showProgress("正在获取直播数据...")
            // The network call runs on the IO dispatcher and resumes on the main thread for the
            // view updates below.
            val masterDetail = withContext(Dispatchers.IO) { 
                MasterLiveBiz.getMasterLiveInfo(liveCode, courseCode) 
            }

            if (masterDetail == null) {
                // A null detail ends the flow here, so the start button is never wired.
                liveVM.showErrorAndFinish(this@MasterLiveBroadcastActivity, "获取直播详情失败！")
                return@launch
            }

            // The course button needs both a course name and an advert
            if (masterDetail.liveCourseName.isNullOrEmpty() || masterDetail.courseAdver.isNullOrEmpty()) {
                binding.showGroupBtn.setGone()
            } else {
                binding.showGroupBtn.setVisible()
            }

            binding.titleTxv.text = masterDetail.liveTitle
            dismissProgress()

            // Wired only after the detail loads, so init always receives a non-null masterDetail.
            // Hiding the button keeps it from calling init a second time.
            binding.startLiveBtn.setOnClickListener {
                liveVM.init(this@MasterLiveBroadcastActivity, liveCode, courseCode, masterDetail)
                binding.startLiveBtn.setGone()
            }
        }
    }

    // ==================== LIFECYCLE MANAGEMENT ====================

    /**
     * Back leaves the whiteboard if it is shown, otherwise asks to end the live.
     */
    override fun onBackPressed() {
        // Comparing with true treats a null value as not sharing.
        if ( liveVM.isShareScreen.value == true) {
            MXDialog.confirm(this, "是否退出白板？") {
                if (it) liveVM.isShareScreen.postValue(false)
            }
        } else {
            MXDialog.confirm(this, "你确定要结束直播吗？") {
                if (it) {
                    // Same sequence as the close button: notify the group, then post CLOSED for
                    // the roomState observer.
                    liveVM.messageSender.sendMessageToGroup(24)
                    liveVM.roomState.postValue(LiveStatus.CLOSED)
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the student views, then the view model, and stops the service before
        // super.onDestroy. This also runs when onCreate finished early without login.
        binding.studentGroupView.release()
        liveVM.release()
        AliveService.stop(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Requests audio, camera and bluetooth permissions, then opens the activity.
         *
         * @param context FragmentActivity context for permission request
         * @param liveCode Live stream identifier
         */
        fun start(context: FragmentActivity, liveCode: String) {
            // The activity is opened only if the permissions are granted; on refusal nothing
            // happens.
            PermissionUtils.request(
                context,
                PermissionUtils.AUDIO + PermissionUtils.CAMERA + PermissionUtils.BLUETOOTH
            ) {
                if (it) {
                    val intent = Intent(context, MasterLiveBroadcastActivity::class.java).apply {
                        // Only the live code comes from the caller; the course code extra is
                        // always set to the fixed value on the next line.
                        putExtra("LIVE_CODE", liveCode)
                        putExtra("COURSE_CODE", "")
                    }
                    context.startActivity(intent)
                }
            }
        }
    }
}
