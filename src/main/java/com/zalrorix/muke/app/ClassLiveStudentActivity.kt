/*
 * Runs the student side of an interactive live class. It reads room and class ids from the
 * launching intent and lets CLiveData load the room, then builds the UI, logs into the IM channel
 * and joins the room. CLiveData holds the shared state: the chat list, the online and on-mic id
 * lists, the room objects and the message sender. liveListener updates that state and the screen
 * as room events and typed IM messages arrive. Numeric message types drive the mic handshake with
 * the teacher: a request (5), an invitation (2), the replies 3 or 4, and 9 when joining.
 */
package com.zalrorix.muke.app

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrorix.muke.R
import com.zalrorix.muke.adapts.LiveMsgAdapt
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz.CLiveData
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.hideSoftKeyboard
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.showSoftKeyboard
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.beans.LiveDetailBean
import com.zalrorix.muke.beans.LiveStudentBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.LiveRoomBiz
import com.zalrorix.muke.databinding.ActivityDsqLiveBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.tencent.callback.ILiveCall
import kotlin.concurrent.thread

//互动课堂之观众端
class ClassLiveStudentActivity : BaseActivity<ActivityDsqLiveBinding>() {
    override val binding: ActivityDsqLiveBinding by lazy {
        ActivityDsqLiveBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity through ViewModelProvider, so every access returns the same
     * CLiveData instance that holds the room state used below.
     */
    private val cLiveData by lazy {
        ViewModelProvider(this)[CLiveData::class.java]
    }
    /**
     * Wraps cLiveData.chartList directly, so anything added to that list appears after
     * notifyDataSetChanged.
     */
    private val listAdapt by lazy {
        LiveMsgAdapt(cLiveData.chartList)
    }
    //主线程定时任务
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keep-screen-on flag is added before super.onCreate so the display stays awake for
        // the broadcast; initIntent then starts the loading that later calls initView.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        initIntent()
    }
    private fun initView(detail: LiveDetailBean){
        binding.lmLay.setOnClickListener {
            // The tag is a LiveStudentBean only when refreshLMShow set it; the plain id string
            // stored by message type 9 makes the as? cast yield null, so the tap is ignored. Only
            // the student shown on the mic can end it from here.
            val bean = it.tag as? LiveStudentBean ?: return@setOnClickListener
            if(bean.code!=cLiveData.userId){
                return@setOnClickListener
            }
            AlertDialog.Builder(this).apply {
                setTitle("退出连麦")
                setMessage("确认退出连麦？")
                // Audio is turned off and the own id is dropped from onVoiceList, so refreshLMShow
                // either shows another on-mic student or hides the panel.
                setPositiveButton("确认") { d, i ->
                    //确认退出连麦
                    cLiveData.trtcRoom?.enableAudio(false)
                    cLiveData.onVoiceList.remove(cLiveData.userId)
                    refreshLMShow()
                }
                setNegativeButton("取消",null)
            }.create().show()
        }
        binding.userNameTxv.text=detail.teacherName
        binding.tname.text=detail.teacherName
        BitmapHelp.displayImage(detail.teacherPoster,binding.headImg,R.drawable.default_head_img)
        refreshLMShow()
        //处理加入连麦
        binding.joinToLiveBtn.setOnClickListener {
            // A visible lmLay means another student already holds the mic, so the request is
            // refused before anything is sent.
            if(binding.lmLay.isShown){
                AlertDialog.Builder(this).apply {
                    setTitle("连麦申请")
                    setMessage("已经有用户正在连麦，请稍后再试！")
                    setPositiveButton("确认") { d, i ->
                    }
                }.create().show()
                return@setOnClickListener
            }
            // Type 5 goes to the teacher id, built with the same teacher_ prefix that initIntent
            // uses; teacherId!! throws if CLiveData has not set it.
            cLiveData.messageSender.sendMessageToOne("teacher_${cLiveData.teacherId!!}",5){
                if(it){
                    showToast("发送申请成功！")
                }else{
                    showToast("发送申请失败！")
                }
            }
        }
        binding.msgBtn.setOnClickListener {
            binding.replyLay.setVisible()
            binding.questionEdt.requestFocus()
            this.showSoftKeyboard(binding.questionEdt)
            //发送评论
            binding.commitBtn.setOnClickListener se@{ v ->
                val sendTxt = binding.questionEdt.text.toString().trim()
                //发送，
                binding.replyLay.setGone()
                // Blank input only closes the reply panel; nothing is sent.
                if (sendTxt.isBlank()) return@se
                hideComment()
                val sendChartBean = cLiveData.messageSender.createBase().apply {
                    message=sendTxt
                    type=LiveChartBean.TYPE_GROUP_MSG
                }
                // The message enters the local list only after the group send reports success, so
                // failed sends never appear in the chat.
                cLiveData.trtcIm.sendMessageToGroup(sendChartBean.toJson()){
                    if(it){
                        binding.questionEdt.setText("")
                        cLiveData.pushMessage(sendChartBean)
                        listAdapt.notifyDataSetChanged()
                        binding.recyclerView.smoothScrollToPosition(0)
                    }else{
                        showToast("发送失败！")
                    }
                }
            }
        }
        binding.recyclerView.layoutManager=
            LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        binding.recyclerView.adapter=listAdapt
        //调整聊天窗口的显示状态
        binding.recyclerView.layoutParams?.apply {
            // The chat list takes a third of the screen height, e.g. 640 px on a 1920 px screen.
            height=MyApp.screenHeight/3
        }
        binding.showListBtn.setOnClickListener {
            if(binding.recyclerView.isShown){
                binding.recyclerView.visibility= View.GONE
                binding.showListBtn.setImageResource(R.drawable.live_list_on)
            }else{
                binding.recyclerView.visibility= View.VISIBLE
                binding.showListBtn.setImageResource(R.drawable.live_list_off)
            }
        }
        //执行一些定时的任务-视频统计等
        mHandler.post(object :Runnable{
            override fun run() {
                // This runs at once and then every 60,000 ms. Returning here skips postDelayed,
                // which ends the loop once the activity is no longer active.
                if(!isActive){
                    return
                }
                // The report runs off the main thread, and its exceptions are printed, not thrown,
                // so a failed report does not hold up the UI.
                thread {
                    try {
                        LiveRoomBiz.classUserReviewlog(cLiveData.roomId!!,"1")
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                mHandler.postDelayed(this,1000*60)
            }
        })
        // Flips the list once from its layout state and sets the matching icon.
        binding.showListBtn.performClick()
    }
    private fun hideComment(){
        binding.replyLay.visibility=View.GONE
        //隐藏键盘
        this.hideSoftKeyboard(binding.questionEdt)
    }
    //加载数据
    private fun initIntent(){
        val isTeacher=InfoBiz.isTeacherUser
        val roomId = (intent.getStringExtra("ROOM_ID") ?: "")
        val classId = (intent.getStringExtra("CLASS_ID") ?: "")
        // The id is the business code with a teacher_ or student_ prefix. refreshLMShow and the
        // join button depend on these prefixes.
        val userId = if(isTeacher) "teacher_${InfoBiz.userBizCode}" else {
            "student_${InfoBiz.userBizCode}"
        }
        // Missing extras fall back to empty strings, so an absent id closes the activity before
        // CLiveData is touched.
        if(roomId.isEmpty() || classId.isEmpty()){
            showToast("参数错误！")
            finish()
            return
        }
        // rn is passed to the IM login as it is but converted with toInt for the room join, so it
        // must be a numeric string. Listeners are attached before createRoomAndJoin so the join
        // result reaches liveListener.
        cLiveData.init(this,isTeacher,roomId,classId,userId) { us, rn ->
            initView(cLiveData.liveInfo!!)
            cLiveData.trtcIm.login(cLiveData.userId!!,us,rn)
            cLiveData.trtcRoom.addListener(liveListener)
            cLiveData.trtcIm.addListener(liveListener)
            cLiveData.trtcRoom.setVideoView(binding.mTrtcRootView,null)
            cLiveData.trtcRoom.createRoomAndJoin(cLiveData.userId!!,us,rn.toInt())
        }
    }

    /**
     * 切换连麦用户显示
     */
    fun refreshLMShow(){
        // teacherRtmpUrl receives the first on-mic id with the student prefix and skips teacher
        // ids, e.g. ["teacher_7", "student_42"] gives "student_42".
        val teacherRtmpUrl = cLiveData.onVoiceList.firstOrNull{
            it.startsWith("student")
        }
        if(teacherRtmpUrl==null){
            binding.lmLay.setGone()
            return
        }
        // The id must also match a code in studentList; an on-mic student without an entry hides
        // the panel, the same as an empty list.
        val studentBean = cLiveData.studentList.firstOrNull{
            it.code==teacherRtmpUrl
        }
        if(studentBean==null){
            binding.lmLay.setGone()
            return
        }
        BitmapHelp.displayImage(studentBean.headImg,binding.lmImg,R.drawable.default_head_img)
        binding.lmNameTxv.text=studentBean.userName
        binding.lmLay.tag=studentBean
        binding.lmLay.setVisible()
    }
    private val liveListener=object :ILiveCall() {
        override fun onError(message: String) {
            showToast(message)
            finish()
        }

        // Status 2 is set and the join is announced. The own base message then goes through
        // onStudentJoin as if it had been received, and the progress dialog closes.
        override fun joinRoomSuccess() {
            showToast("加入直播成功！")
            cLiveData.setStatus(2)
            cLiveData.messageSender.sendStudentJoin()
            cLiveData.onStudentJoin(cLiveData.messageSender.createBase())
            dismissProgress()
        }

        override fun onUserLeave(userId: String) {
            // Only the online list changes; the user's id stays in onVoiceList until an
            // audio-leave event.
            if(cLiveData.onLineList.contains(userId)){
                cLiveData.onLineList.remove(userId)
            }
        }

        override fun onUserJoinAudio(userId: String) {
            // The contains check keeps a repeated audio event from adding a duplicate id.
            if(!cLiveData.onVoiceList.contains(userId)){
                cLiveData.onVoiceList.add(userId)
            }
            refreshLMShow()
        }

        override fun onUserLeaveAudio(userId: String) {
            if(cLiveData.onVoiceList.contains(userId)){
                cLiveData.onVoiceList.remove(userId)
            }
            refreshLMShow()
        }

        override fun onRoomClose(msg: String) {
            //房间关闭
            showToast(msg)
            finish()
        }


        override fun receiveMessage(fromUserId: String, message: String) {
            // Unparseable and timed-out messages are dropped before any state changes.
            val chartBean = LiveChartBean.from(message) ?: return
            if(chartBean.isMessageTimeOut){
                return
            }
            //统一处理用户加入与退出
            cLiveData.onStudentJoin(chartBean)
            // onStudentJoin sees every accepted message before the type switch, whatever its type.
            when(chartBean.type){
                //聊天消息
                1->{
                    // CLiveData's own listener has already added the message.
                    listAdapt.notifyDataSetChanged()
                }
                //老师引导执行连麦
                2->{
                    // An invitation is ignored while audio is already open, so a student on the
                    // mic gets no second dialog.
                    if(cLiveData.trtcRoom.isAudioOpen()){
                        return
                    }
                    AlertDialog.Builder(this@ClassLiveStudentActivity).apply {
                        setTitle("连麦邀请")
                        setMessage("老师邀请你连麦，是否接受？")
                        // Accepting answers the sender with 3 and tells the group with 9, then
                        // lists the own id so refreshLMShow can show it.
                        setPositiveButton("同意") { d, i ->
                            //打开语音
                            cLiveData.trtcRoom?.enableAudio(true)
                            //给老师回复，可以了
                            cLiveData.messageSender.sendMessageToOne(fromUserId,3)
                            cLiveData.messageSender.sendMessageToGroup(9)
                            //显示对应用户信息
                            cLiveData.onVoiceList.add(cLiveData.userId!!)
                            refreshLMShow()
                        }
                        // Declining only sends 4 back; audio and the lists stay unchanged.
                        setNegativeButton("拒绝") { d, i ->
                            //给老师发回复，不同意连麦
                            cLiveData.messageSender.sendMessageToOne(fromUserId,4)
                        }
                    }.create().show()
                }
                //老师禁言
                11->{
                    // postValue hands the value to observers on the main thread, whatever thread
                    // the listener runs on.
                    cLiveData.isCurrentJY.postValue(true)
                    showToast("被老师禁言了！")
                }
                //取消禁言
                12->{
                    cLiveData.isCurrentJY.postValue(false)
                    showToast("可以讨论了！")
                }
                //观看人数
                21->{
                    // A missing user_count shows as 0.
                    binding.roomTxv.setText("观看人数：${chartBean.user_count ?: 0}")
                }
                //申请被拒绝
                7->{
                    showToast("老师拒绝了你的连麦申请！")
                }
                //申请被接受
                6->{
                    // These are the same steps as accepting an invitation, except that no reply 3
                    // is sent.
                    cLiveData.trtcRoom?.enableAudio(true)
                    cLiveData.onVoiceList.add(cLiveData.userId!!)
                    refreshLMShow()
                    cLiveData.messageSender.sendMessageToGroup(9)
                }
                //关闭自己的连麦
                8->{
                    // Mirrors the end-mic dialog at the top of initView.
                    cLiveData.trtcRoom?.enableAudio(false)
                    cLiveData.onVoiceList.remove(cLiveData.userId)
                    refreshLMShow()
                }
                //正式连麦-增加到连麦列表
                9->{
                    showToast("${chartBean.fromUserName} 加入连麦！")
                    BitmapHelp.displayImage(chartBean.headImg,binding.lmImg,R.drawable.default_head_img)
                    binding.lmNameTxv.text=chartBean.fromUserName
                    // This stores the sender id string, not a LiveStudentBean, so the panel
                    // ignores taps until refreshLMShow runs again.
                    binding.lmLay.tag=fromUserId
                    binding.lmLay.visibility=View.VISIBLE
                }
                //退出连麦
                10->{
                    showToast("${chartBean.fromUserName} 退出连麦！")
                    // Hides the panel without touching onVoiceList.
                    binding.lmLay.visibility=View.GONE
                }
            }
        }
    }

    override fun onBackPressed() {
        // Type 13 goes out first. Status 3 and release run in its callback, and finish waits for
        // release, so the activity stays open until the room is torn down.
        showProgress("正在退出直播间...")
        cLiveData.messageSender.sendMessageToGroup(13){
            cLiveData.setStatus(3)
            cLiveData.trtcRoom?.release {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Status 3 and release also run here, for exits that do not go through onBackPressed.
        cLiveData.setStatus(3)
        cLiveData.trtcRoom?.release()
        super.onDestroy()
    }

}
