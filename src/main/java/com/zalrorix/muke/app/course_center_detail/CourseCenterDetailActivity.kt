/*
 * Shows one course-centre course: it loads the student profile and the course detail, fills the
 * poster, introduction and an expandable chapter list, and lets the user join the course, watch
 * videos, open exams or open file links. onCreate checks the course code and login first, then
 * initView registers every list and player callback before initIntent fills the data those
 * callbacks read. currentPlay ties list clicks to the player's ticket and completion callbacks,
 * videoAndExamList sets the auto-advance order, and detailInfo.hasJoinCourse decides whether the
 * six-minute trial limit applies.
 */
package com.zalrorix.muke.app.course_center_detail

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
import androidx.recyclerview.widget.RecyclerView
import com.zalrorix.muke.R
import com.zalrorix.muke.adapts.CourseCenterItemAdapt
import com.zalrorix.muke.app.class_course_detail.ClassCourseBiz
import com.zalrorix.muke.beans.ClassCourseInfo
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.app.exam.ExamInfoActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.createFutureTask
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toPlayTime
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.biz.ClassBiz
import com.zalrorix.muke.biz.CourseCenterBiz
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.ActivityCourseCenterDetailBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.dialog.MXDialog
import com.mx.dialog.tip.MXTipDialog
import com.mx.oblenex.MXVideo
import com.player.CoursePlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class CourseCenterDetailActivity : BaseActivity<ActivityCourseCenterDetailBinding>() {
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Read lazily from the "courseCode" extra; a missing extra yields an empty string, which
     * onCreate rejects before any loading starts.
     */
    private val courseCode: String by lazy {
        intent.extras?.get("courseCode")?.toString() ?: ""
    }
    private var studentInfo: StudentInfoBean? = null
    private var detailInfo: ClassCourseInfo? = null
    //所有可播放的视频和考试
    private val videoAndExamList = arrayListOf<CourseItem>()
    //需要检测的人脸
    private val faceCheckMap = hashMapOf<Int, Boolean>()
    //首个未学完的视频
    private var firstVideo: CourseItem? = null
    //当前播放
    private var currentPlay: CourseItem? = null

    /**
     * Lazy, so the view lookup happens only after the binding has been inflated and set as
     * content.
     */
    private val playerView: CoursePlayerView by lazy {
        binding.root.findViewById(R.id.coursePlayerView)!!
    }

    private val adapt: CourseCenterItemAdapt = CourseCenterItemAdapt()

    companion object {
        // Trims the code before passing it, so stray whitespace never reaches the join or detail
        // requests.
        fun start(context: Context, courseCode: String) {
            context.startActivity(
                Intent(context, CourseCenterDetailActivity::class.java).putExtra(
                    "courseCode", courseCode.trim()
                )
            )
        }
    }

    override val binding: ActivityCourseCenterDetailBinding by lazy {
        ActivityCourseCenterDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both guards call finish and return before initView, so no callbacks are registered and
        // no requests are sent for a bad code or a logged-out user.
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
        initView()
        initIntent()
    }

    private fun initView() {
        //设置列表
        binding.recycleView.addItemDecoration(
            DividerItemDecoration(
                this, RecyclerView.VERTICAL
            ).apply {
                // Sets a custom divider drawable, replacing the decoration's default divider.
                setDrawable(
                    ContextCompat.getDrawable(
                        this@CourseCenterDetailActivity,
                        R.drawable.bg_recycleview_item_divider
                    )!!
                )
            }
        )
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        // With no item animator, the frequent notifyDataSetChanged calls on expand, collapse and
        // playback changes redraw without animation.
        binding.recycleView.itemAnimator = null
        binding.recycleView.adapter = adapt

        //设置切换列表和详情
        binding.typeGroup.setOnCheckedChangeListener { _, id ->
            if (id == binding.detailCB.id) {
                binding.detailTxv.setVisible()
                binding.recycleView.setGone()
            } else {
                binding.detailTxv.setGone()
                binding.recycleView.setVisible()
            }
        }
        // Clicking checks the details button, which runs the group listener above, so the
        // introduction is the starting tab until initIntent picks one.
        binding.detailCB.performClick()

        //加入课程
        binding.joinClassBtn.setOnClickListener {
            showProgress()
            createObservable {
                CourseCenterBiz.joinCourse(courseCode)
            }.bind(scope, { jr ->
                if (jr.success()) {
                    //加入成功
                    binding.joinClassBtn.setGone()
                    // Marking the local detail as joined lifts the trial check in the ticket
                    // callback without reloading the course.
                    detailInfo?.hasJoinCourse = "true"
                    // Passes the joined state to the adapter with the same first-unfinished item
                    // used in initIntent.
                    adapt.setLockItem(firstVideo, true)
                    adapt.notifyDataSetChanged()
                    showToast("加入成功！")
                } else {
                    //加入失败
                    showToast(jr.returnMsg ?: "加入失败！")
                }
                dismissProgress()
            }, {
                showToast("加入失败！")
                dismissProgress()
            })
        }

        //播放器:视频开始播放时的回调
        playerView.setShowSeekBar(true)
        playerView.setOnStartPlayCall {
            currentPlay.let {
                // No resume tip appears for a fresh item or one with no recorded progress, i.e.
                // playTime of 0 or less.
                if (it == null || it.playTime <= 0) return@setOnStartPlayCall
                showBeforeTimeTipLay(it.playTime)
            }
        }
        //播放器:播放票据回调
        val ticketFinishTipDialog = MXTipDialog(this)
        // Runs on each player tick. It enforces the trial limit first and returns early, so no
        // progress is reported after the trial ends.
        playerView.setTicketCallback { ticket, duration ->
            val item = currentPlay ?: return@setTicketCallback

            //视频试看已经结束：未加入的总时长不得超过6分钟
            if (ticket >= 360 && detailInfo?.hasJoinCourse != "true") {
                // Ticks keep arriving while the dialog is open, and this check stops it from being
                // set up and shown again.
                if (ticketFinishTipDialog.isShowing) return@setTicketCallback
                playerView.gotoNormalScreen()
                playerView.stopPlay()
                ticketFinishTipDialog.setCancelable(false)
                ticketFinishTipDialog.setMessage(
                    Html.fromHtml("视频试看结束，如需学习完整课程，请在电脑上登录示例平台官网（www.course-portal.example）注册机构账号开班学习，谢谢！")
                )
                ticketFinishTipDialog.setActionBtn("确认")
                ticketFinishTipDialog.show()
                return@setTicketCallback
            }

            //学习时长：上报 (播放时间大于上次上传的时间才提交）
            if (ticket % ClassCourseBiz.SUBMIT_DIFF == 0 && ticket > item.playTime) {
                createObservable {
                    ClassBiz.submitVideoStudyInfo(
                        item.packageCode,
                        "",
                        courseCode,
                        item.bizCode,
                        ticket,
                        abs(item.playTime - ticket),
                        item.parentCode,
                        false,
                    )
                }.bind(scope, {
                    if (it.success()) {
                        // playTime moves forward only after a successful report, so a failed
                        // report is retried at the next qualifying tick.
                        item.playTime = ticket
                    }
                })
            }
        }
        //播放器:当前视频结束播放
        playerView.setOnCompleteCall {
            //当前播放的视频
            val item = currentPlay ?: return@setOnCompleteCall
            //列表中播放
            val index = videoAndExamList.indexOf(item)
            if (index < 0) return@setOnCompleteCall
            val next = videoAndExamList.getOrNull(index + 1) ?: return@setOnCompleteCall
            showToast("即将开始播放 ${next.title ?: ""}")
            onCourseOpen(next)
        }

        //列表点击打开一个条目
        adapt.setItemClick { _, data ->
            when (data.type) {
                //可展开的目录条目
                0, 1 -> {
                    // Collapsing removes every visible descendant. Expanding inserts only the
                    // direct children right after the parent, one level at a time.
                    if (data.isShowChildren) {
                        removeChildren(data)
                    } else {
                        data.children?.let { adapt.list.addAll(adapt.list.indexOf(data) + 1, it) }
                    }
                    data.isShowChildren = !data.isShowChildren
                    adapt.notifyDataSetChanged()
                }
                else -> {
                    onCourseOpen(data)
                }
            }
        }
    }

    //打开课程
    private fun onCourseOpen(data: CourseItem) {
        // Dispatches on resType: exams need confirmation, videos play at once, courseware and
        // images go to a system viewer, and other types are ignored.
        when (data.resType) {
            //打开考试
            CourseItem.RES_TYPE_EXAM -> {
                MXDialog.confirm(this, "确认开始考试？", "", "开始考试") {
                    if (it) openExamInfo(data)
                }
            }
            //打开播放
            CourseItem.RES_TYPE_VIDEO -> {
                startPlayVideoItem(data, true)
                adapt.notifyDataSetChanged()
            }
            //打开下载
            CourseItem.RES_TYPE_IMG, CourseItem.RES_TYPE_COURSE -> {
                val url = when (data.resType) {
                    CourseItem.RES_TYPE_COURSE -> data.coursewareUrl
                    CourseItem.RES_TYPE_IMG -> data.imgUrl
                    else -> null
                } ?: return
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("打开系统下载失败！")
                }
            }
            else -> {
                return
            }
        }
    }

    //打开考试
    private fun openExamInfo(item: CourseItem) {
        // A null examId returns before the exam screen is opened.
        ExamInfoActivity.open(
            this,
            item.examId ?: return,
            detailInfo?.courseCode,
            detailInfo?.courseName,
            item.bizCode,
            item.title,
            item.parentCode,
            item.parentTitle
        )
    }

    //显示上次播放位置的提示
    private fun showBeforeTimeTipLay(startTime: Int) {
        binding.tipLay.setOnClickListener { binding.tipLay.setGone() }
        binding.tipTxv.text = "上次播放到 ${startTime.toPlayTime()}"
        binding.tipLay.setVisible()
        // Cancels any earlier hide timer, so the tip stays a full ten seconds after the latest
        // show.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({ binding.tipLay.setGone() }, 10 * 1000)
    }

    /**
     * Recursive: each descendant is removed and reset to collapsed, so expanding again shows just
     * one level.
     */
    private fun removeChildren(data: CourseItem) {
        data.children?.forEach {
            it.isShowChildren = false
            adapt.list.remove(it)
            removeChildren(it)
        }
    }

    //加载详情
    private fun initIntent() {
        // Both tasks are created before either result is awaited, and studentInfo is assigned
        // inside the background block so the success callback can use it in the join check.
        showProgress()
        createObservable {
            val studentInfoF = createFutureTask { UserBiz.getStudentInfo() }
            val detailF = createFutureTask { CourseCenterBiz.courseNewSectionDetails(courseCode) }
            studentInfo = studentInfoF.get()
            detailF.get()
        }.bind(scope, {
            detailInfo = it.data
            //课程是否可以显示加入按钮
            ((detailInfo?.provinceList?.contains(studentInfo?.addrProvinceName) == true
                    || detailInfo?.courseType == "COUNTRY_DEVELOP_COURSE")
                    && detailInfo?.hasJoinCourse != "true")
                .let {
                    if (it) binding.joinClassBtn.setVisible()
                }
            //显示课程信息
            it.data?.let { cd ->
                binding.coursePosterImg.setVisible()
                BitmapHelp.displayImage(cd.coursePoster, playerView.posterImageView)
                binding.detailTxv.text = Html.fromHtml(
                    if (TextUtils.isEmpty(cd.introduce)) "暂无" else cd.introduce
                )
                binding.courseNameTxv.setText(cd.courseName)
                binding.courseInfoTxv.setText("${cd.studyCount}人学过  |  共${cd.classHour}课时")
            }
            //显示课程列表
            adapt.list.clear()
            adapt.list.addAll(it.exaList)
            //记录所有可以显示播放的列表（包括考试）
            videoAndExamList.clear()
            videoAndExamList.addAll(it.videoAndExamList)
            //第一个未学完的课
            var showListShow = true
            var firstNoFinishVideo: CourseItem? = null
            videoAndExamList.forEach { item ->
                if (item.playTime > 0) showListShow = false
                // Progress within five units of the length counts as finished: with length 300,
                // playTime 296 is finished while 294 is not.
                if (firstNoFinishVideo == null && item.playTime < item.videoTimeLength - 5) {
                    firstNoFinishVideo = item
                }
            }
            //设置显示列表或者详情：还没开始学习时显示详情
            (if (showListShow) binding.detailCB else binding.listCB).performClick()

            //点击第一个未播放完毕的视频
            val firstVideo = firstNoFinishVideo
            if (firstVideo != null) {
                // With every item finished, the poster gets no click handler.
                binding.coursePosterImg.setOnClickListener { onCourseOpen(firstVideo) }
            }
            //设置第一个视频及是否已加入课程
            this.firstVideo = firstVideo
            adapt.setLockItem(firstVideo, it.data?.hasJoinCourse == "true")
            adapt.notifyDataSetChanged()

            dismissProgress()
        }, {
            showToast("加载详情失败！")
            finish()
        })
    }

    //开始播放视频
    private fun startPlayVideoItem(
        data: CourseItem,
        startPlay: Boolean = false,
    ) {
        // The real URL is fetched on the IO dispatcher; state changes only after a non-blank URL
        // returns, so a failed lookup leaves the current playback untouched.
        scope.launch {
            showProgress("正在获取播放数据...")
            val realUrl = withContext(Dispatchers.IO) { ClassCourseBiz.getRealVideoUrl(data.bizCode) }
            dismissProgress()
            if (!realUrl.isNullOrBlank()) {
                //停止所有视频播放
                MXVideo.stopAll()

                faceCheckMap.clear()
                binding.coursePosterImg.setGone()
                //播放
                adapt.currentPlay = data
                currentPlay = data

                //从当前记录的位置开始：用于重新进入播放
                val startTime = if (data.isStudyFinish != true) data.playTime.coerceAtLeast(0) else 0
                playerView.setPlaySource(realUrl, data.title, startTime)
                if (startPlay) {
                    //开始播放
                    playerView.startPlay()
                }
                adapt.notifyDataSetChanged()
            } else {
                MXDialog.tip(this@CourseCenterDetailActivity, "播放地址错误！")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Forwards the activity lifecycle so the player can react to the screen becoming visible
        // or hidden.
        playerView.onActivityOnStart()
    }

    override fun onStop() {
        playerView.onActivityOnStop()
        super.onStop()
    }

    override fun onBackPressed() {
        // In full screen, back only returns to normal screen; a second press leaves the activity.
        if (playerView.isFullScreen()) {
            playerView.gotoNormalScreen()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Removing pending callbacks stops the delayed tip-hide from touching views after
        // destruction, before all players are released.
        mHandler.removeCallbacksAndMessages(null)
        MXVideo.releaseAll()
        super.onDestroy()
    }
}
