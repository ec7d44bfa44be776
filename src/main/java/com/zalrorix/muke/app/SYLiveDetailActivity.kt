/*
 * Shows a live or recorded session with a video player, an info tab and a discussion tab. On
 * create it checks login, sets up an IM connection through IMBuild, and then loads the session
 * details and user sign on a background observable. From the result it picks the video URL and
 * logs into the IM room only when liveStatus is 1. It then either starts playback or shows a
 * countdown, and ticketRun calls initIntent again once the start time passes. Incoming group
 * messages go into the shared IMData view model and refresh the discussion fragment.
 */
package com.zalrorix.muke.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.TAG
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.beans.IMData
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.LiveRoomBiz
import com.zalrorix.muke.databinding.ActivitySyLiveDetailBinding
import com.zalrorix.muke.fragments.SYLiveDiscussFragment
import com.zalrorix.muke.fragments.SYLiveInfoFragment
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.Global
import com.mx.oblenex.MXVideo
import com.tencent.callback.ILiveCall
import com.tencent.trtc.IMBuild
import java.util.Locale
import kotlin.math.abs

class SYLiveDetailActivity : BaseActivity<ActivitySyLiveDetailBinding>() {

    /**
     * Start time in epoch milliseconds while counting down. It is reset to 0 once that time is
     * reached.
     */
    private var liveStartTime: Long = 0

    /**
     * This is an empty string when the intent has no "ID" extra.
     */
    private val liveId by lazy {
        intent.getStringExtra("ID") ?: ""
    }

    private var mCurrentFragment: BaseFragment<*>? = null

    /**
     * Main-looper handler that runs ticketRun. removeCallbacksAndMessages(null) clears any earlier
     * countdown before a new one is posted.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Activity-scoped view model shared with the fragments. It holds the user id, the IM builder,
     * the live item and the chat messages.
     */
    private val imData by lazy {
        ViewModelProvider(this)[IMData::class.java]
    }

    //需要显示隐藏的rb
    private val btnList: Array<RadioButton> by lazy {
        // Order matters: button i opens fragments[i], so the first button maps to the info
        // fragment and the second to discussion.
        binding.run {
            arrayOf(zbjsRB, tlqRB)
        }
    }

    /**
     * Kept as its own field so the IM callbacks can refresh the discussion fragment directly.
     */
    private val discussFragment by lazy { restored(SYLiveDiscussFragment()) }
    //简介、讨论
    private val fragments by lazy { arrayOf(restored(SYLiveInfoFragment()), discussFragment) }

    override val binding: ActivitySyLiveDetailBinding by lazy {
        ActivitySyLiveDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //设置页面常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // Without login the page closes before any IM or network setup, so the imData fields stay
        // unset.
        if (!InfoBiz.isLogin) {
            showToast("请先登录！")
            finish()
            return
        }
        //设置主题颜色
        setStatusBarColor(Global.mainColor)
        // The IM user id is the business code with a "student_" prefix. The same id is used to
        // request the sign in initIntent.
        imData.userId = "student_" + InfoBiz.userBizCode
        //设置连接器
        imData.imBuild = IMBuild(this, imListener, false)
        imData.imBuild?.init(this)
        //从接口重新获取最新参数
        initIntent()
        //设置视频播放高度
        binding.playLay.post {
            binding.playLay.layoutParams.height = binding.ratioImg.height
            binding.mxVideo.layoutParams.let {
                it as FrameLayout.LayoutParams
                it.height = -1
            }
        }
    }

    //IM链接监听
    private val imListener: ILiveCall = object : ILiveCall() {

        // Marks the room as joined and lets the discussion fragment refresh.
        override fun onIMJoinSuccess() {
            imData.joinRoomSuccess = true
            discussFragment.onUpdateInfo()
        }

        override fun receiveMessage(fromUserId: String, message: String) {
            // Only messages that LiveChartBean.from parses and that have type TYPE_GROUP_MSG are
            // stored. A sender id starting with "teacher" flags the message as a teacher's.
            LiveChartBean.from(message)?.run {
                if (type == LiveChartBean.TYPE_GROUP_MSG) {
                    isTeacher = fromUserId.startsWith("teacher")
                    imData.pushMessage(this)
                    discussFragment.onUpdateInfo()
                }
            }
        }

        override fun onError(message: String) {
            showToast(message)
        }
    }

    private fun initIntent() {
        var userSig: String? = null
        showProgress()
        createObservable {
            // A null detail makes !! throw inside the observable, which leads to the error
            // callback that closes the page.
            val item = LiveRoomBiz.statusLiveDetail(liveId)!!
            userSig = LiveRoomBiz.getLiveSigRetry(imData.userId)
            item
        }.bind(scope, {
            imData.liveItem = it
            // liveStatus 1 counts as live. Only then is the discussion button shown and the IM
            // login attempted, and a login exception is only printed.
            val isLive = it.liveStatus == 1
            // The review video URL wins over the stream URL, so a session that has a review video
            // plays that recording.
            val videoUrl = it.bizLiveReviewVideo?.videoUrl ?: it.liveStreamGetUrl
            //是否显示
            if (isLive) {
                binding.tlqRB.setVisible()
                try {
                    imData.imBuild?.login(imData.userId,
                        userSig!!, it.roomNo!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                binding.tlqRB.setGone()
            }
            if (videoUrl.isNullOrEmpty()) {
                showToast("播放地址错误！")
                finish()
                return@bind
            }
            binding.playLay.run {
                layoutParams.height = binding.ratioImg.height
                binding.mxVideo.layoutParams.let {
                    it as FrameLayout.LayoutParams
                    it.height = -1
                }
                // A missing or unparseable start time gives 0, which is never in the future, so
                // playback starts right away.
                val startTime = if (it.liveStartTime != null) it.liveStartTime!!.toDate() ?: 0L else 0L
                //如果开播时间大于当前时间
                if (startTime > System.currentTimeMillis()) {
                    //显示背景图
                    BitmapHelp.displayImage(it.livePoster, binding.ticketBgImg)
                    // For example, a start 90 s ahead keeps this branch, and ticketRun ticks until
                    // that time passes.
                    liveStartTime = startTime
                    //计时
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.post(ticketRun)
                    binding.ticketLay.setVisible()
                    binding.mxVideo.setGone()
                } else {
                    binding.ticketLay.setGone()
                    binding.mxVideo.setVisible()
                    //初始化地址
                    binding.mxVideo.setPlayUrl(videoUrl, it.liveTitle, isLive)
                    binding.mxVideo.startPlay()
                }
            }
            // Listeners are reattached on every load. A click clears the selection on both
            // buttons, selects the clicked one and shows the matching fragment.
            btnList.run {
                forEachIndexed { index, button ->
                    button.setOnClickListener {
                        forEach {
                            it.isSelected = false
                        }
                        button.isSelected = true
                        fragments.getOrNull(index)?.apply {
                            gotoFragment(this)
                        }
                    }
                }
            }
            // Selects the first button, so the info fragment is shown after each load.
            binding.zbjsRB.performClick()
            dismissProgress()
        }, {
            showToast("获取详情失败！")
            finish()
        })
    }

    //直播倒计时
    private val ticketRun = object : Runnable {

        override fun run() {
            // When isActive is false, the loop ends because nothing is posted again.
            if (!isActive) {
                return
            }
            // Once the start time arrives, the countdown stops and the details are reloaded, which
            // now takes the playback branch.
            if (liveStartTime <= System.currentTimeMillis()) {
                liveStartTime = 0
                mHandler.removeCallbacksAndMessages(null)
                initIntent()
            } else {
                binding.ticketLay.setVisible()
                //相差时间s
                val diff = abs(liveStartTime - System.currentTimeMillis()) / 1000
                //秒
                val timeS = diff % 60
                //分
                val timeM = (diff / 60) % 60 // 取模以避免超过60分钟
                //时
                val timeH = diff / 3600
                // Worked example: a diff of 3725 s gives 5 s, (62 % 60) = 2 min and 1 h, shown as
                // "01:02:05". Hours are not wrapped, so 100 hours prints as 100.
                val timeTxt = String.format(Locale.ENGLISH,
                    "%02d:%02d:%02d", timeH, timeM, timeS)
                binding.ticketTimeTxv.text = "直播倒计时：$timeTxt"
                // Re-posts every 500 ms, twice per displayed second.
                mHandler.postDelayed(this, 500)
            }
        }
    }

    //fragment跳转
    private fun gotoFragment(cFragment: BaseFragment<*>) {
        val transaction = supportFragmentManager.beginTransaction()
        // Re-selecting the shown fragment commits no transaction and calls clickPage on it
        // instead.
        if (mCurrentFragment == cFragment) {
            cFragment.clickPage()
            return
        }
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment!!)
        } else {
            // On the first switch there is no tracked current fragment, so any other fragment
            // already added is hidden.
            fragments.filter { it !== cFragment && it.isAdded }.forEach { transaction.hide(it) }
        }
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_container, cFragment, cFragment.TAG)
        } else {
            transaction.show(cFragment)
        }
        // Allows the commit after state is saved, so a late network callback does not throw, but
        // the change can be lost on state restore.
        transaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

    override fun onBackPressed() {
        // Back leaves full screen first, and a second back closes the page.
        if (binding.mxVideo.isFullScreen()) {
            binding.mxVideo.gotoNormalScreen()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the IM connection and all players before super.onDestroy.
        imData.imBuild?.release()
        MXVideo.releaseAll()
        super.onDestroy()
    }
}
