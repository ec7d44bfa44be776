/*
 * Runs a live class screen for teachers and students. init fetches a signature, stores the room
 * details, wires listeners into the IM and RTC objects and posts PREPARED; startLive then logs
 * both in with the same user id, signature and room number. The listener callbacks update shared
 * collections and LiveData, and a placeholder Any() is posted to tell observers to re-read a
 * collection. While live, runnables on the main-looper handler report status at a server-given
 * interval and, for teachers, poll the like count every 10 seconds. release stops those runnables,
 * closes the status record, frees IM and RTC, and then runs an optional callback on the main
 * thread.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.ChatMessage
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.ClassIMBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.ClassRtcBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.IImListener
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.ILiveIm
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.ILiveRtc
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.IRtcListener
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.LiveStatus
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveDetail
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterUserInfo
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MessageSend
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.LiveRoomBiz
import com.mx.dialog.MXDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

/**
 * 主直播授课页面。
 */
class MasterLiveViewModel : ViewModel() {

    /**
     * Main-looper handler that schedules the repeating status and like-count runnables; release
     * clears every pending callback on it at once.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Master users and teacher users both count as teachers here. The flag picks the user id
     * prefix, the initial push state, and which side answers joins and sends group messages.
     */
    val isTeacher by lazy {
        InfoBiz.isMasterUser || InfoBiz.isTeacherUser
    }
    /**
     * For example, a biz code of 42 gives "teacher_42" or "student_42". The message handlers test
     * this prefix to recognise teacher senders.
     */
    val userId by lazy {
        if (isTeacher) "teacher_${InfoBiz.userBizCode}" else "student_${InfoBiz.userBizCode}"
    }
    val iLiveIM: ILiveIm by lazy {
        ClassIMBiz(MyApp.appContext, isTeacher, InfoBiz.userName, InfoBiz.headImg)
    }
    val iLiveRtc: ILiveRtc by lazy {
        ClassRtcBiz(MyApp.appContext, userId, isTeacher)
    }
    val messageSender by lazy {
        MessageSend(iLiveIM, userId)
    }

    /**
     * Set by init only after a non-empty signature arrives; startLive does nothing while it is
     * null.
     */
    var userSig: String? = null
    var liveCode = ""
    var courseCode = ""
    var teacherId = ""
    var liveInfo: MasterLiveDetail? = null

    /**
     * 房间当前的状态，具体值为[LiveStatus]。
     */
    val roomState : MutableLiveData<LiveStatus> = MutableLiveData(LiveStatus.INIT)

    // 全部的数据
    val studentListLive = MutableLiveData<Any>()
    /**
     * Like the other Any-typed LiveData here, it carries no data; each post only signals that the
     * matching collection changed.
     */
    val messageListLive = MutableLiveData<Any>()
    val messageList = ArrayList<ChatMessage>()
    val onLineListLive = MutableLiveData<Any>()
    /**
     * A set, so repeated join notices for the same user leave the count unchanged. Both IM join
     * and exit messages and RTC user join and leave callbacks write to it.
     */
    val onLineList = HashSet<String>()
    val handsUpListLive = MutableLiveData<Any>()
    val handsUpList = ArrayList<String>()
    val onAudioListLive = MutableLiveData<Any>()
    val onVideoListLive = MutableLiveData<Any>()
    val isCurrentJY = MutableLiveData<Boolean>()
    val teacherJyList = HashSet<String>()

    /**
     * 主讲人是否在线。
     */
    val isMasterAlive = MutableLiveData<Boolean?>(null)
    // 扬声器是否打开，默认为打开。
    val isSpeakerOpen = MutableLiveData(true)
    val isStudentOnLive = MutableLiveData(false)
    /**
     * Teachers start with audio and video push on, students with both off.
     */
    val isPushAudio = MutableLiveData(isTeacher)
    val isPushVideo = MutableLiveData(isTeacher)
    val isFrontCamera = MutableLiveData(true)
    val isShareScreen = MutableLiveData(false)
    // 全员禁言
    val isAllChatMute = MutableLiveData(false)
    val isAllMicMute = MutableLiveData(false)

    val showSmallGroup = MutableLiveData(true)
    // 系统消息
    val sysMessageLive = MutableLiveData<ChatMessage>()

    // 点赞数量
    val upCount = MutableLiveData(0)

    var errorMessage: String? = null

    /**
     * Once set, no later join success from IM or RTC can move the state back to LIVING.
     */
    private var errorPosted = false

    /**
     * Synchronized with postError, so an error from either IM or RTC wins over a join success from
     * the other. LIVING is posted only while no error has been flagged and the current value is
     * not ERROR.
     */
    @Synchronized
    private fun postLiving() {
        if (!errorPosted && roomState.value != LiveStatus.ERROR) {
            roomState.postValue(LiveStatus.LIVING)
        }
    }

    @Synchronized
    private fun postError() {
        errorPosted = true
        roomState.postValue(LiveStatus.ERROR)
    }

    /**
     * Runs on viewModelScope, and only the signature fetch leaves the main thread. An empty or
     * null signature, or a missing master code, ends in a dialog whose button finishes the
     * activity. A missing room number finishes at once with a toast. Listeners are set before IM
     * and RTC init, and PREPARED is posted only after both are initialised.
     */
    fun init(activity: BaseActivity<*>, liveCode: String, courseCode: String, liveInfo: MasterLiveDetail) {
        this.liveCode = liveCode
        this.courseCode = courseCode
        viewModelScope.launch {
            activity.showProgress("正在获取直播数据...")
            val sig = withContext(Dispatchers.IO){ LiveRoomBiz.getLiveSigRetry(userId) } ?: ""

            if (sig.isEmpty()) {
                showErrorAndFinish(activity, "获取直播签名失败！")
                return@launch
            }

            this@MasterLiveViewModel.liveInfo = liveInfo
            this@MasterLiveViewModel.userSig = sig

            val masterCode = liveInfo.masterCode ?: ""
            val roomNo = liveInfo.roomNo ?: ""
            if (masterCode.isEmpty()) {
                showErrorAndFinish(activity, "获取直播信息失败！")
                return@launch
            }
            if (roomNo.isEmpty()) {
                activity.showToast("房间号错误！")
                activity.finish()
                return@launch
            }

            // Built with the same prefix scheme as a teacher's userId, from the room's master
            // code.
            teacherId = "teacher_$masterCode"
            iLiveIM.init(iLiveImListener)
            iLiveRtc.setRtcListener(iLiveRtcListener)
            iLiveRtc.init()

            activity.showProgress("正在加入直播间...")
            roomState.postValue(LiveStatus.PREPARED)

            processEndLiveTip(activity)
        }
    }

    fun showErrorAndFinish(activity: BaseActivity<*>, message: String) {
        MXDialog.confirm(activity, message,
            cancelText = "退出") { activity.finish() }
    }

    /**
     * 结束直播提示。
     *
     * 到达结束时间时提示授课教师，结束时间30分钟后关闭直播间。
     */
    private fun processEndLiveTip(activity: BaseActivity<*>) {
        // If the end time is missing or toDate gives null, no closing timer is started.
        val endTime = liveInfo?.liveEndTime?.toDate("yyyy-MM-dd HH:mm:ss") ?: return
        val activityRef = WeakReference(activity)
        // The activity is held weakly, and the tip appears only if it still exists and is not
        // finishing. Example: with the end time 10 minutes ahead, this waits 10 minutes, tips the
        // teacher, then waits 30 more before closing. Started 40 minutes after the end time, it
        // skips both waits and closes immediately.
        viewModelScope.launch {
            if (endTime > System.currentTimeMillis()) {
                delay(endTime - System.currentTimeMillis())
                val tipActivity = activityRef.get()
                if (isTeacher && tipActivity != null && !tipActivity.isFinishing && !tipActivity.isDestroyed) {
                    MXDialog.tip(tipActivity, "已到直播结束时间，30分钟后将关闭直播。")
                }
            }
            // 1800000 ms is 30 minutes after the end time.
            val endTime2 = endTime + 1800000
            if (endTime2 > System.currentTimeMillis()) {
                delay(endTime2 - System.currentTimeMillis())
            }
            if (isTeacher) {
                // Teachers broadcast type 24, which receivers turn into CLOSED when the sender id
                // starts with "teacher_".
                messageSender.sendMessageToGroup(24)
            }
            roomState.postValue(LiveStatus.CLOSED)
        }
    }

    private val iLiveImListener = object : IImListener {
        override fun onJoinSuccess() {
            postLiving()
            if (!isTeacher) {
                messageSender.sendStudentJoin()
            }
        }
        override fun onUserListChange(user: MasterUserInfo) {
            studentListLive.postValue(Any())
        }
        override fun onError(message: String) {
            errorMessage = message
            postError()
        }
        override fun onReceiveMessage(fromUser: String, message: String) {
            // Messages that ChatMessage.from cannot build, and ones it reports as timed out, are
            // dropped.
            val msg = ChatMessage.from(message) ?: return
            if (msg.isMessageTimeOut) return
            when (msg.type) {
                ChatMessage.TYPE_STUDENT_JOIN, ChatMessage.TYPE_STUDENT_EXIT -> {
                    if (msg.type == ChatMessage.TYPE_STUDENT_JOIN) {
                        onLineList.add(fromUser)
                        onLineListLive.postValue(Any())
                        // The teacher answers each join or leave with the current count and mute
                        // flags. Unset flags are sent as false.
                        if (isTeacher) {
                            messageSender.sendUserCountMessage(onLineList.size, isAllMicMute.value ?: false, isAllChatMute.value ?: false)
                        }
                    } else if (msg.type == ChatMessage.TYPE_STUDENT_EXIT) {
                        onLineList.remove(fromUser)
                        onLineListLive.postValue(Any())
                        if (isTeacher) {
                            messageSender.sendUserCountMessage(onLineList.size, isAllMicMute.value ?: false, isAllChatMute.value ?: false)
                        }
                    }
                }
                // 这两类消息不做处理
                9, 10 -> {
                }
                // Ignored unless the sender id starts with "teacher_".
                24 -> {
                    if (fromUser.startsWith("teacher_")) {
                        roomState.postValue(LiveStatus.CLOSED)
                    }
                }
                1 -> {
                    // Flags the message as a teacher's when the sender id contains "teacher_", and
                    // as the user's own when the id equals userId.
                    if (fromUser.contains("teacher_")) msg.isTeacher = true
                    msg.isMySelf = fromUser == userId
                    pushMessage(msg)
                }
                else -> {
                    // Any other type goes to sysMessageLive unchanged.
                    sysMessageLive.postValue(msg)
                }
            }
        }
    }
    private val iLiveRtcListener = object : IRtcListener {
        // Handled like the IM join callback; whichever join arrives first posts LIVING, as long as
        // no error is recorded.
        override fun onJoinSuccess() {
            postLiving()
            if (!isTeacher) {
                messageSender.sendStudentJoin()
            }
        }
        override fun onMasterJoinRoom() {
            isMasterAlive.postValue(true)
        }
        override fun onMasterLeaveRoom() {
            isMasterAlive.postValue(false)
        }
        override fun onError(message: String) {
            errorMessage = message
            postError()
        }
        // Adds to and removes from the same set that IM join and exit messages update.
        override fun onUserJoin(list: List<String>) {
            onLineList.addAll(list)
            onLineListLive.postValue(Any())
        }
        override fun onUserLeave(list: List<String>) {
            onLineList.removeAll(list.toSet())
            onLineListLive.postValue(Any())
        }
        override fun onScreenCapture(success: Boolean) {
            if (!success) {
                isShareScreen.postValue(false)
            }
        }
    }

    // region 上报直播状态

    private var liveTicketDiff = 0L

    /**
     * Reports status "3" with the current online count for the open record on a new thread, then
     * reschedules itself. The finally block reschedules even if starting the thread throws. Once
     * recordCode is null, it returns before rescheduling, which ends the chain.
     */
    private val ticketRun = object : Runnable {
        override fun run() {
            val recordCode = recordCode ?: return
            try {
                thread { LiveRoomBiz.liveStatusUpdate(isTeacher, "", liveCode ?: "", recordCode, onLineList.size.toString(), "dashi", "3") }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mHandler.postDelayed(this, liveTicketDiff)
            }
        }
    }

    /**
     * 每 10 秒请求一次点赞总数。
     */
    private val masterTicketRun = object : Runnable {
        // A null count from the server keeps the previous value.
        override fun run() {
            try {
                thread {
                    val count = MasterLiveBiz.selStudentThumbsUpCount(liveCode)
                    if (count != null) {
                        upCount.postValue(count)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mHandler.postDelayed(this, 10000)
            }
        }
    }

    /**
     * Volatile because the worker thread in startLiveCall writes it, while handler runnables and
     * release read it on the main thread.
     */
    @Volatile
    private var recordCode: String? = null
    @Volatile
    private var released = false
    /**
     * Opens a status record with type "1". If release ran while the request was in flight, the
     * record just obtained is closed at once and no periodic reports start.
     */
    private fun startLiveCall() {
        recordCode = null
        released = false
        thread {
            val result = LiveRoomBiz.liveStatusUpdate(isTeacher, "", liveCode ?: "", "", onLineList.size.toString(), "dashi", "1")
            recordCode = result?.recordCode
            // release sets released before its own endLiveCall, which found no recordCode yet, so
            // the record is closed here instead.
            if (released) {
                endLiveCall()
                return@thread
            }
            // The server's callTime is in seconds; for example "30" gives 30000 ms. A zero or
            // unparsable value disables the periodic reports.
            liveTicketDiff = (result?.callTime?.toIntOrNull() ?: 0) * 1000L
            if (recordCode != null && liveTicketDiff > 0) {
                mHandler.postDelayed(ticketRun, liveTicketDiff)
            }
        }
    }
    /**
     * Sends type "2" with a count of "0" for the current record, then clears it so a second call
     * does nothing.
     */
    private fun endLiveCall() {
        val recordCode = recordCode ?: return
        thread { LiveRoomBiz.liveStatusUpdate(isTeacher, "", liveCode ?: "", recordCode, "0", "dashi", "2") }
        this.recordCode = null
    }

    // endregion

    @Synchronized
    fun pushMessage(bean: ChatMessage) {
        // Once the list holds more than 200 items, the oldest is dropped before adding, so it
        // settles at 201 entries.
        if (messageList.size > 200) messageList.removeAt(0)
        messageList.add(bean)
        messageListLive.postValue(Any())
    }

    /**
     * 登录 IM 和 RTC 并开始直播。
     */
    fun startLive() {
        // Needs init to have stored liveInfo and userSig; both logins use the same id, signature
        // and room.
        val roomNo = liveInfo?.roomNo ?: return
        userSig ?: return
        iLiveIM.login(userId, userSig!!, roomNo)
        iLiveRtc.login(userId, userSig!!, roomNo)
        startLiveCall()
        if (isTeacher) {
            thread { MasterLiveBiz.updateLiveStatus(liveCode, 1) }
            // Like-count polling starts immediately, and only for teachers.
            mHandler.post(masterTicketRun)
        }
    }

    /**
     * 释放所有直播相关的对象。
     */
    fun release(call: (() -> Unit)? = null) {
        // Set first so that an in-flight startLiveCall closes its own record.
        released = true
        // Removes both runnables, and anything else queued on this handler, so reporting and
        // polling stop.
        mHandler.removeCallbacksAndMessages(null)
        endLiveCall()
        // Teachers release IM and RTC immediately. Students first send group message 13 and
        // release both in the callback given to that send. In both branches, the caller's callback
        // is posted back to the main thread.
        if (isTeacher) {
            iLiveRtc.release()
            iLiveIM.release()
            thread {
                MasterLiveBiz.updateLiveStatus(liveCode, 2)
                mHandler.post { call?.invoke() }
            }
        } else {
            messageSender.sendMessageToGroup(13) {
                iLiveRtc.release()
                iLiveIM.release()
                mHandler.post { call?.invoke() }
            }
        }
    }
}
