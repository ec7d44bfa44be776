/*
 * Runs the student side of a live class: it reads the room and class ids from the intent, lets the
 * activity-scoped CLiveData view model load the session, and then logs into IM and joins the TRTC
 * room. Only after that asynchronous setup does initView wire the chat box, message list,
 * raise-hand button and co-speaker panel. liveListener receives both room and IM callbacks;
 * incoming JSON is parsed into LiveChartBean and dispatched on its type to update chat, viewer
 * count and the speaker set in cLiveData.onVoiceList. refreshLMShow redraws the co-speaker panel
 * from that set and is called after each change the activity makes to it. Leaving broadcasts a
 * group message and releases the room before finishing.
 */
package com.elritia.jnds.app

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritia.jnds.R
import com.elritia.jnds.adapts.LiveMsgAdapt
import com.elritia.jnds.app.teacher.CLiveData
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.hideSoftKeyboard
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.base.showSoftKeyboard
import com.elritia.jnds.base.toJson
import com.elritia.jnds.beans.LiveChartBean
import com.elritia.jnds.beans.LiveDetailBean
import com.elritia.jnds.beans.LiveStudentBean
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.LiveRoomBiz
import com.elritia.jnds.utils.BitmapHelp
import com.tencent.callback.ILiveCall
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlin.concurrent.thread

class ClassLiveStudentActivity : BaseActivity(0, isBar = true) {

    /**
     * Scoped to this activity through ViewModelProvider, so it survives configuration changes;
     * every piece of session state the handlers below read or change lives here.
     */
    private val cLiveData by lazy { ViewModelProvider(this)[CLiveData::class.java] }

    /**
     * The adapter reads cLiveData.chartList directly, so additions to that list show up only after
     * notifyDataSetChanged.
     */
    private val listAdapt by lazy { LiveMsgAdapt(cLiveData.chartList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the screen stays on for the whole class.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dsq_live)


        // initView is not called here; it runs from the init callback once liveInfo has been
        // loaded.
        initIntent()
    }

    private fun initView(detail: LiveDetailBean) {

        findViewById<RelativeLayout>(R.id.lmLay).setOnClickListener {
            // The tag holds the bean that refreshLMShow stored; a tap only acts when that bean is
            // the current user, so a student can end only their own speaking from here.
            val bean = findViewById<RelativeLayout>(R.id.lmLay).tag as? LiveStudentBean ?: return@setOnClickListener
            if (bean.code!=cLiveData.userId)return@setOnClickListener

            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle("退出连麦")
            builder.setMessage("确认退出连麦？")
            builder.setPositiveButton("确认") { _, _ ->
                cLiveData.trtcRoom?.enableAudio(false)
                cLiveData.onVoiceList.remove(cLiveData.userId)
                refreshLMShow()
            }
            builder.setNegativeButton("取消", null)
            builder.create().show()
        }

        findViewById<TextView>(R.id.userNameTxv).text = detail.teacherName
        findViewById<TextView>(R.id.tname).text = detail.teacherName

        BitmapHelp.displayImage(detail.teacherPoster, findViewById<ImageView>(R.id.headImg), R.drawable.icon_wd_user_head)

        // Draws the panel from whatever onVoiceList already holds when the view is built.
        refreshLMShow()

        findViewById<ImageView>(R.id.joinToLiveBtn).setOnClickListener {
            // The panel's visibility stands for "someone is already speaking", so only one
            // co-speaker slot exists from the student side.
            if (findViewById<RelativeLayout>(R.id.lmLay).isShown) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle("连麦申请")
                builder.setMessage("已经有用户正在连麦，请稍后再试！")
                builder.setPositiveButton("确认") { _, _ ->
                }
                builder.create().show()
                return@setOnClickListener
            }
            // request to speak, sent to the teacher
            cLiveData.messageSender.sendMessageToOne(cLiveData.teacherId!!, 5) { res ->
                if (res) {
                    showToast(msg = "发送申请成功！")
                } else {
                    showToast(msg = "发送申请失败！")
                }
            }
        }

        findViewById<ImageView>(R.id.msgBtn).setOnClickListener {
            setVisible(findViewById<LinearLayout>(R.id.replyLay))
            findViewById<EditText>(R.id.questionEdt).requestFocus()
            showSoftKeyboard(this, findViewById<EditText>(R.id.questionEdt))
            // Registered anew each time the message button is tapped; each call replaces the
            // previous listener on commitBtn.
            findViewById<TextView>(R.id.commitBtn).setOnClickListener {
                val msg = findViewById<EditText>(R.id.questionEdt).text.toString().trim()
                setGone(findViewById<LinearLayout>(R.id.replyLay))
                // The reply box is hidden before the blank check, so empty input just closes it
                // without sending.
                if (msg.isBlank()) return@setOnClickListener
                hideComment()

                val bean = cLiveData.messageSender.createBase()
                bean.message = msg
                bean.type = 1
                // The input is cleared and the message added to the local list only when the group
                // send succeeds, so text that failed to send stays in the box.
                cLiveData.trtcIm.sendMessageToGroup(bean.toJson()) { res ->
                    if (res) {
                        findViewById<EditText>(R.id.questionEdt).setText("")
                        cLiveData.pushMessage(bean)
                        listAdapt.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
                    } else {
                        showToast(msg = "发送失败！")
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapt
        // Fixes the list at a third of the screen height, e.g. 1920 px gives 640 px.
        findViewById<RecyclerView>(R.id.recyclerView).layoutParams?.height = MyApp.screenHeight / 3
        findViewById<ImageView>(R.id.showListBtn).setOnClickListener {
            if (findViewById<RecyclerView>(R.id.recyclerView).isShown) {
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                findViewById<ImageView>(R.id.showListBtn).setImageResource(R.drawable.live_list_on)
            } else {
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.showListBtn).setImageResource(R.drawable.live_list_off)
            }
        }
        // report viewing once a minute while the activity is running
        mHandler.post(object : Runnable {
            override fun run() {
                if (!isRunning) return
                // The report is a network call, so it runs on a worker thread; any exception is
                // only printed and the next round still gets scheduled.
                thread {
                    try {
                        LiveRoomBiz.classUserReviewlog(cLiveData.roomId!!, "1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mHandler.postDelayed(this, 60 * 1000L)
            }
        })
        // Because the click toggles, the list ends up in the opposite state to the layout's
        // initial visibility, with the icon updated to match.
        findViewById<ImageView>(R.id.showListBtn).performClick()
    }

    private fun hideComment() {
        findViewById<LinearLayout>(R.id.replyLay).visibility = View.GONE
        hideSoftKeyboard(this, findViewById<EditText>(R.id.questionEdt))
    }

    private fun initIntent() {
        val teacher = InfoBiz.isTeacherUser()
        val roomId = intent.getStringExtra("ROOM_ID") ?: ""
        val classId = intent.getStringExtra("CLASS_ID") ?: ""

        // The "student" prefix matters: refreshLMShow picks the co-speaker by ids starting with
        // it.
        val userId = if (teacher) "teacher_${InfoBiz.getUserBizCode()}" else "student_${InfoBiz.getUserBizCode()}"
        // Missing extras default to an empty string, so either one absent ends the activity before
        // any session work starts.
        if (roomId.isEmpty() || classId.isEmpty()) {
            showToast(msg = "参数错误！")
            finish()
            return
        }
        // s and i come from the view model; i is passed to login unchanged but to
        // createRoomAndJoin via toInt, which throws if it is not numeric. Listeners and the video
        // view are attached before joining so no early callback is missed.
        cLiveData.init(this, teacher, roomId, classId, userId) { s, i ->
            initView(cLiveData.liveInfo!!)
            Log(this, "userId = ${cLiveData.userId}   roomId = ${cLiveData.roomId}   classId = ${cLiveData.classId}  roomNo = ${i}")

            cLiveData.trtcIm.login(cLiveData.userId!!, s, i)
            cLiveData.trtcRoom.addListener(liveListener)
            cLiveData.trtcIm.addListener(liveListener)

            cLiveData.trtcRoom.setVideoView(findViewById<TXCloudVideoView>(R.id.mTrtcRootView), null)
            cLiveData.trtcRoom.createRoomAndJoin(cLiveData.userId!!, s, i.toInt())
        }
    }

    fun refreshLMShow() {
        // Only the first id starting with "student" counts. For example, with onVoiceList
        // ["teacher_7", "student_12"], student_12 is looked up by code in studentList; if it is
        // absent there the panel is hidden.
        val userId = cLiveData.onVoiceList.find { it.startsWith("student") }
        if (userId == null){
            setGone(findViewById<RelativeLayout>(R.id.lmLay))
            return
        }
        val bean = cLiveData.studentList.find { it.code == userId } ?:let {
            setGone(findViewById<RelativeLayout>(R.id.lmLay))
            return
        }

        BitmapHelp.displayImage(bean.headImg, findViewById<ImageView>(R.id.lmImg), R.drawable.icon_wd_user_head, true)
        findViewById<TextView>(R.id.lmNameTxv).text = bean.userName
        findViewById<RelativeLayout>(R.id.lmLay).tag = bean
        setVisible(findViewById<RelativeLayout>(R.id.lmLay))
    }

    /**
     * One listener object serves both trtcRoom and trtcIm, so room events and chat messages arrive
     * through the same methods.
     */
    private val liveListener = object : ILiveCall {
        override fun onError(message: String) {
            Log(this, "TEduListener 直播错误：${message}")
            showToast(msg = message)
            finish()
        }

        override fun joinRoomSuccess() {
            Log(this, "TEduListener joinRoomSuccess")
            showToast(msg = "加入直播成功！")
            cLiveData.status = 2
            // Announces this student to the group and also records them locally through a base
            // bean, then closes the progress shown while joining.
            cLiveData.messageSender.sendStudentJoin()
            cLiveData.onStudentJoin(cLiveData.messageSender.createBase())
            dismissProgress()
        }

        // Only the online list is updated here; onVoiceList and the panel are left unchanged.
        override fun onUserLeave(userId: String) {
            if (userId in cLiveData.onLineList) {
                cLiveData.onLineList.remove(userId)
            }
            Log(this, "TEduListener onUserLeave：${userId}")
        }

        override fun onUserJoinAudio(userId: String) {
            // The membership check keeps an id from being added twice, so a single remove clears
            // it.
            if (userId !in cLiveData.onVoiceList) {
                cLiveData.onVoiceList.add(userId)
            }
            refreshLMShow()
            Log(this, "TEduListener onUserJoinAudio：${userId}")
        }

        override fun onUserLeaveAudio(userId: String) {
            if (userId in cLiveData.onVoiceList) {
                cLiveData.onVoiceList.remove(userId)
            }
            refreshLMShow()
            Log(this, "TEduListener onUserLeaveAudio：${userId}")
        }

        override fun onRoomClose(msg: String) {
            Log(this, "TEduListener onRoomClose ")
            showToast(msg = msg)
            finish()
        }

        override fun receiveMessage(fromUserId: String, message: String) {
            Log(this, "TEduListener receiveMessage：${fromUserId}  ${message}")
            // Messages that cannot be parsed or have timed out are dropped before any state
            // changes.
            val bean = LiveChartBean.from(message) ?: return
            if (bean.isMessageTimeOut()) return

            // Every accepted message goes through onStudentJoin first, whatever its type.
            cLiveData.onStudentJoin(bean)

            when (bean.type) {
                // chat text
                1 -> {
                    cLiveData.pushMessage(bean)
                    listAdapt.notifyDataSetChanged()
                }
                // viewer count
                21 -> {
                    findViewById<TextView>(R.id.roomTxv).text = "观看人数：${bean.user_count ?:0}"
                }
                // teacher invites this student to speak
                2 -> {
                    // If this student's audio is already open, the invitation is ignored and no
                    // dialog appears.
                    if (cLiveData.trtcRoom.isAudioOpen) {
                        return
                    }
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this@ClassLiveStudentActivity)
                    builder.setTitle("连麦邀请")
                    builder.setMessage("老师邀请你连麦，是否接受？")
                    builder.setPositiveButton("同意") { _, _ ->
                        cLiveData.trtcRoom?.enableAudio(true)
                        // Accepting replies to the inviter with type 3, then broadcasts type 9 so
                        // the other clients show this student as the speaker.
                        cLiveData.messageSender.sendMessageToOne(fromUserId, 3)
                        cLiveData.messageSender.sendMessageToGroup(9)

                        cLiveData.onVoiceList.add(cLiveData.userId!!)
                        refreshLMShow()
                    }
                    builder.setNegativeButton("拒绝") { _, _ ->
                        cLiveData.messageSender.sendMessageToOne(fromUserId, 4)
                    }
                    builder.create().show()
                }
                // teacher accepted the request to speak
                6 -> {
                    // Only messages from the known teacher id can open this student's microphone;
                    // others are ignored.
                    if (fromUserId != cLiveData.teacherId) return
                    cLiveData.trtcRoom?.enableAudio(true)
                    cLiveData.onVoiceList.add(cLiveData.userId!!)
                    refreshLMShow()
                    cLiveData.messageSender.sendMessageToGroup(9)
                }
                // teacher ended this student's speaking
                8 -> {
                    // As with type 6, only the teacher can close this student's microphone.
                    if (fromUserId != cLiveData.teacherId) return
                    cLiveData.trtcRoom?.enableAudio(false)
                    cLiveData.onVoiceList.remove(cLiveData.userId)
                    refreshLMShow()
                }
                // teacher refused the request to speak
                7 -> {
                    showToast(msg = "老师拒绝了你的连麦申请！")
                }
                // someone started speaking
                9 -> {
                    Log(this,"${bean.fromUserName} 加入连麦！")
                    showToast(msg = "${bean.fromUserName} 加入连麦！")
                    // Draws the panel straight from the message fields and stores the sender id as
                    // the tag, without consulting onVoiceList or studentList.
                    BitmapHelp.displayImage(bean.headImg, findViewById<ImageView>(R.id.lmImg), R.drawable.icon_wd_user_head, true)
                    findViewById<TextView>(R.id.lmNameTxv).text = bean.fromUserName
                    findViewById<RelativeLayout>(R.id.lmLay).tag = fromUserId
                    findViewById<RelativeLayout>(R.id.lmLay).visibility = View.VISIBLE
                }
                // someone stopped speaking
                10 -> {
                    showToast(msg = "${bean.fromUserName} 退出连麦！")
                    Log(this,"${bean.fromUserName} 退出连麦！")
                    // Hides the panel without changing onVoiceList.
                    findViewById<RelativeLayout>(R.id.lmLay).visibility = View.GONE
                }
                // muted by the teacher
                11 -> {
                    // postValue hands the value to the main thread, so observers of the mute state
                    // update there.
                    cLiveData.isCurrentJY().postValue(true)
                    showToast(msg = "被老师禁言了！")
                }
                // unmuted by the teacher
                12 -> {
                    cLiveData.isCurrentJY().postValue(false)
                    showToast(msg = "可以讨论了！")
                }
                else -> {

                }
            }
        }

    }

    /**
     * Created on the main thread, so posted runnables run on the main looper.
     */
    private val mHandler = Handler()

    override fun onBackPressed() {
        showProgress("正在退出直播间...", false)
        // finish waits for both the send callback and the release callback, and runs whether or
        // not the send succeeded.
        cLiveData.messageSender.sendMessageToGroup(13){res->
            cLiveData.status = 3
            cLiveData.trtcRoom?.release {
                finish()
            }
        }
    }

    override fun onDestroy() {
        cLiveData.status = 3
        // Releases the room on every destroy path, including those that did not go through
        // onBackPressed.
        cLiveData.trtcRoom?.release()
        super.onDestroy()
    }
}
