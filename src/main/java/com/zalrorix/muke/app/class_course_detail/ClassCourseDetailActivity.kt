/*
 * Hosts the study screen for one class course. onCreate rejects a missing course code or a
 * logged-out user, then initView wires the lists and the player callbacks, and initIntent fills
 * the lists through detailVM. Tapping a leaf item or the poster goes through onCourseOpen, and
 * startPlayVideoItem resolves the video URL, may run a face check first, then sets the source and
 * builds faceCheckTimeList. Each player tick then reads currentPlay, ticketTime and
 * faceCheckTimeList to submit progress, show topic dialogs, run attendance checks, record face
 * video and show the anti-idle dialog.
 */
package com.zalrorix.muke.app.class_course_detail

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalrorix.muke.R
import com.zalrorix.muke.app.class_course_detail.adapts.ClassCourseScoreAdapt
import com.zalrorix.muke.adapts.CourseItemAdapt
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.Log
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.base.toPlayTime
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.ActivityClassCourseDetailBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.dialog.tip.MXTipDialog
import com.mx.starter.MXPermission
import com.mx.oblenex.MXVideo
import com.player.CoursePlayerView
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import kotlin.math.max

class ClassCourseDetailActivity : BaseActivity<ActivityClassCourseDetailBinding>() {
    override val binding by lazy { ActivityClassCourseDetailBinding.inflate(layoutInflater) }

    internal val detailVM by lazy { ClassCourseDetailVM(this) }

    val playerView: CoursePlayerView by lazy { binding.coursePlayerView }

    private val mHandler = Handler()

    /**
     * A missing "classCode" extra becomes an empty string, and onCreate closes the screen when it
     * is empty.
     */
    private val courseCode by lazy { intent.extras?.get("classCode")?.toString() ?: "" }

    /**
     * Set only inside startPlayVideoItem once playback is ready. While it is null, the tick and
     * completion callbacks do nothing and the add-score button stays hidden.
     */
    private var currentPlay: CourseItem? = null

    /**
     * A flat copy of the playable items, kept apart from adapt.list, which holds the expandable
     * tree that the list shows.
     */
    internal val videoAndExamList = ArrayList<CourseItem>()

    /**
     * 防挂机计时，小于0表示未开启
     */
    private var ticketTime = -1

    /**
     * 人脸识别出现的时间结点
     */
    val faceCheckTimeList = ArrayList<Int>()

    val adapt = CourseItemAdapt()

    /**
     * Wraps detailVM.scoreList directly, so entries added to that list appear after
     * notifyDataSetChanged on the discuss tab.
     */
    private val plAdapt by lazy {
        ClassCourseScoreAdapt(detailVM.scoreList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The course code is checked before login, so a bad parameter never opens the login
        // screen.
        if (courseCode.isEmpty()) {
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
        // Listeners and adapters are attached before initIntent loads data, so the load callback
        // finds them ready.
        initView()
        initIntent()
    }

    private fun initView() {
        binding.listCB.setOnClickListener {
            binding.mlRecycleView.setVisible()
            binding.discussLay.setGone()
        }
        binding.discussCB.setOnClickListener {
            binding.mlRecycleView.setGone()
            binding.discussLay.setVisible()
            plAdapt.notifyDataSetChanged()
            // The average comes from the first score entry and is halved for the star bar:
            // avgScore 8 gives 4 stars, and an empty list gives 0.
            binding.avgRatingStar.rating = (plAdapt.list.firstOrNull()?.avgScore
                    ?: 0).toFloat() / 2
            binding.addScoreBtn.visibility = if (currentPlay == null) View.GONE else View.VISIBLE
        }
        // Starts on the chapter list tab, which also hides the discussion layout.
        binding.listCB.performClick()

        binding.addScoreBtn.setOnClickListener {
            if (currentPlay == null) {
                showToast("请先选择播放节目！")
                return@setOnClickListener
            }
            ClassCourseAddScoreDialog(this, courseCode, currentPlay?.bizCode).show()
        }

        binding.mlRecycleView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(this@ClassCourseDetailActivity, R.drawable.bg_recycleview_item_divider)!!)
        })
        binding.mlRecycleView.layoutManager = LinearLayoutManager(this)
        binding.mlRecycleView.itemAnimator = null
        binding.mlRecycleView.adapter = adapt
        binding.plRecycleView.layoutManager = LinearLayoutManager(this)
        binding.plRecycleView.itemAnimator = null
        binding.plRecycleView.adapter = plAdapt

        playerView.setTicketCallback { currentPositionWhenPlaying, duration ->
            val item = currentPlay ?: return@setTicketCallback
            // Only used in the log line below, as the next pending face-check position after the
            // current one.
            val nextFaceCheckTimePos = faceCheckTimeList.firstOrNull { it > currentPositionWhenPlaying }
            this.Log("当前播放：$currentPositionWhenPlaying s  ticketTime=$ticketTime 最长播放：$duration s  ${currentPositionWhenPlaying.toFloat() / duration}  下一次人脸识别播放位置：$nextFaceCheckTimePos")
            // Progress is submitted at every position divisible by ClassCourseBiz.SUBMIT_DIFF,
            // including position 0.
            if (currentPositionWhenPlaying % ClassCourseBiz.SUBMIT_DIFF == 0) {
                scope.launch { submitProgress(item, currentPositionWhenPlaying) }
            }
            // A negative ticketTime turns the anti-idle counter off. Otherwise it counts ticks
            // since the last reset, and the dialog appears at ticks 150, 450, 750 and so on.
            if (ticketTime >= 0) {
                ticketTime += 1
                if (ticketTime % 300 == 150) {
                    startZhenzhouNotify(item, currentPositionWhenPlaying)
                }
            }
            // Called on every tick. startVideoUpload itself decides whether this position is the
            // recording moment.
            startVideoUpload(item, currentPositionWhenPlaying)
            // 弹题
            if (item.topicTimes.contains(currentPositionWhenPlaying)) {
                // The face-check mode starts before the topic dialog opens, and the dialog
                // receives an EndFaceCheckAction.
                playerView.startFaceCheck()
                ClassTopicDialog(this, item, courseCode, currentPositionWhenPlaying, EndFaceCheckAction(this)).show()
            }
            // 人脸识别拍照点
            if (faceCheckTimeList.contains(currentPositionWhenPlaying)) {
                // After a check completes, startAttendenceCheck removes that position from the
                // list, so a finished point does not fire again on later passes.
                startAttendenceCheck(item, currentPositionWhenPlaying)
            }
        }
        playerView.setOnStartPlayCall {
            val startTime = currentPlay?.playTime
            // The resume tip appears only when there is a positive saved position.
            if (startTime == null || startTime <= 0) return@setOnStartPlayCall
            showBeforeTimeTipLay(startTime)
        }
        playerView.setOnCompleteCall {
            val item = currentPlay ?: return@setOnCompleteCall
            scope.launch { saveProgressAndAdvance(item) }
        }
        adapt.setItemClick { _, item ->
            when (item.type) {
                0, 1 -> {
                    if (item.isShowChildren) {
                        removeChildren(item)
                    } else {
                        item.children?.run {
                            // The children are inserted right after the node's first occurrence in
                            // the flat list, which places them under it.
                            adapt.list.addAll(adapt.list.indexOf(item) + 1, this)
                        }
                    }
                    // The flag is flipped only after the list change, so the branch above reads
                    // the state from before the tap.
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
    internal fun onCourseOpen(item: CourseItem) {
        // runCourseOpen is a suspending call, so it runs in the activity scope.
        scope.launch { runCourseOpen(item) }
    }

    /**
     * 打开课件或图片
     */
    internal fun startOpenResource(item: CourseItem) {
        // Only course documents and images are handled. Any other resType does nothing.
        when (item.resType) {
            CourseItem.RES_TYPE_COURSE, CourseItem.RES_TYPE_IMG -> {
                val loadUrl = when (item.resType) {
                    CourseItem.RES_TYPE_COURSE -> {
                        showProgress("正在获取课件...")
                        // The document URL is fetched off the main flow. Success opens it with
                        // ACTION_VIEW, and both outcomes close the progress dialog. The return
                        // below skips the image path.
                        createObservable {
                            runBlocking { findCourseUrl(item) }
                        }.bind(scope, {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showToast("打开系统下载失败！")
                            }
                            dismissProgress()
                        }, {
                            showToast("获取课件失败！")
                            dismissProgress()
                        })
                        return
                    }
                    CourseItem.RES_TYPE_IMG -> {
                        // An image URL is used as it is. A null URL makes the try block return
                        // without opening anything.
                        item.imgUrl
                    }
                    else -> {
                        return
                    }
                }
                try {
                    loadUrl ?: return
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("打开系统下载失败！")
                }
            }
        }
    }

    /**
     * 显示播放提示
     */
    private fun showBeforeTimeTipLay(startTime: Int) {
        binding.tipLay.setOnClickListener {
            binding.tipLay.setGone()
        }
        binding.tipTxv.text = "上次播放到 ${startTime.toPlayTime()}"
        binding.tipLay.setVisible()
        // Clears any pending hide from an earlier tip so the new one stays for the full 10
        // seconds. This also clears every other message on this handler.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({ binding.tipLay.setGone() }, 10000)
    }

    /**
     * 移除子节点
     */
    private fun removeChildren(item: CourseItem) {
        // Recursion removes all visible descendants and resets their flags, so nested nodes are
        // collapsed again when the parent is reopened.
        item.children?.forEach {
            it.isShowChildren = false
            adapt.list.remove(it)
            removeChildren(it)
        }
    }

    private fun initIntent() {
        detailVM.initIntent {
            // The anti-idle counter is enabled (0) only when the class city equals this fixed id.
            // Every other value, including null, disables it (-1).
            ticketTime = if (it.classInfo?.city == "cbdf63faecb211e9ad5d00163e08da4d") {
                0
            } else {
                -1
            }
            adapt.list.clear()
            // The visible tree starts with the top-level exaList nodes only. Children are added
            // when a node is expanded.
            adapt.list.addAll(it.exaList)
            videoAndExamList.clear()
            videoAndExamList.addAll(it.videoAndExamList)
            // The player poster comes from the first top-level item.
            adapt.list.firstOrNull()?.run {
                BitmapHelp.displayImage(coursePoster, playerView.posterImageView)
            }
            var firstItem: CourseItem? = null
            for (course in videoAndExamList) {
                // An item counts as unfinished when its saved position is more than 5 seconds
                // short of its length. With length 600, playTime 594 is unfinished and 595 is
                // finished. If every item is finished, the first item is used.
                if (course.playTime < course.videoTimeLength - 5) {
                    firstItem = course
                    break
                }
            }
            if (firstItem == null) {
                firstItem = videoAndExamList.firstOrNull()
            }
            firstItem?.run {
                // Tapping the poster opens the chosen item through the same path as a list tap.
                binding.coursePosterImg.setOnClickListener {
                    onCourseOpen(this)
                }
            }
            adapt.notifyDataSetChanged()

            detailVM.classCourseDetail?.run {
                binding.courseNameTxv.text = className
                // Null counts show as 0 or an empty string, and the result is trimmed before HTML
                // parsing.
                binding.courseInfoTxv.text = Html.fromHtml("已学课时：${stuCount
                        ?: 0}    共${classHour
                        ?: ""}课时    ${trainGrade ?: ""}".trim())
            }

            dismissProgress()
        }
    }

    /**
     * Leaves full screen, stops all players and shows the poster again, so tapping the poster
     * reopens the current item.
     */
    fun onSubmitProgressError() {
        playerView.gotoNormalScreen()
        MXVideo.stopAll()
        currentPlay?.run {
            binding.coursePosterImg.setOnClickListener {
                onCourseOpen(this)
            }
            binding.coursePosterImg.setVisible()
        }
    }

    /**
     * With play set to false the source is prepared without starting playback.
     */
    internal fun startPlayVideoItem(item: CourseItem, play: Boolean = true) {
        this.Log("开始播放：${item.toJson()}")
        // Every running player is stopped before a new URL is resolved, even when resolution later
        // fails.
        MXVideo.stopAll()
        val initAfterUrl: (String) -> Unit = { videoUrl ->
            if (ticketTime >= 0) {
                ticketTime = 0
            }
            faceCheckTimeList.clear()
            binding.coursePosterImg.setGone()

            detailVM.startStudy(item)

            val finish = item.isStudyDone
            val runAction = {
                adapt.currentPlay = item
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
                    // With integer division, videoTimeLength 600 and intervaltime 3 give a chunk
                    // of 150 and points 150, 300 and 450. A remainPreventHootCount of 2 takes 450
                    // and then 300 from the end. Any count above the number of points stops adding
                    // once the list is empty.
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
                    // The upsTimes points are merged in. The sort keeps the list ascending for the
                    // next-point lookup in the tick callback.
                    faceCheckTimeList.add(upsIter.next())
                }
                faceCheckTimeList.sort()

                adapt.notifyDataSetChanged()
                this.Log("FACE --- startTime=${item.playTime}  endTime=${item.videoTimeLength} 人脸次数：${item.remainPreventHootCount}  提示点：${faceCheckTimeList.toJson()}")
            }
            if (item.needFaceValid == true && !item.hasRecordFaceValid) {
                // 视频第一次播放时的人脸识别
                this.Log("FACE --- 视频第一次播放时的人脸识别:playTime=${item.playTime} -- needFaceValid=${item.needFaceValid}  -- hasRecordFaceValid=${item.hasRecordFaceValid}")
                // This runs when face validation is required and not yet recorded. Success marks
                // it recorded and then starts playback setup.
                detailVM.startFaceCheck(item, 0, true) {
                    item.hasRecordFaceValid = true
                    runAction()
                }
            } else if (item.playTime > 5 && item.playTime < item.videoTimeLength && item.videoReenterFace == true) {
                // 重新进入的人脸识别
                this.Log("FACE --- 重新进入的人脸识别:playTime=${item.playTime} --  videoTimeLength=${item.videoTimeLength}  -- videoReenterFace=${item.videoReenterFace}")
                // A resume in the middle of a video (saved position above 5 and below the length)
                // needs a face check first when videoReenterFace is true.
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
        // URLs starting with "kttx-push", in any letter case, are resolved through findPlayUrl.
        // Any other URL is played as it is.
        if (videoUrl.startsWith("kttx-push", true)) {
            showProgress("正在获取播放数据...")
            createObservable {
                runBlocking { findPlayUrl(item) }
            }.bind(scope, {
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
        // On completion the position is removed so it cannot fire again, face-check mode ends, and
        // progress is submitted one second past the check point.
        playerView.startFaceCheck()
        detailVM.startAttendenceCheck(item, currentPosInPlaying) {
            faceCheckTimeList.remove(currentPosInPlaying)
            playerView.endFaceCheck()
            scope.launch { submitProgress(item, currentPosInPlaying + 1) }
        }
    }

    /**
     * 防挂机提示弹窗
     */
    private fun startZhenzhouNotify(item: CourseItem, currentPosInPlaying: Int) {
        playerView.startFaceCheck()
        // The dialog cannot be cancelled. "继续学习" ends face-check mode, and "退出" closes the
        // activity.
        MXTipDialog(this).apply {
            setCancelable(false)
            setMessage("防挂机弹窗已开启,请点击\"继续学习\"按钮关闭弹窗继续学习!")
            setActionBtn("继续学习", EndFaceCheckAction(this@ClassCourseDetailActivity))
            setCancelBtn("退出") {
                finish()
            }
            show()
        }
    }

    private fun startVideoUpload(item: CourseItem, currentPosInPlaying: Int) {
        // Recording happens at most once per item: never for finished items, items that need no
        // face video, items already recorded, or items with a non-positive length.
        if (item.isStudyDone) return
        if (item.needFaceVideo != true || item.hasRecordFaceVideo) return
        val duration = item.videoTimeLength
        if (duration <= 0) return
        // recordVideoState picks one moment. For a 600-second video, "1" records at 1, "2" at 152,
        // "3" at 202, "4" at 302 and "5" at 570. Any other state never records.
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
                item.hasRecordFaceVideo = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Lifecycle changes are forwarded to the player.
        playerView.onActivityOnStart()
    }

    override fun onStop() {
        playerView.onActivityOnStop()
        super.onStop()
    }

    override fun onBackPressed() {
        // While a video plays in full screen, back leaves full screen instead of closing the
        // screen.
        if (playerView.isPlaying() && playerView.isFullScreen()) {
            playerView.gotoNormalScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Pending tip hides are dropped and every player is released before the activity goes
        // away.
        mHandler.removeCallbacksAndMessages(null)
        MXVideo.releaseAll()
        super.onDestroy()
    }

    companion object {
        fun start(activity: BaseActivity<*>, classCode: String) {
            // Asks for camera and storage permissions, then passes whether all were granted to
            // StartPermissionCallback along with the activity and class code.
            MXPermission.requestPermission(activity, arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { isAllGranted, _ ->
                StartPermissionCallback(activity, classCode)(isAllGranted)
            }
        }
    }
}
