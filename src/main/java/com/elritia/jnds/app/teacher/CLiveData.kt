/*
 * Holds the shared state of one live classroom screen: who is online, who is on the microphone,
 * the chat history, the student roster and the mute flags. Each list is paired with a LiveData
 * that is posted whenever the list changes, and observers then read the list itself. init stores
 * the identity fields and sets up both Tencent clients and the message sender. It then fetches the
 * roster, the live details and a signature on a background thread, and hands the signature and
 * room number to the caller on the UI thread. The iLiveCall listener keeps the lists current, and
 * release notifies the group and tears the clients down.
 */
package com.elritia.jnds.app.teacher

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createFutureTask
import com.elritia.jnds.base.toDate
import com.elritia.jnds.base.toTime
import com.elritia.jnds.beans.LiveChartBean
import com.elritia.jnds.beans.LiveDetailBean
import com.elritia.jnds.beans.LiveStudentBean
import com.elritia.jnds.biz.ClassInfoBiz
import com.elritia.jnds.biz.LiveRoomBiz
import com.tencent.callback.ILiveCall
import com.tencent.trtc.TRTCIm
import com.tencent.trtc.TRTCRoom
import kotlin.concurrent.thread
import kotlin.math.abs

class CLiveData : ViewModel() {
    companion object {
        /**
         * 初始化
         */
        const val STATUS_IDLE = 1
        /**
         * 直播中
         */
        const val STATUS_LIVING = 2
        /**
         * 结束或取消
         */
        const val STATUS_CANCEL = 3
    }
    /**
     * Created without a Looper argument, so it posts to the thread that builds this ViewModel; the
     * end-of-live reminders scheduled in init run there, and release and onCleared cancel them.
     */
    val mHandler = Handler()

    val trtcIm = TRTCIm()
    val trtcRoom = TRTCRoom()
    /**
     * 是否为老师数据
     */
    var isTeacher = false

    /**
     * 老师的ID
     */
    var teacherId: String? = null

    /**
     * 房间ID
     */
    var roomId: String? = null

    /**
     * 我的 ID
     */
    var userId: String? = null

    /**
     * 直播信息
     */
    var liveInfo: LiveDetailBean? = null

    /**
     * 直播结束时间
     */
    var liveEndTime: Long? = 0L

    /**
     * 学生列表
     */
    val studentListLive = MutableLiveData<Any>()
    /**
     * Filled once from the class roster in init, then kept to one entry per code by onStudentJoin;
     * init treats it being empty after the fetch as a failure.
     */
    val studentList = ArrayList<LiveStudentBean>()

    /**
     * 直播间消息
     */
    val chartListLive = MutableLiveData<Any>()
    /**
     * pushMessage trims this list back to the newest 100 entries after each add.
     */
    val chartList = ArrayList<LiveChartBean>()

    /**
     * 是否在举言
     */
    val isCurrentJY = MutableLiveData<Boolean>()

    /**
     * 在线列表
     */
    val onLineListLive = MutableLiveData<Any>()
    val onLineList = ArrayList<String>()

    /**
     * 上麦列表
     */
    val onVoiceListLive = MutableLiveData<Any>()
    val onVoiceList = ArrayList<String>()

    /**
     * 举言列表
     */
    val teacherJyList = ArrayList<String>()

    /**
     * 全程禁言
     */
    val isAllChatMute = MutableLiveData<Boolean>(false)

    /**
     * 全麦禁言
     */
    val isAllMicMute = MutableLiveData<Boolean>(false)

    /**
     * Starts null; init posts false ten minutes before the end time (teacher only) and true at the
     * end time.
     */
    val liveEndWatch = MutableLiveData<Boolean>(null)

    val messageSender = MessageSend()

    /**
     * Registered on both trtcIm and trtcRoom at the end of init, so events from either source
     * update the same lists.
     */
    private val iLiveCall = object : ILiveCall {
        override fun onUserJoin(userIds: List<String>) {
            onLineList.run {
                // plus builds a new list and distinct keeps first occurrences in order, e.g. [a,
                // b] joined by [b, c] gives [a, b, c]; the list is then cleared and refilled in
                // place so the same ArrayList instance stays in use.
                plus(userIds).distinct().let {
                    clear()
                    addAll(it)
                    onLineListLive.postValue(Any())
                }
            }
        }

        override fun onUserLeave(userId: String) {
            if (onLineList.contains(userId)) {
                onLineList.remove(userId)
                onLineListLive.postValue(Any())
            }
        }

        override fun onUserJoinAudio(userId: String) {
            // Only the teacher tracks microphone users, and a repeated join for the same id is
            // ignored.
            if (isTeacher) {
                if (!onVoiceList.contains(userId)) {
                    onVoiceList.add(userId)
                    onVoiceListLive.postValue(Any())
                }
            }
        }

        override fun onUserLeaveAudio(userId: String) {
            if (isTeacher) {
                if (onVoiceList.contains(userId)) {
                    onVoiceList.remove(userId)
                    onVoiceListLive.postValue(Any())
                }
            }
        }

        override fun receiveMessage(fromUserId: String, message: String) {
            // Messages that fail to parse, or that isMessageTimeOut flags, are dropped before any
            // type is handled.
            val data = LiveChartBean.from(message) ?: return
            // 过滤超时的消息
            if (data.isMessageTimeOut()) return
            when (data.type) {
                0 -> {
                    // Only the teacher records type 0 senders as online, and only the teacher
                    // answers type 0 and type 13 with the online count and both mute flags.
                    if (isTeacher && !onLineList.contains(fromUserId)) {
                        onLineList.add(fromUserId)
                        onLineListLive.postValue(Any())
                    }
                    // The reply carries the online count and both mute flags, and a null LiveData
                    // value is sent as false.
                    val lt = onLineList.size
                    val a = isAllMicMute.value ?: false
                    val m = isAllChatMute.value ?: false
                    if (isTeacher) {
                        messageSender.sendUserCountMessage(lt, a, m)
                    }
                }
                1 -> {
                    // Chat messages from ids beginning with "teacher" are flagged as teacher
                    // messages before being stored.
                    if (fromUserId.startsWith("teacher")) {
                        data.isTeacher = true
                    }
                    pushMessage(data)
                }
                9 -> {
                    Log(this, data.fromUserName + " 加入连麦！")
                }
                10 -> {
                    Log(this, data.fromUserName + " 退出连麦！")
                }
                13 -> {
                    // Same reply as type 0, but the sender is not added to the online list;
                    // release sends type 13 when a student leaves.
                    val lt = onLineList.size
                    val a = isAllMicMute.value ?: false
                    val m = isAllChatMute.value ?: false
                    if (isTeacher) {
                        messageSender.sendUserCountMessage(lt, a, m)
                    }
                }
            }
        }
    }

    /**
     * Starts at the value of STATUS_IDLE; only setStatus changes it, and isLiving compares it to
     * STATUS_LIVING.
     */
    private var currentStatus = 1

    fun pushMessage(data: LiveChartBean) {
        chartList.add(data)
        // Removes the oldest entries beyond 100, e.g. at 103 messages subList(0, 3) covers the
        // first three, leaving the newest 100.
        if (chartList.size > 100) {
            synchronized(chartList) {
                chartList.subList(0, chartList.size - 100).run {
                    chartList.removeAll(this)
                }
            }
        }
        chartListLive.postValue(Any())
    }

    fun onStudentJoin(data: LiveChartBean) {
        synchronized(studentList) {
            // Any earlier entry with the same code is removed first, so a returning student is
            // replaced and moves to the end.
            studentList.removeAll { it.code == data.fromUserId }
            studentList.add(LiveStudentBean().apply {
                this.code = data.fromUserId
                this.headImg = data.headImg
                this.userName = data.fromUserName
                this.nickName = data.fromUserName
            })
        }
        studentListLive.postValue(Any())
    }

    fun setStatus(status: Int) {
        currentStatus = status
    }

    fun isLiving() = currentStatus == STATUS_LIVING

    fun init(
            activity: BaseActivity,
            isTeacher: Boolean,
            roomId: String,
            classId: String,
            userId: String,
            call: (sig: String, roomNo: String?) -> Unit
    ) {
        // Fields are set before any asynchronous work starts, so the background tasks and listener
        // callbacks read these values.
        this.isTeacher = isTeacher
        this.roomId = roomId
        this.classId = classId
        this.userId = userId

        trtcIm.init(activity, isTeacher)
        trtcRoom.init(activity, isTeacher)

        messageSender.init(userId, trtcIm)

        activity.showProgress()
        // The three fetches are started together as future tasks, and each get() then blocks this
        // background thread until its result is ready.
        thread {
            val task1 = createFutureTask {
                ClassInfoBiz.getStudentList(classId)
            }
            val task4 = createFutureTask {
                ClassInfoBiz.getLiveInfo(roomId)
            }
            val task5 = createFutureTask {
                LiveRoomBiz.getLiveSigRetry(userId)
            }
            // 获取学生列表
            task1.get()?.let {
                studentList.addAll(it)
                studentListLive.postValue(true)
            }
            // 获取直播信息
            task4.get()?.let {
                // A missing teacherCode becomes "", which the UI check below rejects just as it
                // rejects a failed fetch.
                teacherId = it.teacherCode ?: ""
                liveInfo = it
                // A null end time leaves liveEndTime null, and then no reminder is scheduled.
                liveEndTime = it.liveEndTime.let { timeText ->
                    if (timeText == null) {
                        null
                    } else {
                        timeText.toDate("yyyy-MM-dd HH:mm:ss")
                    }
                }
            }
            // 获取直播 sig
            val sig = task5.get()
            activity.runOnUiThread {
                // Checks run in order (roster, teacher id, signature, room number), and the first
                // failure shows a toast and finishes the activity; call runs only when all four
                // pass.
                if (studentList.isEmpty()) {
                    activity.showToast("获取学生列表失败！")
                    activity.finish()
                } else if (teacherId.isNullOrEmpty()) {
                    activity.showToast("获取直播信息失败！")
                    activity.finish()
                } else if (sig.isNullOrEmpty()) {
                    activity.showToast("直播签名失败！")
                    activity.finish()
                } else run before@{
                    val roomNo = liveInfo?.roomNo
                    if (roomNo.isNullOrEmpty()) {
                        activity.showToast("房间号错误！")
                        activity.finish()
                        return@before
                    }
                    call(sig, roomNo)
                    activity.dismissProgress()
                }
            }
            // Example: an end time 30 minutes away gives time = 1,800,000 ms, so true is posted
            // after 1,800,000 ms and, for the teacher, false after 1,200,000 ms; abs leaves time
            // unchanged because it is already positive.
            liveEndTime?.let {
                val time = it - System.currentTimeMillis()
                if (time > 0) {
                    val showTime = abs(time)
                    mHandler.postDelayed({
                        Log(this@CLiveData, "将在 ${it.toTime()} 提醒直播结束 true")
                        liveEndWatch.postValue(true)
                    }, showTime)
                    if (isTeacher) {
                        mHandler.postDelayed({
                            Log(this@CLiveData, "将在 ${it.toTime()} 提醒直播结束 false")
                            liveEndWatch.postValue(false)
                        }, showTime - 10 * 60 * 1000L)
                    }
                    Log(this, "将在 ${it.toTime()} 提醒直播结束")
                }
            }
        }

        // Listeners are added right after the background thread starts, so join and message events
        // can arrive before the fetches finish.
        trtcIm.addListener(iLiveCall)
        trtcRoom.addListener(iLiveCall)
    }

    fun release(call: () -> Unit) {
        // Pending reminders are cancelled first, so liveEndWatch is not posted during teardown.
        mHandler.removeCallbacksAndMessages(null)
        if (isTeacher) {
            // The teacher sends type 14 and a student sends type 13; inside the send callback the
            // status becomes STATUS_CANCEL, both clients are released, and the caller's call runs
            // from the callback of the last trtcRoom.release.
            messageSender.sendMessageToGroup(14) {
                setStatus(CLiveData.STATUS_CANCEL)
                trtcRoom.release()
                trtcIm.release()
                trtcRoom.release { call() }
            }
        } else {
            messageSender.sendMessageToGroup(13) {
                setStatus(CLiveData.STATUS_CANCEL)
                trtcRoom.release()
                trtcIm.release()
                trtcRoom.release { call() }
            }
        }
        // The teacher also reports status "2" with the current online count on its own thread;
        // this runs apart from the group message callback.
        if (isTeacher) thread {
            // 更新直播状态
            LiveRoomBiz.updateLiveStatus(roomId!!, "2", onLineList.size.toString())
        }
    }

    override fun onCleared() {
        // Cancels reminders still pending when the ViewModel is cleared.
        mHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    /**
     * Set in init and used there to fetch the class roster.
     */
    var classId: String? = null
    var isFullScreen = false
}
