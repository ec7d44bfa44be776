/*
 * Shows one live or recorded session. After a login check it sets up the IM client, then loads the
 * room details and an IM signature in the background. Depending on the start time, it either runs
 * a countdown or plays the stream or replay in jzvdStd. Two tab buttons switch between an info
 * fragment and a discuss fragment in one container. Chat messages arrive through imListener, go
 * into the activity-scoped IMData, and trigger a refresh of the discuss fragment. When the
 * countdown reaches the start time, ticketRun calls initIntent again so the same path now starts
 * playback.
 */
package com.elritia.jnds.app

import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.getTAG
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.base.toDate
import com.elritia.jnds.beans.IMData
import com.elritia.jnds.beans.LiveChartBean
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.LiveRoomBiz
import com.elritia.jnds.fragments.SYLiveDiscussFragment
import com.elritia.jnds.fragments.SYLiveInfoFragment
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global
import com.mx.oblenex.MXVideo
import com.tencent.callback.ILiveCall
import com.tencent.trtc.IMBuild
import kotlinx.android.synthetic.main.activity_sy_live_detail.*
import java.util.Locale
import kotlin.math.abs

class SYLiveDetailActivity : BaseActivity(Global.mainColor) {

    /**
     * An empty string when the "ID" extra is absent; it is passed as is to statusLiveDetail.
     */
    private val liveId: String by lazy {
        intent.getStringExtra("ID") ?: ""
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * ticketRun runs on the UI thread.
     */
    private val mHandler: Handler = Handler()

    /**
     * This activity-scoped ViewModel holds the IM user id, the client, the room details and the
     * pushed messages, and it outlives configuration changes.
     */
    private val imData by lazy { ViewModelProvider(this).get(IMData::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag keeps the screen on for the whole session.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // Returning before setContentView means no view is touched while the activity finishes.
        if (!InfoBiz.isLogin()) {
            showToast("请先登录！")
            finish()
            return
        }
        setContentView(R.layout.activity_sy_live_detail)

        // Viewers get a "student_" prefix, while receiveMessage treats senders starting with
        // "teacher" as teachers.
        imData.userId = "student_" + InfoBiz.getUserBizCode()
        imData.imBuild = IMBuild(this, imListener, false)
        // The client must exist before initIntent, because its success callback logs into the
        // room.
        imData.imBuild?.init(this)

        initIntent()
        // post runs after layout, so ratioImg already has a measured height for sizing the player
        // area.
        playLay.post {
            playLay.layoutParams.height = ratioImg.height
            (jzvdStd.layoutParams as FrameLayout.LayoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun initIntent() {
        // This is assigned inside the background block and read later in the success callback.
        var userSig: String? = null
        showProgress()
        createObservable {
            val result = LiveRoomBiz.statusLiveDetail(liveId)!!
            userSig = LiveRoomBiz.getLiveSigRetry(imData.userId)
            result
        }.bind(this,
                success = {
                    imData.liveItem = it
                    val isLive = it.liveStatus == 1
                    val videoUrl = it.bizLiveReviewVideo?.videoUrl ?: it.liveStreamGetUrl
                    Log("URL = $videoUrl isLive = $isLive")
                    if (isLive) {
                        // A liveStatus of 1 means live. A null userSig or roomNo throws here, the
                        // catch absorbs it, and playback still continues without chat.
                        tlqRB.setVisible()
                        try {
                            imData.imBuild?.login(imData.userId, userSig!!, it.roomNo!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        tlqRB.setGone()
                    }
                    if (videoUrl.isNullOrEmpty()) {
                        showToast("播放地址错误！")
                        finish()
                        return@bind
                    }
                    playLay.layoutParams.height = ratioImg.height
                    (jzvdStd.layoutParams as FrameLayout.LayoutParams).height =
                            ViewGroup.LayoutParams.MATCH_PARENT
                    val liveTm = it.liveStartTime?.toDate() ?: 0L
                    if (liveTm > System.currentTimeMillis()) {
                        BitmapHelp.displayImage(it.livePoster, ticketBgImg)
                        liveStartTime = liveTm
                        // Clearing pending callbacks first keeps a single countdown chain running.
                        mHandler.removeCallbacksAndMessages(null)
                        mHandler.post(ticketRun)
                        ticketLay.setVisible()
                        jzvdStd.setGone()
                    } else {
                        ticketLay.setGone()
                        jzvdStd.setVisible()
                        jzvdStd.setPlayUrl(videoUrl, it.liveTitle, isLive)
                        jzvdStd.startPlay()
                    }
                    btnList.forEachIndexed { index, it ->
                        it.setOnClickListener {
                            btnList.forEach { item -> item.isSelected = false }
                            it.isSelected = true
                            val fg = fragments.getOrNull(index) ?: return@setOnClickListener
                            gotoFragment(fg)
                        }
                    }
                    zbjsRB.performClick()
                    dismissProgress()
                },
                error = {
                    showToast("获取详情失败！")
                    finish()
                })
    }

    /**
     * Reselecting the current fragment only calls clickPage. With no current fragment, such as
     * after recreation, every other added fragment is hidden. commitAllowingStateLoss avoids an
     * exception if state was already saved.
     */
    private fun gotoFragment(cFragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (mCurrentFragment === cFragment) {
            cFragment.clickPage()
            return
        }
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment!!)
        } else {
            fragments.filter { it !== cFragment && it.isAdded }.forEach { transaction.hide(it) }
        }
        if (!cFragment.isAdded) {
            transaction.add(R.id.fragment_container, cFragment, cFragment.getTAG())
        } else {
            transaction.show(cFragment)
        }
        transaction.commitAllowingStateLoss()
        mCurrentFragment = cFragment
    }

    private val btnList by lazy {
        arrayOf(zbjsRB, tlqRB)
    }

    /**
     * A fragment restored by the FragmentManager is reused, so no duplicate is added.
     */
    private val discussFragment: SYLiveDiscussFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<SYLiveDiscussFragment>().firstOrNull()
                ?: SYLiveDiscussFragment()
    }

    private val fragments by lazy {
        arrayOf<BaseFragment>(
                supportFragmentManager.fragments.filterIsInstance<SYLiveInfoFragment>().firstOrNull()
                        ?: SYLiveInfoFragment(),
                discussFragment)
    }

    /**
     * Zero means no countdown is pending.
     */
    private var liveStartTime: Long = 0

    /**
     * This reschedules itself every 500 ms while isRunning() is true. For example, 3725000 ms left
     * gives d=3725, which is shown as 01:02:05. Once the start time passes, it resets and calls
     * initIntent to begin playback.
     */
    private val ticketRun: Runnable = object : Runnable {

        override fun run() {
            if (!isRunning()) {
                return
            }
            if (liveStartTime <= System.currentTimeMillis()) {
                liveStartTime = 0
                mHandler.removeCallbacksAndMessages(null)
                initIntent()
            } else {
                ticketLay.setVisible()
                val d = abs(liveStartTime - System.currentTimeMillis()) / 1000
                val sec = d % 60
                val min = d / 60 % 60
                val hour = d / 3600
                val time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, min, sec)
                ticketTimeTxv.text = "直播倒计时：$time"
                mHandler.postDelayed(this, 500)
            }
        }
    }

    private var mCurrentFragment: BaseFragment? = null

    /**
     * Only messages that parse and have type 1 are stored, and unparsable messages are dropped.
     */
    private val imListener: ILiveCall = object : ILiveCall {

        override fun joinRoomSuccess() {
            imData.joinRoomSuccess = true
            discussFragment.onUpdateInfo()
        }

        override fun receiveMessage(
            fromUserId: String,
            message: String
        ) {
            Log("$fromUserId  -->  $message")
            val obj = LiveChartBean.from(message) ?: return
            if (obj.type == 1) {
                if (obj.fromUserId?.startsWith("teacher") == true) {
                    obj.isTeacher = true
                }
                imData.pushMessage(obj)
                discussFragment.onUpdateInfo()
            }
        }

        override fun onError(message: String) {
            showToast(message)
        }
    }

    /**
     * Back first leaves fullscreen and only then closes the screen.
     */
    override fun onBackPressed() {
        if (jzvdStd.isFullScreen()) {
            jzvdStd.gotoNormalScreen()
            return
        }
        super.onBackPressed()
    }

    /**
     * IM and all players are released before the base teardown.
     */
    override fun onDestroy() {
        imData.imBuild?.release()
        MXVideo.releaseAll()
        super.onDestroy()
    }
}
