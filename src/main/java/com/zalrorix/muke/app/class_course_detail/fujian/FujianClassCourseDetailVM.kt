/*
 * Runs the learning session for a course-detail screen. It loads the course detail, student info,
 * course token and daily limit in parallel, runs a timed heartbeat while a lesson is studied, and
 * submits video progress when study ends. getDetailInfo must run first because it sets courseToken
 * and detailInfo, which the other methods read. startStudy then sets currentLearnToken, which
 * startTicket needs before it will start a loop and which endStudy clears to stop one.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.zalrorix.muke.app.class_course_detail.ClassCourseBiz
import com.zalrorix.muke.beans.ClassCourseDetail
import com.zalrorix.muke.beans.ClassCourseInfoDetail
import com.zalrorix.muke.beans.ClassCourseQuestionItem
import com.zalrorix.muke.beans.ClassCourseScoreItem
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.mx.dialog.MXDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class FujianClassCourseDetailVM(
    val activity: FujianClassCourseDetailActivity
) {

    /**
     * Read once on first access; an intent without a "classCode" extra yields an empty code.
     */
    val classCode by lazy { activity.intent.getStringExtra("classCode") ?: "" }
    var detailInfo: ClassCourseDetail? = null
    var classCourseDetail: ClassCourseInfoDetail? = null
    var currentLearnToken: FujianLearnToken? = null
    var courseToken: FujianCourseToken? = null
    var onHeadBeatCall: IFujianAttendance? = null
    var fujianActivityTime: FujianLearnTimeInfo? = null
    var attendanceDialog: FujianAttendanceDialog? = null
    /**
     * Holds the running heartbeat loop so startTicket can replace it and stopTicket can cancel it.
     */
    private var ticketTask: Job? = null
    private var studentInfo: StudentInfoBean? = null

    val scoreList = arrayListOf<ClassCourseScoreItem>()
    val questionList = arrayListOf<ClassCourseQuestionItem>()

    /**
     * All five requests start at once. The limit result is awaited first, so an over-limit day
     * finishes the activity without using the other results. Any path that shows a dialog returns
     * null; otherwise the loaded detail is returned.
     */
    suspend fun getDetailInfo() = withContext(Dispatchers.Main) {
        val studentJob = async(Dispatchers.IO) { UserBiz.getStudentInfo() }
        val detailInfoJob = async(Dispatchers.IO) { ClassCourseBiz.onlineCourse(classCode) }
        // guaJi is called only for its effect; the block's value is the result of selLimitHours.
        val isMaxJob = async(Dispatchers.IO) {
            ClassCourseBiz.guaJi(classCode)
            ClassCourseBiz.selLimitHours(classCode)
        }
        val fujianTokenJob = async(Dispatchers.IO) { FujianClassCourseBiz.getTokenFromFujian(classCode) }
        val classInfoJob = async(Dispatchers.IO) { ClassCourseBiz.myOrgInfo(classCode) }

        val isMax = isMaxJob.await()
        // Comparing with true means a null limit result counts as not over the limit.
        if(isMax == true) {
            MXDialog.tipSync(activity, "当天学习时长已超过限制，今天不能再学习视频资源。", tipBtnText = "我知道了")
            activity.finish()
            return@withContext null
        }

        courseToken = fujianTokenJob.await()
        studentInfo = studentJob.await()
        classCourseDetail = classInfoJob.await()

        val detailInfo = detailInfoJob.await()
        // Stored before the checks because checkSystemTime reads the end time from this field.
        this@FujianClassCourseDetailVM.detailInfo = detailInfo
        if(detailInfo == null || studentInfo == null || classCourseDetail == null) {
            MXDialog.tipSync(activity, "加载详情失败")
            activity.finish()
            return@withContext null
        }

        val isOver = checkSystemTime()
        if(!isOver) {
            return@withContext null
        }
        val courseCode = detailInfo.list?.firstOrNull()?.courseCode
        val list = withContext(Dispatchers.IO) {
            // A missing course code is queried as "", and a null response becomes an empty list.
            ClassCourseBiz.selQuestionList(courseCode?:"") ?: listOf<ClassCourseQuestionItem>()
        }
        questionList.addAll(list)
        activity.dismissProgress()
        detailInfo
    }

    private suspend fun checkSystemTime(): Boolean {
        // A missing server time or end time becomes 0, which skips the check and counts as not
        // ended. For example, endTime 1000 with sysTime 1001 ends the class.
        val sysTime = withContext(Dispatchers.IO) { ClassCourseBiz.getServerTime() } ?: 0L
        val endTime = detailInfo?.classInfo?.endTime ?: 0L
        if(sysTime > 0 && endTime > 0 && endTime < sysTime) {
            MXDialog.tipSync(activity, "当前班级已结课，无法继续学习。", tipBtnText = "我知道了")
            activity.finish()
            // Last, since from the heartbeat this cancels the running job itself.
            stopTicket()
            return false
        }
        return true
    }

    /**
     * A null token returns at once, so currentLearnToken and scoreList keep their earlier values.
     */
    fun startStudy(record: CourseItem, learnToken: FujianLearnToken?) {
        val token = learnToken ?: return
        currentLearnToken = token
        activity.scope.launch {
            // A null response leaves scoreList untouched; it is cleared only when new data
            // arrives.
            val data = ClassCourseBiz.selAssessList(record.bizCode!!) ?: return@launch
            scoreList.clear()
            scoreList.addAll(data)
        }

    }

    fun startTicket() {
        // Both tokens are needed. When either is missing this returns before the cancel, so an
        // already running loop keeps going.
        val currEduId = currentLearnToken?.token ?: return
        val courseToken = courseToken ?: return
        ticketTask?.cancel()
        // Falls back to 10 seconds; an interval of 30 gives a 30000 ms wait before each heartbeat.
        val diffTime = currentLearnToken?.heartbeatIntervalInSeconds ?: 10
        ticketTask = activity.scope.launch {
            if (!isActive) return@launch
            delay(diffTime * 1000L)

            val isOver = checkSystemTime()
            if(!isOver) {
                return@launch
            }

            // The first heartbeat goes out after one interval and a time check. Each pass then
            // handles the previous result before waiting to send the next one.
            var result =  FujianClassCourseBiz.heartbeat(courseToken, currEduId)
            while (true) {
                if (!isActive || !activity.isActive) return@launch
                if(!InfoBiz.isLogin) return@launch
                // A new learn token from startStudy or a cleared one from endStudy makes this
                // older loop exit, so heartbeats for a stale token stop.
                if(currentLearnToken?.token != currEduId) return@launch
                if(result != null) {
                    when(result.code ) {
                        "500", "500136", "500134", "L10003", "500137", "500143" -> {//失败
                            val msg = when(result.code ) {
                                "L10003" -> "用户已离线"
                                "500134" -> "缓存失效，请重新“初始化学习”"
                                "500136" -> "学习凭证无效，请重新“初始化学习”"
                                "500137" -> "用户学习另一门课程，当前凭证失效，请退出学习"
                                "500143" -> "当前培训方案已结束培训"
                                else -> "内部异常"
                            }
                            attendanceDialog?.dismiss()
                            MXDialog.tipSync(activity, msg)
                            break
                        }
                        "500138" -> {
                            // This code hands the result to the attendance callback without
                            // stopping the loop.
                            onHeadBeatCall?.onAttendance(result)
                        }
                    }
                }
                // Disabled learning shows its tip, finishes the activity and stops the heartbeats.
                if(fujianActivityTime?.isDisableLearn() == true) {
                    onHeadBeatCall?.onDisableLearn()
                    return@launch
                }
                if (!isActive) return@launch
                delay(diffTime * 1000L)
                val isOver = checkSystemTime()
                if(!isOver) {
                    return@launch
                }
                result =  FujianClassCourseBiz.heartbeat(courseToken, currEduId)
            }
            // Reached only through the break on a failure code; every other exit returns without
            // finishing the activity.
            activity.finish()
        }
    }

    fun stopTicket() {
        ticketTask?.cancel()
        ticketTask = null
    }

    /**
     * currentLearnToken is cleared before the final heartbeat and endLearning, so a heartbeat loop
     * exits at its next token check. Progress is still submitted when either token is missing;
     * only a failed progress query on finish returns early.
     */
    suspend fun endStudy(record: CourseItem, playTime: Int, isStudyFinish: Boolean) = withContext(Dispatchers.IO) {
        val token = courseToken
        val currEduId = currentLearnToken?.token
        if (token != null && currEduId != null) {
            currentLearnToken = null
            FujianClassCourseBiz.heartbeat(token, currEduId)
            FujianClassCourseBiz.endLearning(token, currEduId)

            if (isStudyFinish) {
                // 课程结束 调一次 查询接口
                val result = FujianClassCourseBiz.selResStudyDataFromFuJian(classCode, record.bizCode, token)

                if (result == null || !result.success()) {
                    // Passes back the failed query result itself, or a fixed error when there was
                    // no response.
                    return@withContext result ?: AnyResult.error("查询播放进度失败，请重试！")
                }
            }
        }

        if (submitVideoProgress(record, playTime, isStudyFinish)) {
            AnyResult.success("保存成功！")
        } else {
            AnyResult.error("保存进度失败！")
        }
    }

    /**
     * 提交视频进度
     */
    suspend fun submitVideoProgress(record: CourseItem, playTime: Int, isStudyFinish: Boolean = false): Boolean =
        withContext(Dispatchers.IO) {
            val city = detailInfo?.classInfo?.city ?: ""
            val studyLimitTime = detailInfo?.classInfo?.studyLimitTime ?: ""

            // The counted time is the time since the last submit when playback has not passed the
            // furthest point, and otherwise the time beyond that point. For example, with playTime
            // 120 and lastSubmitTime 100, a play time of 110 gives 10, while 150 gives 30.
            val pTime = if (playTime <= record.playTime) {
                abs(playTime - record.lastSubmitTime)
            } else {
                abs(playTime - record.playTime)
            }
            val result = ClassCourseBiz.studyHour(classCode, city, studyLimitTime, record, playTime, pTime, isStudyFinish)
            if(result == null || !result.success()) {
                return@withContext false
            }

            // The furthest position only moves forward, but lastSubmitTime always takes the
            // submitted time. A failed submit changes neither.
            if(playTime > record.playTime) {
                record.playTime = playTime
            }
            record.lastSubmitTime = playTime

            true
    }
}
