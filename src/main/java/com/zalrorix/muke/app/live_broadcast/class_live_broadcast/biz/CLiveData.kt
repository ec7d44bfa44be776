/*
 * Holds the shared state of a class live-broadcast screen as an Android ViewModel. init loads the
 * student list, the live details and a signature in parallel on a worker thread. On the UI thread
 * it then either closes the activity with a toast or passes the signature and room number to the
 * caller. Room and IM events go through one listener object, which updates the online, voice and
 * chat collections and signals observers through LiveData. startLiveCall opens a server status
 * record and keeps reporting on the main-thread handler; endLiveCall closes it, and release sends
 * a leave message before tearing down both connections.
 */
package com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.IBaseApp
import com.zalrorix.muke.base.createFutureTask
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.beans.LiveDetailBean
import com.zalrorix.muke.beans.LiveStudentBean
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.biz.LiveRoomBiz
import com.tencent.callback.ILiveCall
import com.tencent.trtc.TRTCIm
import com.tencent.trtc.TRTCRoom
import kotlin.concurrent.thread
import kotlin.math.abs

class CLiveData: ViewModel() {

    companion object{
        /**直播状态*/
        const val STATUS_IDLE = 1
        const val STATUS_LIVING = 2
        const val STATUS_CANCEL = 3

    }

    var isTeacher = false

    var userId:String? = null
    var teacherId:String?=null
    var roomId: String? = null
    var classId:String? = null
    var liveInfo:LiveDetailBean? = null
    /**
     * Runs on the main looper and carries the end-of-live timers and the periodic ticket;
     * onCleared removes every callback posted here.
     */
    internal val mHandler = Handler(Looper.getMainLooper())

    val trtcIm = TRTCIm()
    val trtcRoom = TRTCRoom()
    //获取直播结束时间
    var liveEndTime:Long? = 0

    /**
     * The value posted to these *Live fields means nothing by itself; any post only tells
     * observers to re-read the matching collection.
     */
    val studentListLive = MutableLiveData<Any>()
    val studentList = ArrayList<LiveStudentBean>()

    val chartListLive = MutableLiveData<Any>()
    val chartList = ArrayList<LiveChartBean>()
    val isCurrentJY = MutableLiveData<Boolean>()

    val onLineListLive = MutableLiveData<Any>()
    /**
     * A set, so a user who joins twice is counted once; its size is the count the teacher
     * broadcasts and reports to the server.
     */
    val onLineList = HashSet<String>()

    val onVoiceListLive = MutableLiveData<Any>()
    val onVoiceList = ArrayList<String>()

    val teacherJyList = ArrayList<String>()
    val isAllChatMute = MutableLiveData<Boolean>(false)
    val isAllMicMute = MutableLiveData<Boolean>(false)

    /**
     * Starts null; true means the end time was reached, and false is the teacher's early warning.
     */
    val liveEndWatch = MutableLiveData<Boolean>(null)


    val messageSender = MessageSend()

    var isFullScreen = false

    /**
     * Written from worker threads and read by the handler runnable; null means no status record is
     * open.
     */
    @Volatile
    private var recordCode:String? = null

    @Volatile
    private var released = false

    private var liveTicketDiff = 0L



    fun init(activity: BaseActivity<*>,isTeacher:Boolean, roomId: String, classId: String, userId: String,call:(sign:String,roomNo:String)->Unit){
        this.isTeacher = isTeacher
        this.roomId = roomId
        this.classId = classId
        this.userId = userId

        trtcIm.init(activity, isTeacher)
        trtcRoom.init(activity, isTeacher)
        messageSender.init(userId, trtcIm)

        (activity as IBaseApp).showProgress()
        // All three tasks are created before any get(), so the requests run concurrently while
        // this thread waits on each result in turn.
        thread {
            val task = createFutureTask {
               ClassInfoBiz.getStudentList(classId)
            }
            val task4 = createFutureTask {
                ClassInfoBiz.getLiveInfo(roomId)
            }
            val task5 = createFutureTask {
                LiveRoomBiz.getLiveSigRetry(userId)
            }

            task.get()?.let { studentList.addAll(it); studentListLive.postValue(true) }

            task4.get()?.let {
                this.teacherId = it.teacherCode ?: ""
                this.liveInfo = it
                liveEndTime = it.liveEndTime?.toDate("yyyy-MM-dd HH:mm:ss")
            }

            val sig =  task5.get()

            activity.runOnUiThread {
                // Checks run in order and the first failure wins; the else branch is reached only
                // when sig and roomNo are non-empty, so the !! cannot throw there.
                when {
                    studentList.isEmpty() -> {
                        activity.showToast("获取学生列表失败！")
                        activity.finish()
                    }
                    teacherId.isNullOrEmpty() -> {
                        activity.showToast("获取直播信息失败！")
                        activity.finish()
                    }
                    sig.isNullOrEmpty() -> {
                        activity.showToast("直播签名失败！")
                        activity.finish()
                    }
                    liveInfo?.roomNo.isNullOrEmpty() -> {
                        activity.showToast("房间号错误！")
                        activity.finish()
                    }
                    else -> {
                        call(sig!!,liveInfo?.roomNo!!)
                        activity.dismissProgress()
                    }
                }
            }

            // Example: with the end 30 minutes away, diff is 1,800,000 ms and the teacher's
            // warning fires at 1,200,000 ms. With under ten minutes left, the warning delay is
            // negative and the handler treats it as no delay.
            val endTime = liveEndTime?:0
            if(endTime > System.currentTimeMillis()){
                val diff = abs(endTime - System.currentTimeMillis())
                mHandler.postDelayed({ liveEndWatch.postValue(true) }, diff)

                // 老师端提前十分钟提醒
                if(isTeacher){
                    mHandler.postDelayed({ liveEndWatch.postValue(false) }, diff - 600000L)
                }
            }

        }

        // Listeners are attached at once on the calling thread, without waiting for the loads, so
        // events can arrive before studentList is filled.
        trtcIm.addListener(iLiveCall)
        trtcRoom.addListener(iLiveCall)
    }

    private val iLiveCall = object : ILiveCall() {
        override fun onUserJoin(userIds: List<String>) {
            // Merges the new ids into the set, drops duplicates and posts one change for the whole
            // batch.
            val list = (onLineList + userIds).distinct()
            onLineList.clear()
            onLineList.addAll(list)
            onLineListLive.postValue(Any())
        }

        override fun onUserLeave(userId: String) {
            if(onLineList.contains(userId)){
                onLineList.remove(userId)
                onLineListLive.postValue(Any())
            }
        }

        // The voice list is kept only on the teacher side; on a student device these audio events
        // change nothing.
        override fun onUserJoinAudio(userId: String) {
            if(isTeacher && !onVoiceList.contains(userId)){
                onVoiceList.add(userId)
                onVoiceListLive.postValue(Any())
            }
        }

        override fun onUserLeaveAudio(userId: String) {
            if(isTeacher && onVoiceList.contains(userId)){
                onVoiceList.remove(userId)
                onVoiceListLive.postValue(Any())
            }
        }

        // Messages that fail to parse or have timed out are dropped. Type 0 adds the sender to the
        // teacher's online set, type 13 removes it, type 1 is a chat line, and any other type,
        // including the teacher's 14, is ignored here.
        override fun receiveMessage(fromUserId: String, message: String) {
            val bean = LiveChartBean.from(message) ?: return
            if(bean.isMessageTimeOut) return
            when(bean.type){
                0 -> {
                    if(isTeacher && !onLineList.contains(fromUserId)){
                        onLineList.add(fromUserId)
                        onLineListLive.postValue(Any())
                    }
                    // The teacher replies with the online count and both mute flags so that other
                    // members stay in sync.
                    if(isTeacher){
                        messageSender.sendUserCountMessage(onLineList.size,isAllMicMute.value ?: false,isAllChatMute.value ?: false)
                    }
                }
                13 -> {
                    if(onLineList.contains(fromUserId)){
                        onLineList.remove(fromUserId)
                        onLineListLive.postValue(Any())
                    }
                    if(isTeacher){
                        messageSender.sendUserCountMessage(onLineList.size,isAllMicMute.value ?: false,isAllChatMute.value ?: false)
                    }
                }
                1 -> {
                    // A sender is marked as teacher only when its user id starts with the literal
                    // "teacher".
                    if(fromUserId.startsWith("teacher")){
                        bean.isTeacher = true
                    }
                    pushMessage(bean)
                }
                else -> {}
            }
        }
    }

    /**
     * Keeps only the newest 100 entries. Example: at 101 entries, subList(0, 1) is removed and 100
     * remain.
     */
    fun pushMessage(bean:LiveChartBean){
        chartList.add(bean)
        if(chartList.size > 100){
            synchronized(chartList) {
                val list = chartList.subList(0, chartList.size - 100)
                chartList.removeAll(list)
            }
        }
        chartListLive.postValue(Any())
    }

    /**
     * Removes any existing entry with the same code first, so a student who rejoins appears once,
     * at the end of the list; userName and nickName both come from fromUserName.
     */
    fun onStudentJoin(bean: LiveChartBean) {
        synchronized(studentList){
            studentList.removeAll { it.code == bean.fromUserId }
            val newBean = LiveStudentBean()
            newBean.code = bean.fromUserId
            newBean.headImg = bean.headImg
            newBean.userName = bean.fromUserName
            newBean.nickName = bean.fromUserName
            studentList.add(newBean)
        }
        studentListLive.postValue(Any())
    }

    /**
     * Changed only through setStatus; release sets it to cancelled once the leave message callback
     * runs.
     */
    private var currentStatus = STATUS_IDLE

    fun setStatus(status:Int){
        currentStatus = status
    }

    fun isLiving(): Boolean {
        return currentStatus == STATUS_LIVING
    }

    /**
     * released is set first so that a startLiveCall request still pending ends its own record.
     * Students send 13 and the teacher sends 14. Both callbacks release the room and IM, then call
     * trtcRoom.release again with a callback that runs call. endLiveCall does not wait for the
     * send.
     */
    fun release(call:()->Unit) {
        released = true
        if(!isTeacher){
            messageSender.sendMessageToGroup(13) {
                setStatus(STATUS_CANCEL)
                trtcRoom.release()
                trtcIm.release()
                trtcRoom.release {
                    call()
                }
            }
        }else {
            messageSender.sendMessageToGroup(14) {
                setStatus(STATUS_CANCEL)
                trtcRoom.release()
                trtcIm.release()
                trtcRoom.release {
                    call()
                }
            }
        }
        endLiveCall()
        if(isTeacher){
            thread {
                // Reports status "2" with the current online count; roomId!! needs init to have
                // run.
                LiveRoomBiz.updateLiveStatus(roomId!!,"2", onLineList.size.toString())
            }
        }
    }

    /**
     * Each run reads recordCode again. Once endLiveCall has cleared it, run returns before the
     * try, so the finally is skipped and the loop stops without being posted again.
     */
    private val ticketRun = object : Runnable {
        override fun run() {
            val recordCode = recordCode ?: return
            try {
                thread {
                    LiveRoomBiz.liveStatusUpdate(isTeacher, classId?:"", roomId?:"",recordCode,onLineList.size.toString(),"laoshi", "3")
                }
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                mHandler.postDelayed(this, liveTicketDiff)
            }
        }
    }

    /**
     * Resets both flags, then opens a record with status "1" and an empty record code. The
     * server's callTime is in seconds, so "30" gives 30,000 ms between reports. If callTime is
     * missing, non-numeric or zero, or no record code comes back, no periodic reports are
     * scheduled.
     */
    fun startLiveCall() {
        recordCode = null
        released = false
        thread {
            val bean = LiveRoomBiz.liveStatusUpdate(isTeacher, classId?:"", roomId?:"","",onLineList.size.toString(),"laoshi", "1")
            recordCode = bean?.recordCode
            // Released while the request was pending: the record is ended at once instead.
            if (released) {
                endLiveCall()
                return@thread
            }
            val time = bean?.callTime?.toIntOrNull()?:0
            liveTicketDiff = time * 1000L
            if (recordCode != null && liveTicketDiff > 0) {
                mHandler.postDelayed(ticketRun, liveTicketDiff)
            }
        }
    }

    /**
     * recordCode is cleared right after the status "2" request starts, so a second call does
     * nothing and ticketRun stops at its next run.
     */
    private fun endLiveCall(){
        val recordCode = recordCode?: return
        thread {
            LiveRoomBiz.liveStatusUpdate(isTeacher, classId?:"", roomId?:"",recordCode,"0","laoshi", "2")
        }
        this.recordCode = null
    }

    /**
     * Only the handler's pending callbacks are dropped here: the end timers and the ticket loop.
     */
    override fun onCleared() {
        super.onCleared()
        mHandler.removeCallbacksAndMessages(null)
    }

}
