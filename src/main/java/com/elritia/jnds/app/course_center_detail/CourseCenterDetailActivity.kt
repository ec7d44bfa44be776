/*
 * Shows the detail screen for one course, identified by the courseCode extra. initIntent fetches
 * the student profile and the course section details in parallel, then fills the header and intro
 * text and builds the resource list. Tapping a list item either expands or collapses it, or opens
 * it as a video, an exam, or a courseware or image link. currentPlay is set by initAfterUrl and
 * read by the player callbacks, which save progress, end the preview for users who have not
 * joined, and move on to the next item when playback completes. videoAndExamList holds the flat
 * play order, while adapt.list holds the rows currently shown.
 */
package com.elritia.jnds.app.course_center_detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritia.jnds.R
import com.elritia.jnds.adapts.CourseCenterItemAdapt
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
import com.elritia.jnds.beans.ClassCourseInfo
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.beans.StudentInfoBean
import com.elritia.jnds.biz.ClassBiz
import com.elritia.jnds.biz.ClassCourseBiz
import com.elritia.jnds.biz.CourseCenterBiz
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.dialog.TipDialog
import com.elritia.jnds.utils.BitmapHelp
import com.mx.oblenex.MXVideo
import com.player.CoursePlayerView
import kotlinx.android.synthetic.main.activity_course_center_detail.*
import kotlin.math.abs

class CourseCenterDetailActivity : BaseActivity() {
    private var currentPlay: CourseItem? = null
    /**
     * Falls back to an empty string when the extra is missing, and onCreate then finishes the
     * screen.
     */
    private val courseCode by lazy { intent.extras?.get("courseCode")?.toString() ?: "" }
    var detailInfo: ClassCourseInfo? = null
    /**
     * Flat ordered list used only to find the next item after playback completes. It is separate
     * from adapt.list, which changes as groups expand and collapse.
     */
    private val videoAndExamList = ArrayList<CourseItem>()

    private val playerView: CoursePlayerView by lazy { findViewById(R.id.coursePlayerView) }
    val adapt = CourseCenterItemAdapt()
    private val mHandler = Handler()
    var firstVideo: CourseItem? = null
    private var studentInfo: StudentInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both checks run before setContentView, so a bad or logged-out launch finishes without
        // inflating any views.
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
        setContentView(R.layout.activity_course_center_detail)
        initView()
        initIntent()
    }

    private fun initView() {
        recycleView.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(this@CourseCenterDetailActivity,
                R.drawable.bg_recycleview_item_divider)!!)
        })
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.itemAnimator = null
        recycleView.adapter = adapt

        typeGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == detailCB.id) {
                detailTxv.setVisible()
                recycleView.setGone()
            } else {
                detailTxv.setGone()
                recycleView.setVisible()
            }
        }
        // Triggers the checked-change listener once, so the detail text starts visible and the
        // list starts hidden before any data loads.
        detailCB.performClick()

        joinClassBtn.setOnClickListener {
            showProgress()
            createObservable { CourseCenterBiz.joinCourse(courseCode) }
                .bind(this@CourseCenterDetailActivity, {
                    if (it.success()) {
                        joinClassBtn.setGone()
                        // hasJoinCourse is a string flag, and every check compares it with "true".
                        // Setting it here also lifts the 360 limit in the tick callback.
                        detailInfo?.hasJoinCourse = "true"
                        // Unlocks the first unfinished video chosen in initIntent, now that the
                        // user has joined.
                        adapt.setLockItem(firstVideo, true)
                        adapt.notifyDataSetChanged()
                        showToast("加入成功！")
                    } else
                        showToast(it.returnMsg ?: "加入失败！")
                    dismissProgress()
                }, {
                    showToast("加入失败！")
                    dismissProgress()
                })
        }

        playerView.setShowSeekBar(true)
        playerView.setOnStartPlayCall {
            // The "last played at" tip appears only when a saved position exists, that is, when
            // playTime is above zero.
            val startTime = currentPlay?.playTime ?: return@setOnStartPlayCall
            if (startTime <= 0) return@setOnStartPlayCall
            showBeforeTimeTipLay(startTime)
        }
        val dialog = TipDialog(this)
        // The dialog is created once and reused, so the isShowing guard keeps later ticks from
        // showing it again.
        playerView.setTicketCallback { duration, playTime ->
            val item = currentPlay ?: return@setTicketCallback
            Log("当前播放：$duration s  最长播放：$playTime s  ${duration.toFloat() / playTime} ")
            // If the user has not joined, playback is forced out of full screen and stopped once
            // duration reaches 360, whatever the saved progress.
            if (duration >= 360 && detailInfo?.hasJoinCourse != "true") {
                if (dialog.isShowing) return@setTicketCallback
                playerView.gotoNormalScreen()
                playerView.stopPlay()
                dialog.setCancelable(false)
                dialog.setMessageText("试看结束，本视频暂不支持完整播放。")
                dialog.setRightBtn("确认", Color.parseColor("#4367FD")) {}
                dialog.show()
                return@setTicketCallback
            }
            // Progress is reported only on multiples of 15 that go past the saved position. For
            // example, with playTime 30 a tick of 45 submits a delta of 15 and, on success,
            // playTime becomes 45. A tick of 44 or 30 is skipped.
            if (duration % 15 != 0 || duration <= item.playTime) return@setTicketCallback
            createObservable {
                ClassBiz.submitVideoStudyInfo(item.packageCode,
                    "",
                    courseCode,
                    item.bizCode,
                    duration,
                    abs(item.playTime - duration),
                    item.parentCode,
                    false)
            }.bind(this@CourseCenterDetailActivity, {
                if (it.success()) item.playTime = duration
            })
        }
        playerView.setOnCompleteCall {
            val oldItem = currentPlay ?: return@setOnCompleteCall
            // The next entry in videoAndExamList is opened. If it is an exam, the confirm dialog
            // appears instead of playback. The last item or an unknown item stops here.
            val oldItemIndex = videoAndExamList.indexOf(oldItem)
            if (oldItemIndex < 0) return@setOnCompleteCall
            val newItem = videoAndExamList.getOrNull(oldItemIndex + 1) ?: return@setOnCompleteCall
            showToast("即将开始播放 ${newItem.title ?: ""}")
            onCourseOpen(newItem)
        }

        adapt.setItemClick { _, item ->
            if (item.type == 0 || item.type == 1) {//折叠项
                if (item.isShowChildren) {
                    removeChildren(item)
                } else {
                    item.children?.let { children ->
                        adapt.list.addAll(adapt.list.indexOf(item) + 1, children)
                    }
                }
                item.isShowChildren = !item.isShowChildren
                adapt.notifyDataSetChanged()
            } else {
                onCourseOpen(item)
            }
        }
    }

    private fun onCourseOpen(item: CourseItem) {
        when (item.resType) {
            "TYPE_VIDEO" -> {
                startPlayVideoItem(item, true)
                adapt.notifyDataSetChanged()
            }
            "TYPE_EXAM" -> {
                TipDialog(this).apply {
                    setMessageText("确认开始考试？")
                    setRightBtn("开始考试", Color.RED) {
                        openExamInfo(item)
                    }
                    setLeftBtn("取消")
                    show()
                }
            }
            "TYPE_COURSE", "TYPE_IMG" -> {
                // The inner when repeats the outer branch, so path is the courseware URL or the
                // image URL. A null path does nothing.
                val path: String? = when (item.resType) {
                    "TYPE_COURSE" -> {
                        item.coursewareUrl
                    }
                    "TYPE_IMG" -> {
                        item.imgUrl
                    }
                    else -> null
                }
                path ?: return
                try {
                    // The URL is handed to any app that handles ACTION_VIEW. If no app can take
                    // it, the exception is caught and a toast is shown.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(path)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("打开系统下载失败！")
                }
            }
        }
    }

    private fun openExamInfo(item: CourseItem) {
        // A null examId returns before anything is launched. The result comes back under request
        // code 119.
        startActivityForResult(Intent(this, ExamInfoActivity::class.java)
            .putExtra("testId", item.examId ?: return)
            .putExtra("circleCourseCode", detailInfo?.courseCode)
            .putExtra("circleCourseName", detailInfo?.courseName)
            .putExtra("courseResourceCode", item.bizCode)
            .putExtra("courseResourceName", item.title)
            .putExtra("courseSectionCode", item.parentCode)
            .putExtra("courseSectionName", item.parentTitle),
            119)
    }

    private fun showBeforeTimeTipLay(startTime: Int) {
        tipLay.setOnClickListener {
            tipLay.setGone()
        }
        tipTxv.text = "上次播放到 ${toPlayTime(startTime)}"
        tipLay.setVisible()
        // Cancels any earlier hide timer, so each new start gives the tip the full 10 seconds.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            tipLay.setGone()
        }, 10_000)
    }

    /**
     * Removes the whole subtree. Each child is also marked collapsed, so re-expanding a parent
     * shows only its direct children.
     */
    private fun removeChildren(item: CourseItem) {
        item.children?.forEach { child ->
            child.isShowChildren = false
            adapt.list.remove(child)
            removeChildren(child)
        }
    }

    private fun initIntent() {
        showProgress()
        createObservable {
            // Both requests run at the same time. studentInfo is assigned off the main thread
            // before the detail result is returned to the success callback.
            val ff1 = createFutureTask { UserBiz.getStudentInfo() }
            val ff2 = createFutureTask { CourseCenterBiz.courseNewSectionDetails(courseCode) }
            studentInfo = ff1.get()
            ff2.get()
        }.bind(this@CourseCenterDetailActivity, {
            detailInfo = it.data
            // The join button appears only when the student's province is the one named here, the
            // course type matches, the course lists that province, and the user has not joined
            // yet.
            if (studentInfo?.addrProvinceName == "天津") {
                if (detailInfo?.courseType == "KEEP_JOB_STABLE" && detailInfo?.provinceList?.contains("天津") == true) {
                    //稳岗项目
                    if (detailInfo?.hasJoinCourse != "true") {
                        //未加入
                        joinClassBtn.setVisible()
                    }
                }
            }
            it.data?.let { detail ->
                coursePosterImg.setVisible()
                BitmapHelp.displayImage(detail.coursePoster, playerView.posterImageView)
                detailTxv.text =
                    Html.fromHtml(if (detail.introduce.isNullOrEmpty()) "暂无" else detail.introduce)
                courseNameTxv.text = detail.courseName
                courseInfoTxv.text = "${detail.studyCount}人学过  |  共${detail.classHour}课时"
            }

            // The adapter starts with it.exaList, while auto-advance uses the separate
            // it.videoAndExamList.
            adapt.list.clear()
            adapt.list.addAll(it.exaList)
            videoAndExamList.clear()
            videoAndExamList.addAll(it.videoAndExamList)
            var firstVideo: CourseItem? = null
            var showDetail = true
            // Any saved progress switches the screen to the list tab. The first video with
            // playTime below its length minus 5 becomes the resume target. For example, length 600
            // with playTime 596 counts as finished, while 590 is picked.
            videoAndExamList.forEach { video ->
                if (video.playTime > 0) showDetail = false
                if (firstVideo == null && video.playTime < video.videoTimeLength - 5) firstVideo = video
            }

            if (showDetail) detailCB.performClick()
            else listCB.performClick()

            firstVideo?.let { first ->
                coursePosterImg.setOnClickListener { onCourseOpen(first) }
            }
            this@CourseCenterDetailActivity.firstVideo = firstVideo
            // The lock state depends on the first unfinished video and on whether the user has
            // joined. joinClassBtn later unlocks the same item.
            adapt.setLockItem(firstVideo, it.data?.hasJoinCourse == "true")
            adapt.notifyDataSetChanged()
            dismissProgress()
        }, {
            showToast("加载详情失败！")
            finish()
        })
    }

    /**
     * 使用播放地址初始化播放器
     */
    private fun initAfterUrl(item: CourseItem, playUrl: String, isStartAfterInit: Boolean = false) {
        Log("开始播放：${item.toJson()}")
        // Stops every player and clears faceCheckMap before loading the new source, so the
        // previous item stops playing.
        MXVideo.stopAll()
        faceCheckMap.clear()
        coursePosterImg.setGone()
        adapt.setCurrentPlay(item)
        currentPlay = item
        playerView.setPlaySource(playUrl,
            item.title,
            if (item.isStudyDone) 0 else item.playTime.coerceAtLeast(0))
        if (isStartAfterInit)
            playerView.startPlay()
        adapt.notifyDataSetChanged()

    }

    private val faceCheckMap by lazy { HashMap<Int, Boolean>() }

    /**
     * 初始化视频URL
     */
    private fun startPlayVideoItem(item: CourseItem, isStartAfterInit: Boolean = false) {
        if (item.videoUrl == null) return
        // A URL starting with "kttx-push" (case ignored) is not playable directly. It is first
        // resolved through ClassCourseBiz, and playback begins only after that succeeds.
        if (item.videoUrl?.startsWith("kttx-push", true) == true) {
            showProgress("正在获取播放数据...")
            createObservable { ClassCourseBiz.getKttxVideoUrl(item.videoUrl ?: "") }
                .bind(this, {
                    dismissProgress()
                    initAfterUrl(item, it, isStartAfterInit)
                }, {
                    showToast("播放地址错误！")
                    dismissProgress()
                })
        } else {
            initAfterUrl(item, item.videoUrl ?: return, isStartAfterInit)
        }
    }

    override fun onStart() {
        super.onStart()
        playerView.onActivityOnStart()
    }

    override fun onStop() {
        // The player is notified before the superclass stop runs.
        playerView.onActivityOnStop()
        super.onStop()
    }

    override fun onBackPressed() {
        // In full screen, back only leaves full screen. A second press closes the screen.
        if (playerView.isFullScreen()) {
            playerView.gotoNormalScreen()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Drops the pending tip-hide callback and releases all players, so nothing touches this
        // activity after it is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        MXVideo.releaseAll()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, courseCode: String) {
            // The code is trimmed before it is put in the extra, which onCreate later reads
            // through courseCode.
            context.startActivity(Intent(context,
                CourseCenterDetailActivity::class.java).putExtra("courseCode",
                courseCode.trim()))
        }
    }

}
