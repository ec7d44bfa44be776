package com.zalrorix.muke.app.class_course_detail

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrorix.muke.R
import com.zalrorix.muke.adapts.ClassCourseScoreAdapt
import com.zalrorix.muke.adapts.CourseItemAdapt
import com.zalrorix.muke.app.exam.ExamInfoActivity
import com.zalrorix.muke.app.user.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.Log
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.base.toPlayTime
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.biz.ClassCourseBiz
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.dialog.TipDialog
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.ratingstar.MXRatingStar
import com.mx.starter.MXPermission
import com.mx.oblenex.MXVideo
import com.player.CoursePlayerView

import kotlin.math.max

class ClassCourseDetailActivity : BaseActivity() {

    private val detailVM by lazy { ClassCourseDetailVM(this) }

    val playerView: CoursePlayerView by lazy { findViewById<CoursePlayerView>(R.id.coursePlayerView) }

    private val mHandler = Handler()

    /**
     * A missing extra yields an empty string, which makes onCreate finish immediately.
     */
    private val courseCode by lazy { intent.extras?.get("classCode")?.toString() ?: "" }

    private var currentPlay: CourseItem? = null

    private val videoAndExamList = ArrayList<CourseItem>()

    /**
     * 防挂机计时，小于0表示未开启
     */
    private var ticketTime = -1

    /**
     * 人脸识别出现的时间结点
     */
    val faceCheckTimeList = ArrayList<Int>()

    val adapt = CourseItemAdapt()

    private val plAdapt by lazy {
        ClassCourseScoreAdapt(detailVM.scoreList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (courseCode.isEmpty()) {
            showToast("参数错误！")
            finish()
            return
        }
        if (!InfoBiz.isLogin()) {
            showToast("请先登录！")
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_class_course_detail)
        initView()
        initIntent()
    }

    private fun initView() {
        findViewById<RadioButton>(R.id.listCB).setOnClickListener {
            findViewById<RecyclerView>(R.id.mlRecycleView).setVisible()
            findViewById<LinearLayout>(R.id.discussLay).setGone()
        }
        findViewById<RadioButton>(R.id.discussCB).setOnClickListener {
            findViewById<RecyclerView>(R.id.mlRecycleView).setGone()
            findViewById<LinearLayout>(R.id.discussLay).setVisible()
            plAdapt.notifyDataSetChanged()
            // avgScore is halved for the star widget, e.g. 8 shows 4. An empty score list shows 0.
            findViewById<MXRatingStar>(R.id.avgRatingStar).setRating((plAdapt.list.firstOrNull()?.avgScore
                    ?: 0) / 2)
            // Scoring needs a current item, so the button is hidden until something plays.
            findViewById<TextView>(R.id.addScoreBtn).visibility = if (currentPlay == null) View.GONE else View.VISIBLE
        }
        // This makes the list tab the initial state.
        findViewById<RadioButton>(R.id.listCB).performClick()

        findViewById<TextView>(R.id.addScoreBtn).setOnClickListener {
            if (currentPlay == null) {
                showToast("请先选择播放节目！")
                return@setOnClickListener
            }
            ClassCourseAddScoreDialog(this, courseCode, currentPlay?.bizCode).show()
        }

        findViewById<RecyclerView>(R.id.mlRecycleView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(this@ClassCourseDetailActivity, R.drawable.bg_recycleview_item_divider)!!)
        })
        findViewById<RecyclerView>(R.id.mlRecycleView).layoutManager = LinearLayoutManager(this)
        // With no item animator, the frequent notifyItemChanged calls during playback don't
        // animate.
        findViewById<RecyclerView>(R.id.mlRecycleView).itemAnimator = null
        findViewById<RecyclerView>(R.id.mlRecycleView).adapter = adapt
        findViewById<RecyclerView>(R.id.plRecycleView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.plRecycleView).itemAnimator = null
        findViewById<RecyclerView>(R.id.plRecycleView).adapter = plAdapt

        playerView.setTicketCallback { currentPositionWhenPlaying, duration ->
            val item = currentPlay ?: return@setTicketCallback
            // firstOrNull with the > comparison is used for logging only. It returns null once all
            // points are passed.
            val nextFaceCheckTimePos = faceCheckTimeList.firstOrNull { it > currentPositionWhenPlaying }
            this.Log("当前播放：$currentPositionWhenPlaying s  ticketTime=$ticketTime 最长播放：$duration s  ${currentPositionWhenPlaying.toFloat() / duration}  下一次人脸识别播放位置：$nextFaceCheckTimePos")
            // Progress is submitted at every position divisible by 15. The row is refreshed
            // afterwards to show it.
            if (currentPositionWhenPlaying % 15 == 0) {
                detailVM.submitVideoProgress(item, currentPositionWhenPlaying) {
                    adapt.notifyItemChanged(adapt.list.indexOf(item))
                }
            }
            if (ticketTime >= 0) {
                ticketTime += 1
                // ticketTime grows by one per tick and is reset to 0 for each new video. The
                // prompt fires at ticks 150, 450, 750 and so on.
                if (ticketTime % 300 == 150) {
                    startZhenzhouNotify(item, currentPositionWhenPlaying)
                }
            }
            startVideoUpload(item, currentPositionWhenPlaying)
            // 弹题
            if (item.topicTimes.contains(currentPositionWhenPlaying)) {
                playerView.startFaceCheck()
                ClassTopicDialog(this, item, courseCode, currentPositionWhenPlaying) {
                    playerView.endFaceCheck()
                }.show()
            }
            // 人脸识别拍照点
            if (faceCheckTimeList.contains(currentPositionWhenPlaying)) {
                startAttendenceCheck(item, currentPositionWhenPlaying)
            }
        }
        playerView.setOnStartPlayCall {
            val startTime = currentPlay?.playTime
            // A null or non-positive playTime means there is no earlier position, so no resume tip
            // is shown.
            if (startTime == null || startTime <= 0) return@setOnStartPlayCall
            showBeforeTimeTipLay(startTime)
        }
        playerView.setOnCompleteCall {
            val item = currentPlay ?: return@setOnCompleteCall
            // On completion, the full length is submitted as progress. Playback then moves to the
            // next entry in videoAndExamList. Nothing happens if the item is missing from the list
            // or is the last one.
            detailVM.submitVideoProgress(item, item.videoTimeLength) {
                adapt.notifyItemChanged(adapt.list.indexOf(item))
            }
            val playIndex = videoAndExamList.indexOf(item)
            if (playIndex < 0) return@setOnCompleteCall
            val newItem = videoAndExamList.getOrNull(playIndex + 1) ?: return@setOnCompleteCall
            showToast("即将开始播放 ${newItem.title ?: ""}")
            onCourseOpen(newItem)
        }
        adapt.setItemClick { _, item ->
            when (item.type) {
                0, 1 -> {
                    if (item.isShowChildren) {
                        removeChildren(item)
                    } else {
                        item.children?.run {
                            // Children are inserted directly after their parent. Collapsing goes
                            // through removeChildren, which also collapses nested levels.
                            adapt.list.addAll(adapt.list.indexOf(item) + 1, this)
                        }
                    }
                    item.isShowChildren = !item.isShowChildren
                    adapt.notifyDataSetChanged()
                }
                else -> {
                    onCourseOpen(item)
                }
            }
        }
    }

    /**
     * 课程打开
     */
    private fun onCourseOpen(item: CourseItem) {
        if (item.disorderedViewingAllowed == 0) {
            val index = videoAndExamList.indexOf(item)
            if (index < 0) return
            val lastSubList = videoAndExamList.subList(0, index)
            // subList excludes the item itself. Any earlier unfinished video or exam blocks
            // opening it when ordered viewing is required.
            if (lastSubList.any { !it.isStudyFinish_2() }) {
                showToast("当前课程需要按顺序学习！")
                return
            }
        }
        when (item.resType) {
            "TYPE_VIDEO" -> {
                startPlayVideoItem(item, true)
                adapt.notifyDataSetChanged()
            }
            "TYPE_COURSE", "TYPE_IMG" -> {
                val loadUrl = when (item.resType) {
                    "TYPE_COURSE" -> {
                        showProgress("正在获取课件...")
                        createObservable {
                            // The courseware link is matched by resource name against the item
                            // title. An exception or empty result goes to the error branch.
                            val listRelations = ClassCourseBiz.onlineCourseWare(item.parentCode!!)
                            listRelations?.firstOrNull { it.res_name == item.title }
                        }.bind(this, {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showToast("打开系统下载失败！")
                            }
                            dismissProgress()
                        }, {
                            showToast("获取课件失败！")
                            dismissProgress()
                        })
                        // This returns because the courseware opens asynchronously. The shared
                        // open below serves images only.
                        return
                    }
                    "TYPE_IMG" -> {
                        item.imgUrl
                    }
                    else -> {
                        return
                    }
                }
                try {
                    // A null imgUrl opens nothing and shows no message.
                    loadUrl ?: return
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("打开系统下载失败！")
                }
            }
            "TYPE_EXAM" -> {
                TipDialog(this).apply {
                    messageText = "确认开始考试？"
                    setRightBtn("开始考试", Color.RED) {
                        openExamInfo(item)
                    }
                    setLeftBtn("取消")
                    show()
                }
            }
        }

    }

    private fun openExamInfo(item: CourseItem) {
        val intent = Intent(this, ExamInfoActivity::class.java)
        // Without examId, no exam screen is started. The result comes back with request code 119.
        startActivityForResult(intent.putExtra(
                "testId", item.examId ?: return)
                .putExtra("courseResourceCode", item.bizCode)
                .putExtra("courseResourceName", item.title)
                .putExtra("courseSectionCode", item.parentCode)
                .putExtra("courseSectionName", item.parentTitle), 119)
    }

    /**
     * 显示播放提示
     */
    private fun showBeforeTimeTipLay(startTime: Int) {
        findViewById<LinearLayout>(R.id.tipLay).setOnClickListener {
            findViewById<LinearLayout>(R.id.tipLay).setGone()
        }
        findViewById<TextView>(R.id.tipTxv).text = "上次播放到 ${startTime.toPlayTime()}"
        findViewById<LinearLayout>(R.id.tipLay).setVisible()
        // The tip hides itself after 10000 ms. Tapping it hides it sooner.
        mHandler.postDelayed({ findViewById<LinearLayout>(R.id.tipLay).setGone() }, 10000)
    }

    /**
     * 移除子节点
     */
    private fun removeChildren(item: CourseItem) {
        // This recurses so that grandchildren shown under an expanded child are removed too. Each
        // child is marked collapsed for the next expand.
        item.children?.forEach {
            it.isShowChildren = false
            adapt.list.remove(it)
            removeChildren(it)
        }
    }

    private fun initIntent() {
        detailVM.initIntent {
            // The anti-idle counter is enabled (set to 0) only when the class's city equals this
            // fixed id. Any other city leaves it at -1, so the periodic prompt never fires.
            ticketTime = if (it.classInfo?.city == "cbdf63faecb211e9ad5d00163e08da4d") {
                0
            } else {
                -1
            }
            adapt.list.clear()
            adapt.list.addAll(it.exaList)
            videoAndExamList.clear()
            videoAndExamList.addAll(it.videoAndExamList)
            adapt.list.firstOrNull()?.run {
                BitmapHelp.displayImage(coursePoster, playerView.posterImageView)
            }
            var firstItem: CourseItem? = null
            for (course in videoAndExamList) {
                // An item counts as unfinished while it is more than 5 short of its length. For
                // length 600, a playTime of 596 is skipped. If every item is skipped, the first
                // item is used.
                if (course.playTime < course.videoTimeLength - 5) {
                    firstItem = course
                    break
                }
            }
            if (firstItem == null) {
                firstItem = videoAndExamList.firstOrNull()
            }
            firstItem?.run {
                findViewById<ImageView>(R.id.coursePosterImg).setOnClickListener {
                    onCourseOpen(this)
                }
            }
            adapt.notifyDataSetChanged()

            detailVM.classCourseDetail?.run {
                findViewById<TextView>(R.id.courseNameTxv).text = className
                findViewById<TextView>(R.id.courseInfoTxv).text = Html.fromHtml("已学课时：${stuCount
                        ?: 0}    共${classHour
                        ?: ""}课时    ${trainGrade ?: ""}".trim())
            }

            dismissProgress()
        }
    }

    /**
     * This stops playback and shows the poster again. Tapping the poster reopens the current item.
     */
    fun onSubmitProgressError() {
        MXVideo.gotoNormalScreen()
        MXVideo.stopAll()
        currentPlay?.run {
            findViewById<ImageView>(R.id.coursePosterImg).setOnClickListener {
                onCourseOpen(this)
            }
            findViewById<ImageView>(R.id.coursePosterImg).setVisible()
        }
    }

    private fun startPlayVideoItem(item: CourseItem, play: Boolean = false) {
        this.Log("开始播放：${item.toJson()}")
        // Any running player is stopped before the new source is resolved.
        MXVideo.stopAll()
        val initAfterUrl: (String) -> Unit = { videoUrl ->
            if (ticketTime >= 0) {
                ticketTime = 0
            }
            faceCheckTimeList.clear()
            findViewById<ImageView>(R.id.coursePosterImg).setGone()

            detailVM.startStudy(item)

            val finish = item.isStudyFinish_2()
            val runAction = {
                adapt.setCurrentPlay(item)
                currentPlay = item
                // 已学完的视频从头播放，并显示进度条
                playerView.setShowSeekBar(finish)
                playerView.setPlaySource(videoUrl, item.title,
                        if (finish) 0 else max(item.playTime, 0))
                if (play) {
                    playerView.startPlay()
                }
                // 计算视频中人脸识别拍照的时间点
                faceCheckTimeList.clear()
                if (!finish && item.remainPreventHootCount > 0 && item.intervaltime > 0) {
                    // Example: videoTimeLength 600 and intervaltime 2 give timeChunk 200 and
                    // candidate points 200 and 400.
                    val timeChunk = (item.videoTimeLength - 0) / (item.intervaltime + 1)
                    val cacheList = ArrayList<Int>()
                    (0 until item.intervaltime).forEach { index ->
                        cacheList.add((index + 1) * timeChunk + 0)
                    }
                    (0 until item.remainPreventHootCount).forEach { _ ->
                        cacheList.removeLastOrNull()?.apply {
                            faceCheckTimeList.add(this)
                        }
                    }
                }

                val upsIter = item.upsTimes.iterator()
                while (upsIter.hasNext()) {
                    // upsTimes are merged in and the list is sorted afterwards. The lookup of the
                    // next point in the tick callback relies on that ascending order.
                    faceCheckTimeList.add(upsIter.next())
                }
                faceCheckTimeList.sort()

                adapt.notifyDataSetChanged()
                this.Log("FACE --- startTime=${item.playTime}  endTime=${item.videoTimeLength} 人脸次数：${item.remainPreventHootCount}  提示点：${faceCheckTimeList.toJson()}")
            }
            if (item.needFaceValid == true && !item.hasRecordFaceValid) {
                // 视频第一次播放时的人脸识别
                this.Log("FACE --- 视频第一次播放时的人脸识别:playTime=${item.playTime} -- needFaceValid=${item.needFaceValid}  -- hasRecordFaceValid=${item.hasRecordFaceValid}")
                // Playback is deferred until the first-play face check succeeds.
                // hasRecordFaceValid is then set so the check is not repeated for this item.
                detailVM.startFaceCheck(item, 0, true) {
                    item.hasRecordFaceValid = true
                    runAction()
                }
            } else if (item.playTime > 5 && item.playTime < item.videoTimeLength && item.videoReenterFace == true) {
                // 重新进入的人脸识别
                this.Log("FACE --- 重新进入的人脸识别:playTime=${item.playTime} --  videoTimeLength=${item.videoTimeLength}  -- videoReenterFace=${item.videoReenterFace}")
                detailVM.startFaceCheck(item, 0, false) {
                    runAction()
                }
            } else {
                runAction()
            }
        }
        val videoUrl = item.videoUrl
        if (videoUrl == null) {
            showToast("播放地址错误！")
            return
        }
        // The prefix match ignores case. These sources must be resolved to a playable URL first,
        // and a failure aborts playback.
        if (videoUrl.startsWith("kttx-push", true)) {
            showProgress("正在获取播放数据...")
            createObservable {
                ClassCourseBiz.getKttxVideoUrl(videoUrl)
            }.bind(this, {
                dismissProgress()
                initAfterUrl(it)
            }, {
                showToast("播放地址错误！")
                dismissProgress()
            })
        } else {
            initAfterUrl(videoUrl)
        }
    }

    /**
     * 考勤检查
     */
    private fun startAttendenceCheck(item: CourseItem, currentPosInPlaying: Int) {
        playerView.startFaceCheck()
        detailVM.startAttendenceCheck(item, currentPosInPlaying) {
            // The point is dropped once the check passes, so replaying past that position won't
            // trigger it again. Progress is then submitted one past the point.
            faceCheckTimeList.remove(currentPosInPlaying)
            playerView.endFaceCheck()
            detailVM.submitVideoProgress(item, currentPosInPlaying + 1) {
                adapt.notifyItemChanged(adapt.list.indexOf(currentPlay))
            }
        }
    }

    /**
     * 防挂机提示弹窗
     */
    private fun startZhenzhouNotify(item: CourseItem, currentPosInPlaying: Int) {
        playerView.startFaceCheck()
        TipDialog(this).apply {
            // The dialog can't be dismissed without choosing; "退出" closes the screen.
            setCancelable(false)
            messageText = "防挂机弹窗已开启,请点击\"继续学习\"按钮关闭弹窗继续学习!"
            setRightBtn("继续学习", Color.parseColor("#4367FD")) {
                playerView.endFaceCheck()
            }
            setLeftBtn("退出") {
                finish()
            }
            show()
        }
    }

    private fun startVideoUpload(item: CourseItem, currentPosInPlaying: Int) {
        // Only unfinished items that require a face video and haven't recorded one get a
        // recording. A non-positive length is skipped so the trigger points are meaningful.
        if (item.isStudyFinish_2()) return
        if (item.needFaceVideo != true || item.hasRecordFaceVideo) return
        val duration = item.videoTimeLength
        if (duration <= 0) return
        // Example with duration 600: state "2" fires at 152, "3" at 202, "4" at 302 and "5" at
        // 570. State "1" fires at position 1. Any other state never records.
        val isUp = (item.recordVideoState == "1" && currentPosInPlaying == 1)
                || (item.recordVideoState == "2" && currentPosInPlaying == (duration / 4 + 2))
                || (item.recordVideoState == "3" && currentPosInPlaying == (duration / 3 + 2))
                || (item.recordVideoState == "4" && currentPosInPlaying == (duration / 2 + 2))
                || (item.recordVideoState == "5" && currentPosInPlaying == duration - 30)
        this.Log("上传视频  recordVideoState=${item.recordVideoState} playTime = $currentPosInPlaying  maxTime = $duration ")
        if (isUp) {
            playerView.startFaceCheck()
            detailVM.startRecVideoAndUpload(item, currentPosInPlaying) {
                playerView.endFaceCheck()
                // The flag limits the upload to once per item while this screen lives.
                item.hasRecordFaceVideo = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        playerView.onActivityOnStart()
    }

    override fun onStop() {
        // The player is notified before super.onStop.
        playerView.onActivityOnStop()
        super.onStop()
    }

    override fun onBackPressed() {
        // Back leaves fullscreen only while playing. Otherwise it closes the screen.
        if (playerView.isPlaying() && playerView.isFullScreen()) {
            playerView.gotoNormalScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        MXVideo.releaseAll()
        super.onDestroy()
    }

    companion object {
        fun start(activity: BaseActivity, classCode: String) {
            // All three permissions must be granted. The class code is trimmed before being passed
            // on.
            MXPermission.requestPermission(activity, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { isAllGranted, _ ->
                if (isAllGranted) {
                    activity.startActivity(Intent(activity, ClassCourseDetailActivity::class.java)
                            .putExtra("classCode", classCode.trim())
                    )
                } else {
                    TipDialog(activity).apply {
                        messageText = "需要获取相应权限才能使用"
                        setLeftBtn("我知道了") {
                            dismiss()
                        }
                        show()
                    }
                }
            }
        }
    }
}
