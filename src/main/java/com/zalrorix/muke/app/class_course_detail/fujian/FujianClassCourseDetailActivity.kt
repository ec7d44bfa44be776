/*
 * An Android screen that plays the videos and exams of one class course and reports viewing
 * progress to a Fujian supervision service. On creation it checks the class code and the login,
 * wires three tabs (course tree, ratings, questions) and the player callbacks, then loads the
 * detail through the view model into the tree adapter and a flat videoAndExamList. Opening an item
 * saves the previous item's progress, reports a supervision point, initializes the course, checks
 * for a blocking learning activity, resolves the play URL off the main thread and starts the
 * player. While an item plays, the view model's ticket drives heartbeats and the player's tick
 * callback reports every 15 seconds. Completion or a back press ends the study record.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrorix.muke.R
import com.zalrorix.muke.app.class_course_detail.adapts.ClassCourseItemAdapt
import com.zalrorix.muke.app.class_course_detail.adapts.ClassCourseQuestionAdapt
import com.zalrorix.muke.app.class_course_detail.adapts.ClassCourseScoreAdapt
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.app.class_course_detail.ClassCourseAddScoreDialog
import com.zalrorix.muke.app.class_course_detail.dialog.ClassQuestionAddScoreDialog
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.ActivityClassCourseDetailBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.PermissionUtils
import com.mx.dialog.MXDialog
import com.mx.oblenex.beans.MXState
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

class FujianClassCourseDetailActivity : BaseActivity<ActivityClassCourseDetailBinding>() {
    /**
     * The item whose video is loaded. It stays null until startPlayVideoItem passes all its
     * checks, and every player callback returns early while it is null.
     */
    internal var currentPlay: CourseItem? = null
    internal val detailVM: FujianClassCourseDetailVM by lazy {
        FujianClassCourseDetailVM(this)
    }
    /**
     * Flat list of playable items from the detail, used to choose which item the poster image
     * opens.
     */
    internal val videoAndExamList = ArrayList<CourseItem>()
    /**
     * Holds the visible course tree; expanding a node inserts its children into this adapter's
     * list.
     */
    internal val adapt = ClassCourseItemAdapt()
    private val plAdapt: ClassCourseScoreAdapt by lazy {
        ClassCourseScoreAdapt(detailVM.scoreList)
    }
    private val questionAdapt: ClassCourseQuestionAdapt by lazy {
        ClassCourseQuestionAdapt(detailVM.questionList)
    }
    public override val binding: ActivityClassCourseDetailBinding by lazy {
        ActivityClassCourseDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty class code closes the screen before any view or callback is set up.
        if (detailVM.classCode.isEmpty()) {
            showToast("参数错误！")
            finish()
            return
        }
        // A user who is not logged in is sent to the login screen and this screen closes.
        if (!InfoBiz.isLogin) {
            showToast("请先登录！")
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        // initView runs first so the adapters and callbacks exist before initIntent fills them
        // with loaded data.
        initView()
        initIntent()
    }

    private fun initView() {
        binding.run {
            listCB.setOnClickListener {
                mlRecycleView.setVisible()
                discussLay.setGone()
                questionLay.setGone()
            }
            discussCB.setOnClickListener {
                mlRecycleView.setGone()
                questionLay.setGone()
                discussLay.setVisible()
                plAdapt.notifyDataSetChanged()
                // The first rating's avgScore is halved for the star bar, so an avgScore of 8
                // shows 4 stars; with no ratings the bar shows 0.
                avgRatingStar.rating = plAdapt.list.firstOrNull()?.let { it.avgScore / 2f } ?: 0f
                // Rating is offered only once an item has been opened for playback.
                addScoreBtn.visibility = if (currentPlay == null) View.GONE else View.VISIBLE
            }
            questionCB.setOnClickListener {
                mlRecycleView.setGone()
                questionLay.setVisible()
                discussLay.setGone()
            }
            // Selects the course list tab as the initial view.
            listCB.performClick()
            addScoreBtn.setOnClickListener {
                if (currentPlay == null) {
                    showToast("请先选择播放节目！")
                    return@setOnClickListener
                }
                ClassCourseAddScoreDialog(this@FujianClassCourseDetailActivity, detailVM.classCode, currentPlay?.bizCode).show()
            }
            addQuestionBtn.setOnClickListener {
                // The question dialog always uses the first entry of detailInfo.list, not the item
                // that is playing.
                val item = detailVM.detailInfo?.list?.firstOrNull()
                ClassQuestionAddScoreDialog(this@FujianClassCourseDetailActivity, detailVM.classCode, item?.courseCode, item?.bizCode).show()
            }

            val icls = DividerItemDecoration(this@FujianClassCourseDetailActivity, DividerItemDecoration.VERTICAL)
            icls.setDrawable(ContextCompat.getDrawable(this@FujianClassCourseDetailActivity, R.drawable.bg_recycleview_item_divider)!!)
            mlRecycleView.addItemDecoration(icls)
            mlRecycleView.layoutManager = LinearLayoutManager(this@FujianClassCourseDetailActivity)
            mlRecycleView.itemAnimator = null
            mlRecycleView.adapter = adapt

            plRecycleView.layoutManager = LinearLayoutManager(this@FujianClassCourseDetailActivity)
            plRecycleView.itemAnimator = null
            plRecycleView.adapter = plAdapt

            questionRecycleView.layoutManager = LinearLayoutManager(this@FujianClassCourseDetailActivity)
            questionRecycleView.itemAnimator = null
            questionRecycleView.adapter = questionAdapt

            // Reports only when playTime is a nonzero multiple of 15, so 30 reports and 31 or 0 do
            // not. The item is captured first, so a later switch cannot change which item the
            // launched report names.
            coursePlayerView.setTicketCallback { playTime, _ ->
                val coursePlay = currentPlay ?: return@setTicketCallback

                // 每15秒向福建督学更新一次播放时长
                if (playTime != 0 && playTime % 15 == 0) {
                    scope.launch {
                        updateSupervisePointFromFuJian(coursePlay, playTime, false, "")
                    }
                }
            }
            // The ticket restarts on every start of playback; the player then seeks to the saved
            // position, but only when it is positive.
            coursePlayerView.setOnStartPlayCall {
                detailVM.startTicket()

                val coursePlay = currentPlay ?: return@setOnStartPlayCall
                val playTime = coursePlay.playTime
                if (playTime <= 0) return@setOnStartPlayCall

                scope.launch {
                    coursePlayerView.seekTo(playTime)
                }
            }
            // On completion the study record is closed with the full video length and isSeek set
            // to true.
            coursePlayerView.setOnCompleteCall {
                val coursePlay = currentPlay ?: return@setOnCompleteCall

                scope.launch {
                    detailVM.endStudy(coursePlay, coursePlay.videoTimeLength, true)
                }
            }
            // A pause stops the ticket, and only a change from PAUSE to PLAYING restarts it; other
            // state changes leave it as it is.
            coursePlayerView.setOnStateChangeCall { pre, cur ->
                scope.launch {
                    if (cur == MXState.PAUSE) {
                        detailVM.stopTicket()
                    } else if (pre == MXState.PAUSE && cur == MXState.PLAYING) {
                        detailVM.startTicket()
                    }
                }
            }
            // Playback errors are sent to Bugly together with the user, the class and the current
            // item as JSON; playback is not retried.
            coursePlayerView.setOnErrorListener { source, message ->
                CrashReport.postCatchedException(Exception("播放错误：\nuserBizCode=${InfoBiz.userBizCode}\nclassCode=${detailVM.classCode} \ncurrentPlay=${currentPlay?.let { it.toJson() }} \nsource=$source \nmessage=$message"))
            }

            adapt.setItemClick { _, item ->
                if (item.type != CourseItem.TYPE_TOP && item.type != CourseItem.TYPE_CENTER) {
                    onCourseOpen(item)
                } else {
                    if (item.isShowChildren) {
                        removeChildren(item)
                    } else {
                        item.children?.let {
                            // Only direct children are inserted, right after the node: a node at
                            // index 2 with 3 children puts them at 3 to 5. Deeper levels stay
                            // hidden because removeChildren cleared their flags.
                            adapt.list.addAll(adapt.list.indexOf(item) + 1, it)
                        }
                    }
                    // The flag flips after the list changes, so the next click on this node does
                    // the opposite.
                    item.isShowChildren = !item.isShowChildren
                    adapt.notifyDataSetChanged()
                }
            }
            detailVM.onHeadBeatCall = object : IFujianAttendance {
                // The attendance dialog keeps playback paused until the point is settled.
                override suspend fun onAttendance(info: FujianHeadBeatBase) {
                    withContext(Dispatchers.Main) {
                        FujianAttendanceCheck(this@FujianClassCourseDetailActivity, info).run()
                    }
                }

                // The ticket is stopped once the page finishes, so no further heartbeats are sent.
                override suspend fun onDisableLearn() {
                    withContext(Dispatchers.Main) {
                        FujianDisableLearnNotice(this@FujianClassCourseDetailActivity).run()
                    }
                }
            }
        }
    }

    private fun onCourseOpen(item: CourseItem) {
        scope.launch {
            startPlayVideoItem(item)
        }
    }

    /**
     * Removes descendants depth first and resets each one's isShowChildren, so expanding again
     * shows only one level; a node with null children is skipped.
     */
    private fun removeChildren(item: CourseItem) {
        item.children?.forEach {
            it.isShowChildren = false
            adapt.list.remove(it)
            removeChildren(it)
        }
    }

    private fun initIntent() {
        scope.launch {
            showProgress()
            // On a null result the loading view is dismissed and no list is filled.
            val detail = detailVM.getDetailInfo() ?: run {
                dismissProgress()
                return@launch
            }

            adapt.list.clear()
            adapt.list.addAll(detail.exaList)
            videoAndExamList.clear()
            videoAndExamList.addAll(detail.videoAndExamList)

            adapt.list.firstOrNull()?.run {
                BitmapHelp.displayImage(coursePoster, binding.coursePlayerView.posterImageView)
            }
            // Picks the first item watched to less than 5 units before its end. With a length of
            // 600, an item at 594 counts as unfinished and one at 596 as finished. If every item
            // is finished, the first item is used.
            val item = videoAndExamList.firstOrNull { it.playTime < it.videoTimeLength - 5 } ?: videoAndExamList.firstOrNull()
            item?.let { course ->
                binding.coursePosterImg.setOnClickListener {
                    onCourseOpen(course)
                }
            }
            adapt.notifyDataSetChanged()

            detailVM.classCourseDetail?.let { detail ->
                binding.courseNameTxv.text = detail.className
                // Null counts show as 0 or an empty string, and the text is passed through
                // Html.fromHtml.
                binding.courseInfoTxv.text = Html.fromHtml("已学课时：${detail.stuCount ?: 0}    共${detail.classHour ?: ""}课时    ${detail.trainGrade ?: ""}".trim())
            }

            dismissProgress()
        }
    }

    // 单击播放视频/考试
    internal suspend fun startPlayVideoItem(item: CourseItem) {
        // The previous item's progress is saved only when a learn token exists and the player has
        // moved past the saved playTime. isSeek is true when the position reached the video
        // length.
        currentPlay?.run {
            val playTime = binding.coursePlayerView.position
            if (detailVM.currentLearnToken != null && playTime > currentPlay!!.playTime) {
                showProgress("正在保存播放数据...")
                val isSeek = playTime >= currentPlay!!.videoTimeLength
                detailVM.endStudy(currentPlay!!, playTime, isSeek)
            }
            detailVM.stopTicket()
        }
        // Without a course token this returns before any progress dialog is shown.
        val token = detailVM.courseToken ?: return
        showProgress("正在获取播放数据...")

        // 更新播放时长为0
        if (item.playTime <= 0)
            // An item that was never played first submits a progress of 0.
            detailVM.submitVideoProgress(item, 0)

        // 先对接福建督学相关请求
        val nextCheckPoint = updateSupervisePointFromFuJian(item, item.playTime, true, "")
        // False means the supervision step has already shown its dialog and finished the screen.
        if(!nextCheckPoint) return

        var response = FujianClassCourseBiz.initialize(token, item)
        // A null or failed response shows the server's message, or a fallback text, and stops
        // here.
        if (response == null || !response.success()) {
            dismissProgress()
            MXDialog.tip(currentContext, response?.message ?: "初始化错误！")
            return
        }

        // The returned time range is kept on the view model; if it forbids learning, a blocking
        // tip is shown and the screen closes.
        val learnTime = FujianClassCourseBiz.getLastUnavailableLearningActivityTimeRange(token)
        detailVM.fujianActivityTime = learnTime?.data
        if (detailVM.fujianActivityTime?.isDisableLearn() == true) {
            // 弹框提示不能学习，关闭后finish
            MXDialog.tipSync(currentContext, "当前时间已有其它学习活动，不可进行线上课程学习。")
            finish()
            return
        }

        // The old video stops before the new URL is resolved on the IO dispatcher.
        binding.coursePlayerView.stopPlay()
        val videoUrl = withContext(Dispatchers.IO) {
            playUrl(item)
        }
        if (videoUrl.isNullOrBlank()) {
            dismissProgress()
            MXDialog.tip(currentContext, "播放地址错误！")
            return
        }
        binding.coursePosterImg.setGone()
        // response cannot be null here, because the null and failure cases returned above.
        detailVM.startStudy(item, response!!.data)
        val complete = item.isStudyDone
        adapt.currentPlay = item
        currentPlay = item
        // 已学完的视频允许回退、快进
        val playTime = if (!complete) max(item.playTime, 0) else 0
        // The resumed position becomes the baseline for the next progress submission.
        item.lastSubmitTime = item.playTime
        binding.coursePlayerView.setShowSeekBar(complete)
        binding.coursePlayerView.setPlaySource(videoUrl, item.title, playTime)
        binding.coursePlayerView.startPlay()
        adapt.notifyDataSetChanged()
        dismissProgress()
    }

    /**
     * 福建监管打点
     * @param isInit 是否初始化
     */
    internal suspend fun updateSupervisePointFromFuJian(item: CourseItem, playTime: Int, isInit: Boolean, pointId: String?): Boolean {
        // Runs on Main and returns true to let playback go on, or false once the screen has been
        // finished. Return code "10008" stops the ticket and the player, shows the message and
        // finishes. A call with isInit false returns true after the update. On init with a
        // returned pointId and a course token, the point is checked (result "1" counts as passed),
        // the study time is reported with that outcome, a dialog is shown and the screen finishes.
        // A null check result lets playback continue.
        return withContext(Dispatchers.Main){
            // 更新播放时长
            val response = FujianClassCourseBiz.updateSupervisePointFromFuJian(detailVM.classCode, item.bizCode, playTime, isInit, pointId)
            // 超时重新学习
            if (response != null && response.returnCode == "10008") {
                detailVM.stopTicket()
                binding.coursePlayerView.stopPlay()
                MXDialog.tipSync(this@FujianClassCourseDetailActivity, response.returnMsg ?: "应监管要求，该视频因监管超时学时重置，请重新进入页面重学")
                finish()
                return@withContext false
            }

            val courseToken = detailVM.courseToken
            val data = response?.returnData as HashMap<String, Any>?
            val lastPointId = data?.get("pointId")?.toString().orEmpty()
            if (!isInit || lastPointId.isBlank() || courseToken == null) return@withContext true

            // 初始化时查询当前是否通过监督
            val supervisePointResponse = FujianClassCourseBiz.supervisePoint(courseToken, lastPointId) ?: return@withContext true
            val isSupervise = supervisePointResponse.data?.result == "1"
            val responseReq = FujianClassCourseBiz.updateStudyTimeFromFuJian(detailVM.classCode, item.bizCode, playTime, isSupervise)
            // 展示结果弹框
            MXDialog.tipSync(this@FujianClassCourseDetailActivity, responseReq?.returnMsg ?: "应福建监管要求，监管验证不通过/超时，则本次学习时长无效，需重置到上次学习")
            finish()
            return@withContext false
        }
    }

    override fun onStart() {
        super.onStart()
        // The player follows the activity's visible lifecycle.
        binding.coursePlayerView.onActivityOnStart()
    }

    override fun onStop() {
        binding.coursePlayerView.onActivityOnStop()
        super.onStop()
    }

    /**
     * While playing, a back press first leaves full screen. Otherwise it stops the ticket, saves
     * the position and finishes only after endStudy returns. Without playback or a current item,
     * the default back action runs.
     */
    override fun onBackPressed() {
        if (binding.coursePlayerView.isPlaying) {
            val playTime = binding.coursePlayerView.position
            if (binding.coursePlayerView.isFullScreen()) {
                binding.coursePlayerView.gotoNormalScreen()
                return
            }

            currentPlay?.run {
                showProgress("正在保存播放数据...")
                detailVM.stopTicket()
                scope.launch {
                    val isSeek = playTime >= videoTimeLength
                    detailVM.endStudy(this@run, playTime, isSeek)
                    finish()
                }
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The callback is cleared before the ticket stops, so the view model no longer calls into
        // this activity.
        detailVM.onHeadBeatCall = null
        detailVM.stopTicket()
        binding.coursePlayerView.release()
        super.onDestroy()
    }

    companion object {
        fun start(activity: BaseActivity<*>, classCode: String) {
            // The screen opens only after camera and storage permissions are granted, and the
            // class code travels as the "classCode" extra.
            PermissionUtils.request(activity, PermissionUtils.CAMERA + PermissionUtils.STORAGE) { granted ->
                if (granted) {
                    activity.startActivity(Intent(activity, FujianClassCourseDetailActivity::class.java).apply {
                        putExtra("classCode", classCode)
                    })
                }
            }
        }
    }
}
