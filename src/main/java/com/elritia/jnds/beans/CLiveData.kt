/*
 * Holds the state shared during one live session as a ViewModel: identifiers, course details, role
 * and screen flags, several lists and a live status. Scalar values go through plain getter and
 * setter pairs. The list getters hand out the same mutable lists, so callers change the shared
 * lists directly. setUserId and setTEduBuild must be called before messageSender is first read,
 * because that sender is built once from them.
 */
package com.elritia.jnds.beans

import androidx.lifecycle.ViewModel
import com.tencent.tic.TEduBuild

/**
 * 直播中共享数据
 */
class CLiveData : ViewModel() {

    //推流相关对象
    private var tEduBuild: TEduBuild? = null

    //课程详情
    private var liveInfo: LiveDetailBean? = null

    //账户ID
    private var userId: String? = null

    //房间ID
    private var roomId: String? = null

    //课程号
    private var classId: String? = null

    //教师ID
    private var teacherId: String? = null

    //学生列表
    private val studentList = arrayListOf<LiveStudentBean>()

    //聊天列表
    private val chartList = arrayListOf<LiveChartBean>()

    //在线列表
    private val onLineList = arrayListOf<String>()

    //语音列表
    private val onVoiceList = arrayListOf<String>()

    //老师禁言列表
    private val teacherJyList = arrayListOf<String>()

    //是否是老师
    private var isTeacher = false

    //当前是否是全屏状态
    private var isFullScreen = false

    //当前是否是禁言状态
    private var isCurrentJY = false

    //消息发送对象
    val messageSender: LiveMessageSender by lazy {
        // Built once on first access. It throws NullPointerException if userId or tEduBuild is
        // still null at that moment, and it keeps the values it captured even if the setters are
        // called later.
        LiveMessageSender(userId!!, tEduBuild!!)
    }

    //当前的直播状态
    private var currentStatus = STATUS_IDLE

    fun getTEduBuild(): TEduBuild? {
        return tEduBuild
    }

    fun setTEduBuild(tEduBuild: TEduBuild?) {
        this.tEduBuild = tEduBuild
    }

    fun getLiveInfo(): LiveDetailBean? {
        return liveInfo
    }

    fun setLiveInfo(liveInfo: LiveDetailBean?) {
        this.liveInfo = liveInfo
    }

    fun getUserId(): String? {
        return userId
    }

    fun setUserId(id: String?) {
        this.userId = id
    }

    fun getRoomId(): String? {
        return roomId
    }

    fun setRoomId(id: String?) {
        this.roomId = id
    }

    fun getClassId(): String? {
        return classId
    }

    fun setClassId(id: String?) {
        this.classId = id
    }

    fun getTeacherId(): String? {
        return teacherId
    }

    fun setTeacherId(id: String?) {
        this.teacherId = id
    }

    /**
     * Returns the backing list itself, not a copy, so changes made by a caller are seen by
     * onStudentJoin and by every other user of this object.
     */
    fun getStudentList(): ArrayList<LiveStudentBean> {
        return studentList
    }

    fun getChartList(): ArrayList<LiveChartBean> {
        return chartList
    }

    fun isTeacher(): Boolean {
        return isTeacher
    }

    fun setTeacher(teacher: Boolean) {
        isTeacher = teacher
    }

    fun isFullScreen(): Boolean {
        return isFullScreen
    }

    fun setFullScreen(fullScreen: Boolean) {
        isFullScreen = fullScreen
    }

    fun isCurrentJY(): Boolean {
        return isCurrentJY
    }

    fun setCurrentJY(isJY: Boolean) {
        isCurrentJY = isJY
    }

    fun getOnLineList(): ArrayList<String> {
        return onLineList
    }

    fun getOnVoiceList(): ArrayList<String> {
        return onVoiceList
    }

    fun getTeacherJyList(): ArrayList<String> {
        return teacherJyList
    }

    /**
     * 聊天内容添加
     */
    fun pushMessage(bean: LiveChartBean) {
        // The newest message goes to index 0, so the list runs newest first.
        this.chartList.add(0, bean)
        // Once the list passes 200 entries it is cut back to the newest 100. With 201 entries,
        // subList(100, 201) holds the 101 oldest, and clearing that view removes them from
        // chartList.
        if (this.chartList.size > 200) {
            synchronized(this.chartList) {
                val sublist = this.chartList.subList(100, this.chartList.size)
                sublist.clear()
            }
        }
    }

    /**
     * 当接收到学生加入的相关消息时
     * 将该学生添加到学生列表中
     */
    fun onStudentJoin(bean: LiveChartBean) {
        synchronized(studentList) {
            // Removing any entry with the same code first means a repeated join replaces the
            // student rather than duplicating them, and moves that student to the end of the list.
            studentList.removeAll { it.code == bean.fromUserId }
            val item = LiveStudentBean()
            item.code = bean.fromUserId
            item.headImg = bean.headImg
            // Both userName and nickName take the sender's display name from the message.
            item.userName = bean.fromUserName
            item.nickName = bean.fromUserName
            studentList.add(item)
        }
    }

    /**
     * Accepts any Int without checking it against the companion constants.
     */
    fun setStatus(status: Int) {
        currentStatus = status
    }

    /**
     * True only for STATUS_LIVING; STATUS_IDLE, STATUS_CANCEL and any other value count as not
     * living.
     */
    fun isLiving() = currentStatus == STATUS_LIVING

    companion object {
        const val STATUS_IDLE = 1

        const val STATUS_LIVING = 2

        const val STATUS_CANCEL = 3
    }

}
