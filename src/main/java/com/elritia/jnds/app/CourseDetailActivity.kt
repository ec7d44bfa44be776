/*
 * Shows one course of a class: student info and the course catalog load in parallel, then fill the
 * header, the description and an expandable item list, and video items play in the player view.
 * Playback is gated by face checks in a dialog: before a first play, on re-entry partway through,
 * and at evenly spaced points derived from the course's trigger count; a failed check closes the
 * screen. The player's tick callback reports progress every 15 seconds and fires pending checks,
 * while completion reports the video as finished and offers the next entry of videoAndExamList.
 * currentPlay, faceCheckMap, videoAndExamList and studentInfo are shared between these callbacks,
 * and the last two are filled only after initIntent's load succeeds.
 */
package com.elritia.jnds.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elritia.jnds.R
import com.elritia.jnds.adapts.CourseItemAdapt
import com.elritia.jnds.app.exam.ExamInfoActivity
import com.elritia.jnds.app.user.LoginActivity
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createFutureTask
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.base.toJson
import com.elritia.jnds.base.toPlayTime
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.beans.CourseInfo
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.beans.StudentInfoBean
import com.elritia.jnds.biz.ClassBiz
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.dialog.CourseFaceCheckDialog
import com.elritia.jnds.dialog.TipDialog
import com.elritia.jnds.utils.BitmapHelp
import com.mx.starter.MXStarter
import com.mx.oblenex.MXVideo
import com.player.CoursePlayerView
import kotlinx.android.synthetic.main.activity_course_detail.*

class CourseDetailActivity : BaseActivity() {

    companion object {
        /**
         * Both codes are trimmed here; onCreate closes the screen if either ends up empty.
         */
        fun start(context: Context, classCode: String, courseCode: String) {
            context.startActivity(
                Intent(context, CourseDetailActivity::class.java)
                    .putExtra("classCode", classCode.trim())
                    .putExtra("courseCode", courseCode.trim())
            )
        }
    }

    // Empty when the extra is missing, which onCreate treats as a parameter error.
    val classCode: String by lazy {
        intent.extras?.get("classCode")?.toString() ?: ""
    }
    internal val courseCode: String by lazy {
        intent.extras?.get("courseCode")?.toString() ?: ""
    }

    // Used only to hide the resume tip after a delay; onDestroy clears it.
    private val mHandler = Handler()

    //视频及考试的所有的CourseItem，主要用来判断是否可以播放下一个
    private val videoAndExamList = arrayListOf<CourseItem>()

    //播放时需要人脸识别的时间
    internal val faceCheckMap = hashMapOf<Int, Boolean>()
    // Number of mid-video face checks per video, taken from the course's triggerValue; zero means
    // no scheduled checks.
    private var maxCompareFaceCount: Int = 0
    // Stays null until the catalog loads, so ordered-study rules in onCourseOpen are not applied
    // before then.
    private var detailInfo: CourseInfo? = null

    internal val playerView: CoursePlayerView
            by lazy { findViewById<CoursePlayerView>(R.id.coursePlayerView) }
    // adapt.list is the flat list of visible rows; expanding a parent inserts its children right
    // after it.
    internal val adapt = CourseItemAdapt()

    // At most one dialog is live: startFaceCheck ignores new requests while it shows, and
    // startPlayVideoItem dismisses it.
    private var courseFaceCheckDialog: CourseFaceCheckDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before setContentView, so a rejected launch never inflates the layout.
        if (courseCode.isEmpty() || classCode.isEmpty()) {
            showToast("参数错误！")
            finish()
            return
        }
        when {
            // Not logged in: the login screen opens and this one finishes without a content view.
            InfoBiz.isLogin().not() -> {
                showToast("请先登录！")
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
            else -> {
                setContentView(R.layout.activity_course_detail)
                initView()
                initIntent()
            }
        }
    }

    private fun initView() {
        recycleView.addItemDecoration(
            DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
            ).apply {
                setDrawable(ContextCompat.getDrawable(this@CourseDetailActivity, R.drawable.bg_recycleview_item_divider)!!)
            }
        )
        recycleView.layoutManager = LinearLayoutManager(this)
        // With no item animator, rows inserted or removed on expand and collapse appear without
        // change animations.
        recycleView.itemAnimator = null
        recycleView.adapter = adapt
        typeGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == detailCB.id) {
                detailTxv.setVisible()
                recycleView.setGone()
            } else {
                detailTxv.setGone()
                recycleView.setVisible()
            }
        }
        // Selects the description tab through the listener above; initIntent may switch to the
        // list tab once data arrives.
        detailCB.performClick()

        // Ticks do nothing until startPlayVideoItem has set currentPlay; popUpsTime is only
        // logged.
        playerView.setTicketCallback { currentSecond, totalSecond ->
            val currentPlay = currentPlay ?: return@setTicketCallback
            val popUpsTime = faceCheckMap.keys.firstOrNull { it > currentSecond }
            Log(this, "当前播放：$currentSecond s  最长播放：$totalSecond s  ${currentSecond.toFloat() / totalSecond}  下一次人脸识别播放位置：$popUpsTime")
            //每15秒上报一次进度
            if (currentSecond % 15 == 0) {
                // For example, ticks at 15, 30 and 45 each report that second; submitVideoTime
                // drops values below the stored playTime.
                submitVideoTime(currentPlay, currentSecond, false)
            }
            // A key mapped to false is a pending check; setting it to true on success keeps it
            // from firing again until the map is cleared for another video.
            if (faceCheckMap.containsKey(currentSecond) && faceCheckMap[currentSecond] != true) {
                showToast("即将开始人脸识别，请做好准备！", 1)
                startFaceCheck(currentPlay, true, false, currentSecond) {
                    faceCheckMap[currentSecond] = true
                    playerView.endFaceCheck()
                }
            }
        }
        // Shows the resume tip only for an unfinished record with saved progress, e.g. playTime 95
        // shows the position for 10 seconds.
        playerView.setOnStartPlayCall {
            val currentPlay = currentPlay ?: return@setOnStartPlayCall
            val playTime =
                if (currentPlay.playTime <= 0 || currentPlay.isStudyDone()) return@setOnStartPlayCall else currentPlay.playTime
            showBeforeTimeTipLay(playTime)
        }
        playerView.setOnCompleteCall {
            // Duration is in milliseconds, so 600500 becomes 600 seconds, reported as finished.
            submitVideoTime(currentPlay, playerView.duration / 1000, true)
            //判断是否可以播放下一个视频
            if (currentPlay == videoAndExamList.lastOrNull() &&
                videoAndExamList.filter { it != currentPlay }.all { it.isStudyDone() }
            ) {
                TipDialog(this).apply {
                    setMessageText("恭喜你完成本课程全部学习内容")
                    setLeftBtn("返回首页", 0xFF_4367FD.toInt()) {
                        finish()
                    }
                }.show()
                return@setOnCompleteCall
            }
            // If the current item is last but earlier items are unfinished, nextItem is null and
            // only a toast appears; a next item that is neither video nor exam gets no prompt.
            val currentIndex = videoAndExamList.indexOf(currentPlay)
            val nextItem = videoAndExamList.getOrNull(currentIndex + 1)
            if (nextItem == null) {
                showToast("视频播放完成！")
            } else {
                when {
                    nextItem.isVideoType() -> {
                        TipDialog(this).apply {
                            setMessageText("本视频播放完毕\n即将播放${nextItem.title}")
                            setLeftBtn("播放") {
                                startPlayVideoItem(nextItem, true)
                            }
                            setRightBtn("取消")
                        }.show()
                    }
                    nextItem.isExamType() -> {
                        TipDialog(this).apply {
                            setMessageText("本视频播放完毕，是否开始考试？")
                            setLeftBtn("开始考试") {
                                openExamInfo(nextItem)
                            }
                            setRightBtn("取消")
                        }.show()
                    }
                }
            }
        }
        // Types 0 and 1 are expandable parents; every other type is opened as content.
        adapt.setItemClick { _, record ->
            when (record.type) {
                0, 1 -> {
                    // Collapsing removes all descendants recursively, while expanding inserts only
                    // direct children, so deeper levels appear when each child is expanded.
                    if (record.isShowChildren) {
                        //销毁上一次的视图内容
                        removeChildren(record)
                    } else {
                        val children = record.children
                        if (children != null) {
                            // Children go directly below the record, e.g. a record at row 3 gets
                            // its children from row 4 on.
                            val index = adapt.list.indexOf(record) + 1
                            adapt.list.addAll(index, children)
                        }
                    }
                    record.isShowChildren = !record.isShowChildren
                    adapt.notifyDataSetChanged()
                }
                else -> onCourseOpen(record)
            }
        }
    }

    private fun onCourseOpen(record: CourseItem) {
        // With studySort 1, every earlier entry in videoAndExamList must be done, and a record
        // absent from that list is not opened at all.
        if (detailInfo?.studySort == 1) {
            //如果必须按顺序学习
            val currentIndex = videoAndExamList.indexOf(record)
            if (currentIndex < 0) return
            // For example, a record at index 2 opens only when entries 0 and 1 both report
            // isStudyDone.
            if (videoAndExamList.subList(0, currentIndex).all {
                    it.isStudyDone()
                }.not()) {
                showToast("当前课程需要按顺序学习！")
                return
            }
        }
        when (record.resType) {
            null -> return
            "TYPE_COURSE", "TYPE_IMG" -> {
                // Courseware and images are handed to whatever app handles ACTION_VIEW for the
                // URL; a null URL does nothing.
                val url = when (record.resType) {
                    "TYPE_COURSE" -> record.coursewareUrl
                    "TYPE_IMG" -> record.imgUrl
                    else -> null
                }
                if (url == null) return
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(url))
                    )
                } catch (e: Exception) {
                    // Reached when no app can handle the URL; the error is shown as a toast
                    // instead of crashing.
                    e.printStackTrace()
                    showToast("打开系统下载失败！")
                }
            }
            "TYPE_EXAM" -> TipDialog(this).apply {
                setMessageText("确认开始考试？")
                setRightBtn("开始考试", color = 0xffff0000.toInt()) {
                    openExamInfo(record)
                }
                setLeftBtn("取消")
            }.show()
            "TYPE_VIDEO" -> {
                startPlayVideoItem(record, true)
                // Refreshes rows right away, even when playback itself waits on a face check.
                adapt.notifyDataSetChanged()
            }
        }
    }

    internal fun openExamInfo(item: CourseItem) {
        // Kept in a field because the result callback reads it; if examId is null the function
        // returns after this assignment without starting the exam.
        currentExamItem = item
        MXStarter.start(
            this, Intent(this, ExamInfoActivity::class.java)
                .putExtra("testId", item.examId ?: return)
                .putExtra("circleCourseCode", detailInfo?.courseCode)
                .putExtra("circleCourseName", detailInfo?.courseName)
                .putExtra("courseResourceCode", item.bizCode)
                .putExtra("courseResourceName", item.title)
                .putExtra("courseSectionCode", item.parentCode)
                .putExtra("courseSectionName", item.parentTitle)
        ) { resultCode, _ ->
            if (resultCode == RESULT_OK) {
                // Marks the exam locally with grade and status "2" rather than reloading the
                // catalog.
                currentExamItem?.examGrade = "2"
                currentExamItem?.examStatus = "2"
                adapt.notifyDataSetChanged()
            }
        }
    }

    private fun showBeforeTimeTipLay(startTime: Int) {
        tipLay.setOnClickListener { tipLay.setGone() }
        tipTxv.text = "上次播放到 ${toPlayTime(startTime)}"
        tipLay.setVisible()
        // Dropping pending messages restarts the 10-second hide timer each time playback starts.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            tipLay.setGone()
        }, 10000L)
    }

    // Depth-first: each child is reset and removed, then its own descendants; the caller toggles
    // the record's own flag.
    private fun removeChildren(record: CourseItem) {
        record.children?.forEach {
            it.isShowChildren = false
            adapt.list.remove(it)
            removeChildren(it)
        }
    }

    private fun initIntent() {
        showProgress()
        // Both requests run in parallel inside the background task; studentInfo is stored there
        // and the catalog result is what bind receives, with the second callback closing the
        // screen on failure.
        val task = createObservable {
            val studentInfoFuture = createFutureTask { UserBiz.getStudentInfo() }
            val catalogFuture = createFutureTask { ClassBiz.courseCatalog(courseCode, classCode) }
            studentInfo = studentInfoFuture.get()
            catalogFuture.get()
        }
        task.bind(this, { onComplete ->
            detailInfo = onComplete.data
            onComplete.data?.let {
                Log(this, "FACE --- 当前课程是否顺序播放：${it.needSortLearn()}")
                coursePosterImg.setVisible()
                BitmapHelp.displayImage(it.sectionPoster, playerView.getPosterImageView())
                detailTxv.text = Html.fromHtml(
                        if (TextUtils.isEmpty(it.courseDesc)) {
                            "暂无"
                        } else {
                            it.courseDesc
                        }
                )
                courseNameTxv.text = it.courseName
                courseInfoTxv.text = "${it.stuNum}人学过  |  共${it.totalHours}课时" +
                        "  |  ${it.trainGradeDesc}"
                //人脸识别次数
                maxCompareFaceCount = it.triggerValue
            }
            // The list is replaced rather than appended, so a repeated load does not duplicate
            // rows.
            adapt.list.clear()
            onComplete.list?.let { adapt.list.addAll(it) }
            videoAndExamList.clear()
            videoAndExamList.addAll(onComplete.videoAndExamList)
            //判断是否已经开始播放过
            var playStart = true
            var playItem: CourseItem? = null
            for (item in videoAndExamList) {
                if (item.playTime > 0) playStart = false
                // For example, with videoTimeLength 300, playTime 296 counts as finished and 294
                // makes the item the resume target.
                if (playItem == null && item.playTime < item.videoTimeLength - 5) {
                    //播放进度小于总时长减5秒，则为未播放完的
                    playItem = item
                }
            }
            (if (playStart) detailCB else listCB).performClick()
            if (playItem != null) {
                //如果有当前播放的项目，则【播放】按钮，点击直接调用播放
                coursePosterImg.setOnClickListener {
                    // Goes through onCourseOpen, so ordered-study rules still apply to the poster
                    // button.
                    onCourseOpen(playItem)
                }
            }
            adapt.notifyDataSetChanged()
            dismissProgress()
        }, {
            showToast("加载详情失败！")
            finish()
        })
    }

    private var currentPlay: CourseItem? = null
    private var currentExamItem: CourseItem? = null

    /**
     * @param startPlay 是否立即开始播放
     * 可能需要进行【人脸识别】及【视频跳转】的操作
     * */
    internal fun startPlayVideoItem(record: CourseItem, startPlay: Boolean = false) {
        // Stops every player, drops the previous video's checkpoints and any open check dialog
        // before the new item is set up.
        MXVideo.stopAll()
        faceCheckMap.clear()
        courseFaceCheckDialog?.dismiss()
        coursePosterImg.setGone()
        // Read before any face check: a finished video plays from 0 with the seek bar shown, an
        // unfinished one resumes at playTime with it hidden.
        val isStudyFinish = record.isStudyDone()
        //处理播放的时候需要调用人脸验证
        val startPlayRun: () -> Unit = run@{
            adapt.setCurrentPlay(record)
            currentPlay = record
            playerView.setShowSeekBar(isStudyFinish)
            playerView.setPlaySource(
                record.videoUrl,
                record.title,
                if (isStudyFinish) 0 else Math.max(record.playTime, 0)
            )
            if (startPlay) {
                playerView.startPlay()
            }
            //如果完成了视频播放，则不需要再人脸识别
            if (isStudyFinish.not() && record.remainPreventHootCount > 0 && maxCompareFaceCount > 0) {
                //处理中途需要人脸识别的播放
                val offset = (record.videoTimeLength - 0) / (maxCompareFaceCount + 1)
                for (i in 0 until maxCompareFaceCount) {
                    //人脸识别的时间为  当前位置的开始时间-0
                    faceCheckMap[0 + offset * (i + 1)] = false
                }
            }
            adapt.notifyDataSetChanged()
            Log(
                this,
                "FACE --- startTime=${record.playTime}  endTime=${record.videoTimeLength} 人脸次数：${record.remainPreventHootCount}  " +
                        "提示点：${faceCheckMap.keys.toJson()}"
            )
        }
        when {
            // First play of an item that requires face data: the result is submitted, and on
            // success hasRecordFaceValid is set so later starts skip this branch.
            record.playTime == 0 && record.needFaceValid == true && record.hasRecordFaceValid.not() -> {
                //首次播放的时候，需要录入人脸数据
                Log(
                    this, "FACE --- 视频第一次播放时的人脸识别:playTime=${record.playTime} -- "
                            + "needFaceValid=${record.needFaceValid}  -- "
                            + "hasRecordFaceValid=${record.hasRecordFaceValid}"
                )
                startFaceCheck(record, true, true, 0) {
                    record.hasRecordFaceValid = true
                    startPlayRun()
                }
            }
            // Resuming between 5 seconds and the end, e.g. playTime 120 of 600, requires a check
            // whose result is not submitted.
            record.playTime > 5 && record.playTime < record.videoTimeLength && record.videoReenterFace == true -> {
                //已退出播放需要重新识别
                Log(
                    this, "FACE --- 重新进入的人脸识别:playTime=${record.playTime} "
                            + "--  videoTimeLength=${record.videoTimeLength} " +
                            " -- videoReenterFace=${record.videoReenterFace}"
                )
                startFaceCheck(record, false, false, record.playTime) {
                    startPlayRun()
                }
            }
            else -> {
                startPlayRun()
            }
        }
    }

    /**
     * 开始人脸识别，包括视频播放、人脸识别初始化
     *
     * */
    @Synchronized
    private fun startFaceCheck(
        courseItem: CourseItem,
        needSubmitResultToServer: Boolean,
        isFirsTimeFaceCheck: Boolean,
        popUpsTime: Int,
        successCall: (() -> Unit)? = null
    ) {
        // A request arriving while the dialog shows is dropped along with its successCall, not
        // queued.
        if (courseFaceCheckDialog?.isShowing == true) return
        playerView.startFaceCheck()
        // studentInfo!! depends on initIntent having loaded it and throws if it is still null.
        courseFaceCheckDialog = CourseFaceCheckDialog(
            this, studentInfo!!, courseItem, needSubmitResultToServer,
            isFirsTimeFaceCheck, popUpsTime
        ) {
            // A failed check closes the whole screen, not just the video.
            if (it) {
                successCall?.invoke()
            } else {
                showToast("人脸校验失败！")
                finish()
            }
        }
        courseFaceCheckDialog!!.show()
    }

    private var studentInfo: StudentInfoBean? = null

    /**
     * 上传视频播放进度
     * */
    private fun submitVideoTime(currentPlay: CourseItem?, playTime: Int, isStudyFinish: Boolean) {
        currentPlay ?: return
        // Lower values are ignored, so seeking back or an early tick never lowers the saved
        // progress; e.g. stored 30 and new 45 give stepLength 15.
        if (playTime < currentPlay.playTime) return
        // Values are copied on the calling thread before the background block runs.
        val packageCode = currentPlay.packageCode
        val classCode = this.classCode
        val courseCode = this.courseCode
        val bizCode = currentPlay.bizCode
        val parentCode = currentPlay.parentCode
        val stepLength = Math.abs(playTime - currentPlay.playTime)
        var isTopLimit: Boolean = false
        createObservable {
            // The daily limit is checked first; a null answer counts as not reached, and when
            // reached nothing is submitted.
            isTopLimit = ClassBiz.selStudyHourLimit(classCode) ?: false
            //判断当前是否达到最大课程学习时间
            if (isTopLimit) AnyResult()
            else ClassBiz.submitVideoStudyInfo(
                packageCode, classCode,
                courseCode, bizCode, playTime, stepLength, parentCode,
                isStudyFinish
            )
        }.bind(this, {
            //判断当前是否达到最大课程学习时间
            if (isTopLimit) {
                // Playback stops and the dialog cannot be cancelled, so its button closing the
                // screen is the only way on.
                MXVideo.stopAll()
                TipDialog(this).apply {
                    setCancelable(false)
                    setMessageText("当天学习时长已超过限制，今天不能再学习视频资源。")
                    setRightBtn("我知道了", color = 0xff_4367FD.toInt()) {
                        finish()
                    }
                }.show()
                return@bind
            }
            if (it.success()) {
                // Local progress advances only after the server accepts it, and becomes the floor
                // for the next report.
                currentPlay.playTime = playTime
                adapt.notifyItemChanged(adapt.list.indexOf(currentPlay))
            }
        })
    }

    override fun onStart() {
        super.onStart()
        playerView.onActivityOnStart()
    }

    // The player is notified before the activity's own stop handling runs.
    override fun onStop() {
        playerView.onActivityOnStop()
        super.onStop()
    }

    override fun onBackPressed() {
        // Back from full screen only returns to normal size.
        if (playerView.isFullScreen) {
            playerView.gotoNormalScreen()
            return
        }
        when {
            // An empty list counts as all done, so the screen closes without a prompt.
            videoAndExamList.all { it.isStudyDone() } -> finish()
            else -> {
                TipDialog(this).apply {
                    setMessageText("本课程还有未完成的内容，\n记得学完哦~")
                    setLeftBtn("晚点再来", color = 0xff_999999.toInt()) {
                        finish()
                    }
                    setRightBtn("继续看看", color = 0xff_4367FD.toInt()) { }
                }.show()
            }
        }
    }

    override fun onDestroy() {
        // Cancels the pending tip hide and releases every player before the activity is torn down.
        mHandler.removeCallbacksAndMessages(null)
        MXVideo.releaseAll()
        super.onDestroy()
    }
}
