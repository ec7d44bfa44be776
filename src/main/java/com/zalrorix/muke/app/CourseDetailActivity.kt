/*
 * Shows one course of a class: it loads the student profile and the course catalog, lists the
 * catalog as an expandable tree, plays video items and opens exam, courseware and image items.
 * onCreate checks the extras and the login state, then initView wires the list and the player
 * callbacks, and initIntent fills the screen from the network. The player's tick callback reports
 * progress through submitVideoTime and triggers face checks at the positions stored in
 * faceCheckMap. startPlayVideoItem rebuilds those positions for each video, and startFaceCheck
 * lets only one check dialog be open at a time. currentPlay and videoAndExamList are shared by the
 * completion prompt, the order rule and the back-press warning.
 */
package com.zalrorix.muke.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrorix.muke.R
import com.zalrorix.muke.adapts.CourseItemAdapt
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.app.exam.ExamInfoActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.createFutureTask
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toPlayTime
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.CourseDetail
import com.zalrorix.muke.beans.CourseInfo
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.biz.ClassBiz
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.ActivityCourseDetailBinding
import com.zalrorix.muke.dialog.CourseFaceCheckDialog
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.dialog.MXDialog
import com.mx.oblenex.MXVideo
import com.player.CoursePlayerView
import kotlin.math.abs
import kotlin.math.max

class CourseDetailActivity : BaseActivity<ActivityCourseDetailBinding>() {

    companion object {

        /**
         * Both codes are trimmed here, so a value made only of whitespace arrives as empty and
         * onCreate rejects it.
         */
        fun start(context: Context, classCode: String, courseCode: String) {
            context.startActivity(Intent(context, CourseDetailActivity::class.java)
                .putExtra("classCode", classCode.trim())
                .putExtra("courseCode", courseCode.trim()))
        }
    }

    /**
     * This handler is only used to hide the resume tip, so clearing all of its callbacks cancels
     * just that timer.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * A missing extra becomes an empty string, which onCreate treats as a parameter error.
     */
    val classCode: String by lazy { intent.extras?.get("classCode")?.toString() ?: "" }

    private val courseCode: String by lazy { intent.extras?.get("courseCode")?.toString() ?: "" }

    private var studentInfo: StudentInfoBean? = null
    private var detailInfo: CourseInfo? = null

    private var currentExamItem: CourseItem? = null //当前正在考试的元素
    private var currentPlay: CourseItem? = null //当前正在播放的视频
    /**
     * Set from the catalog's triggerValue; it is the number of anti-idle face checkpoints placed
     * in each unfinished video.
     */
    private var maxCompareFaceCount = 0 //视频中比对次数上限
    private val videoAndExamList = ArrayList<CourseItem>() //所有视频和考试
    /**
     * Keys are player tick positions where a face check is due; a value turns true once the check
     * at that position has passed.
     */
    internal val faceCheckMap = HashMap<Int, Boolean>() //防空转人脸比对节点

    private var courseFaceCheckDialog: CourseFaceCheckDialog? = null

    internal val playerView by lazy { binding.root.findViewById<CoursePlayerView>(R.id.coursePlayerView)!! }
    internal val adapt = CourseItemAdapt()

    override val binding: ActivityCourseDetailBinding by lazy { ActivityCourseDetailBinding.inflate(layoutInflater) }

    /**
     * Clearing pending callbacks first means a new resume tip gets its own full 10000 ms before it
     * hides, instead of being hidden early by an older timer.
     */
    private fun showBeforeTimeTipLay(startTime: Int) {
        binding.tipLay.setOnClickListener { binding.tipLay.setGone() }
        binding.tipTxv.text = "上次播放到 ${startTime.toPlayTime()}"
        binding.tipLay.setVisible()
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            binding.tipLay.setGone()
        }, 10000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (courseCode.isEmpty() || classCode.isEmpty()) {
            showToast("参数错误！")
            finish()
            return
        }
        if (!InfoBiz.isLogin) {
            showToast("请先登录！")
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        initView()
        initIntent()
    }

    private fun initView() {
        binding.recycleView.addItemDecoration(DividerItemDecoration(this,
            DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(this@CourseDetailActivity,
                R.drawable.bg_recycleview_item_divider)!!)
        })
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        binding.recycleView.itemAnimator = null
        binding.recycleView.adapter = adapt
        // The radio group switches between the description text and the catalog list; the
        // performClick below makes the description the starting view.
        binding.typeGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == binding.detailCB.id) {
                binding.detailTxv.setVisible()
                binding.recycleView.setGone()
            } else {
                binding.detailTxv.setGone()
                binding.recycleView.setVisible()
            }
        }
        binding.detailCB.performClick()
        //监听视频播放
        playerView.setTicketCallback { position, _ ->
            val playItem = currentPlay ?: return@setTicketCallback
            //这里判断下一次人脸比对放哪里了
            val integer = faceCheckMap.filter { it.key > position }.keys.firstOrNull()
            // Progress is sent every 15 ticks (positions 15, 30, 45, and so on). submitVideoTime
            // ignores any position behind the stored playTime.
            if (position % 15 == 0) {
                submitVideoTime(playItem, position, false)
            }
            // A checkpoint fires only while its value is still false, so each position is checked
            // at most once per video. Its key must equal the tick position exactly.
            if (faceCheckMap.containsKey(position) && faceCheckMap[position] != true) {
                showToast("即将开始人脸识别，请做好准备！")
                startFaceCheck(playItem, true, false, position) {
                    faceCheckMap[position] = true
                    playerView.endFaceCheck()
                }
            }
        }
        // The resume tip appears only for unfinished items that have a positive saved playTime.
        playerView.setOnStartPlayCall {
                currentPlay?.takeIf { !it.isStudyDone }?.playTime?.takeIf { it > 0 }?.let { playTime ->
                showBeforeTimeTipLay(playTime)
            }
        }
        playerView.setOnCompleteCall {
            // Reports the full duration with the finished flag, so the server can mark the video
            // as studied.
            submitVideoTime(currentPlay, playerView.duration, true)
            //最后一项播放完毕且其余内容全部学习完毕，弹框提示全部学习完毕
            if (currentPlay == videoAndExamList.lastOrNull() &&
                videoAndExamList.filter { it != currentPlay }.all { it.isStudyDone }) {
                MXDialog.confirm(this, "恭喜你完成本课程全部学习内容", null, "返回首页",
                    cancelable = false, callback = { finish() })
            } else {
                // Otherwise the item after the current one is offered. A next item that is neither
                // video nor exam gets no prompt.
                val index = videoAndExamList.indexOf(currentPlay)
                val nextPlay = videoAndExamList.getOrNull(index + 1)
                if (nextPlay != null) {
                    when {
                        nextPlay.isVideoType -> {
                            MXDialog.confirm(this, "本视频播放完毕\n即将播放${nextPlay.title}", null, "播放",
                                callback = {
                                    if (it) startPlayVideoItem(nextPlay, true)
                                })
                        }
                        nextPlay.isExamType -> {
                            MXDialog.confirm(this, "本视频播放完毕，是否开始考试？", null, "开始考试",
                                callback = {
                                    if (it) openExamInfo(nextPlay)
                                })
                        }
                    }
                } else showToast("视频播放完成！")
            }
        }
        // Top and center rows are group nodes: expanding inserts their direct children right after
        // the row, and collapsing removes every descendant. Other rows open their resource.
        adapt.itemClick = { _, record ->
            if (record.type == CourseItem.TYPE_TOP || record.type == CourseItem.TYPE_CENTER) {
                if (record.isShowChildren) removeChildren(record)
                else record.children?.let {
                    adapt.list.addAll(adapt.list.indexOf(record) + 1, it)
                }
                record.isShowChildren = !record.isShowChildren
                adapt.notifyDataSetChanged()
            } else onCourseOpen(record)
        }
    }

    private fun onCourseOpen(record: CourseItem) {
        //检查是否需要按照顺序学习
        if (detailInfo?.studySort == 1) {
            val index = videoAndExamList.indexOf(record).takeIf { it >= 0 } ?: return
            if (!videoAndExamList.subList(0, index).all { it.isStudyDone }) {
                showToast("当前课程需要按顺序学习！")
                return
            }
        }
        when (record.resType) {
            CourseItem.RES_TYPE_EXAM -> {
                MXDialog.confirm(this, "确认开始考试？", null, "开始考试", callback = { if (it) openExamInfo(record) })
            }
            CourseItem.RES_TYPE_VIDEO -> {
                startPlayVideoItem(record, true)
                adapt.notifyDataSetChanged()
            }
            CourseItem.RES_TYPE_COURSE, CourseItem.RES_TYPE_IMG -> {
                // Courseware and image items are handed to the system with an ACTION_VIEW intent.
                // Any exception, such as no app able to open the link, shows a toast instead of
                // crashing.
                kotlin.runCatching {
                    val url = if (record.resType == CourseItem.RES_TYPE_COURSE) {
                        record.coursewareUrl
                    } else if (record.resType == CourseItem.RES_TYPE_IMG) {
                        record.imgUrl
                    } else null
                    if (url != null) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }.exceptionOrNull()?.let {
                    it.printStackTrace()
                    showToast("打开系统下载失败！")
                }
            }
            else -> {}
        }
    }

    /**
     * Items without an examId are ignored. The item is kept in currentExamItem so that
     * ExamInfoActivity's callback can set its grade and status to "2" locally and refresh the
     * list.
     */
    internal fun openExamInfo(item: CourseItem) {
        val examId = item.examId ?: return
        currentExamItem = item
        ExamInfoActivity.open(this, examId, detailInfo?.courseCode, detailInfo?.courseName,
            item.bizCode, item.title, item.parentCode, item.parentTitle) {
            currentExamItem?.apply {
                examGrade = "2"
                examStatus = "2"
            }
            adapt.notifyDataSetChanged()
        }
    }

    /**
     * Walks the tree depth-first and resets each child's expanded flag, so a later expand shows
     * only direct children again.
     */
    private fun removeChildren(record: CourseItem) {
        record.children?.forEach {
            it.isShowChildren = false
            adapt.list.remove(it)
            removeChildren(it)
        }
    }

    private fun initIntent() {
        showProgress()
        // Both tasks are created before either get() is called. The student profile is stored as a
        // side effect, and the catalog result is passed to the success callback.
        createObservable {
            val studentInfoFutureTask = createFutureTask { UserBiz.getStudentInfo() }
            val detailFutureTask = createFutureTask { ClassBiz.courseCatalog(courseCode, classCode) }
            studentInfo = studentInfoFutureTask.get()
            detailFutureTask.get()
        }.bind(scope, {
            detailInfo = it.data
            it.data?.let {
                binding.coursePosterImg.setVisible()
                BitmapHelp.displayImage(it.sectionPoster, playerView.posterImageView)
                binding.detailTxv.text = Html.fromHtml(if (TextUtils.isEmpty(it.courseDesc)) "暂无" else it.courseDesc)
                binding.courseNameTxv.text = it.courseName
                val sb = StringBuilder()
                sb.append("${it.stuNum}人学过 ")
                sb.append(" |  ")
                sb.append("共${it.totalHours}课时 ")
                sb.append(" |  ")
                sb.append(it.trainGradeDesc)
                binding.courseInfoTxv.text = sb
                // Stored for startPlayVideoItem, which uses it when building checkpoints.
                maxCompareFaceCount = it.triggerValue
            }
            adapt.list.clear()
            it.list?.let { list -> adapt.list.addAll(list) }
            videoAndExamList.run {
                clear()
                addAll(it.videoAndExamList)
            }
            //获取播放的资源，没有播放记录时默认显示详情
            var noPlayRecord = true
            var playItem: CourseItem? = null
            for (v in videoAndExamList) {
                if (v.playTime > 0) noPlayRecord = false
                if (playItem == null && v.playTime < v.videoTimeLength - 5) {
                    playItem = v
                }
            }
            (if (noPlayRecord) binding.detailCB else binding.listCB).performClick()
            // The poster click goes through onCourseOpen, so the order rule and the item's own
            // type still apply.
            if (playItem != null) binding.coursePosterImg.setOnClickListener {
                onCourseOpen(playItem)
            }
            adapt.notifyDataSetChanged()
            dismissProgress()
        }, {
            showToast("加载详情失败！")
            finish()
        })
    }

    override fun onStart() {
        super.onStart()
        // The player follows the activity's visibility; on stop it is notified before the
        // superclass runs.
        playerView.onActivityOnStart()
    }

    override fun onStop() {
        playerView.onActivityOnStop()
        super.onStop()
    }

    override fun onBackPressed() {
        // Back first leaves full screen. Otherwise, if any item is unfinished, it asks first, and
        // only the confirm button closes the screen.
        if (playerView.isFullScreen()) playerView.gotoNormalScreen()
        else {
            if (videoAndExamList.any { !it.isStudyDone }) {
                MXDialog.confirm(this, "本课程还有未完成的内容，\n记得学完哦~", null, "晚点再来", "继续看看",
                    callback = { if (it) finish() })
            } else finish()
        }
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        // Releases every player when the screen is destroyed.
        MXVideo.releaseAll()
        super.onDestroy()
    }

    internal fun startPlayVideoItem(record: CourseItem, startPlay: Boolean = false) {
        // Stops any current playback, clears old checkpoints and closes an open check dialog
        // before deciding whether the new video needs a face check.
        MXVideo.stopAll()
        faceCheckMap.clear()
        courseFaceCheckDialog?.dismiss()
        binding.coursePosterImg.setGone()
        val isComplete = record.isStudyDone
        fun playVideoRunnable() {
            adapt.currentPlay = record
            currentPlay = record
            //如果有历史记录则跳到历史记录的时间点
            val startPlayTime = if (isComplete) 0 else max(record.playTime, 0)
            playerView.apply {
                setShowSeekBar(isComplete)
                setPlaySource(record.videoUrl, record.title, startPlayTime)
                if (startPlay) startPlay()
            }
            //设置防空转比对节点
            if (!isComplete && record.remainPreventHootCount > 0 && maxCompareFaceCount > 0) {
                // Checkpoints are spread evenly and none falls at the end. For example, length 600
                // with 2 checks gives a spacing of 200 and checkpoints at 200 and 400, using
                // integer division.
                val duration = record.videoTimeLength / (maxCompareFaceCount + 1)
                for (index in 1..maxCompareFaceCount) {
                    faceCheckMap[index * duration] = false
                }
            }
            adapt.notifyDataSetChanged()
        }
        //进入课程是否需要进行人脸识别
        if (record.playTime == 0 && record.needFaceValid == true && record.hasRecordFaceValid == false) {
            startFaceCheck(record, true, true, 0) {
                record.hasRecordFaceValid = true
                playVideoRunnable()
            }
        } else if (record.playTime > 5 && record.playTime < record.videoTimeLength &&
            record.videoReenterFace == true) {
            startFaceCheck(record, false, false, record.playTime) {
                playVideoRunnable()
            }
        } else playVideoRunnable()
    }

    /**
     * @param needSubmitResultToServer 是否需要请求到后台
     * @param isFirsTimeFaceCheck 是否第一次人脸校验
     * @param popUpsTime 从视频的第几秒开始人脸识别
     * @param successCall 成功回调
     */
    @Synchronized
    private fun startFaceCheck(courseItem: CourseItem, needSubmitResultToServer: Boolean,
                               isFirsTimeFaceCheck: Boolean, popUpsTime: Int, successCall: (() -> Unit)? = null) {
        // A request made while a dialog is showing is dropped, and its successCall never runs.
        if (courseFaceCheckDialog?.isShowing == true) {
            return
        }
        playerView.startFaceCheck()
        // A failed check shows a toast and closes the whole screen; a passed check runs
        // successCall.
        courseFaceCheckDialog = CourseFaceCheckDialog(this, studentInfo!!, courseItem,
            needSubmitResultToServer, isFirsTimeFaceCheck, popUpsTime) {
            if (it) {
                successCall?.invoke()
            } else {
                showToast("人脸校验失败！")
                finish()
            }
        }.apply { show() }
    }

    /**
     * 提交视频学习时长
     * @param currentPlay 当前播放到的视频
     * @param playTime 当前观看时长
     * @param isStudyFinish 视频是否已做标记为学习完成
     */
    private fun submitVideoTime(currentPlay: CourseItem?, playTime: Int, isStudyFinish: Boolean) {
        // Because older positions are rejected, the stored playTime only moves forward.
        // tempStudyHour is the new study time, for example 45 - 30 = 15.
        if (currentPlay == null) return
        if (playTime < currentPlay.playTime) {
            return
        }
        val packageCode = currentPlay.packageCode
        val classCode = classCode
        val courseCode = courseCode
        val bizCode = currentPlay.bizCode
        val parentCode = currentPlay.parentCode
        val tempStudyHour = abs(playTime - currentPlay.playTime) //本次学习时长差值
        var isTopLimit = false
        createObservable {
            // The daily limit is queried first. If it has been reached, no progress is sent, the
            // video stops and a dialog that cannot be cancelled closes the screen.
            isTopLimit = ClassBiz.selStudyHourLimit(classCode) ?: false
            if (isTopLimit) AnyResult() else ClassBiz.submitVideoStudyInfo(packageCode, classCode,
                courseCode, bizCode, playTime, tempStudyHour, parentCode, isStudyFinish)
        }.bind(scope, {
            if (isTopLimit) {
                MXVideo.stopAll()
                MXDialog.confirm(this, "当天学习时长已超过限制，今天不能再学习视频资源。",
                    null, "我知道了", cancelable = false, callback = { finish() })
            } else if (it.success()) {
                // The local playTime changes only after a successful submit, so the next
                // difference is measured from the last accepted position.
                currentPlay.playTime = playTime
                adapt.notifyItemChanged(adapt.list.indexOf(currentPlay))
            }
        })
    }

}
