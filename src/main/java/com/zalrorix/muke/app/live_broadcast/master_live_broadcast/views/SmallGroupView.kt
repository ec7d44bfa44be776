/*
 * Keeps a scrolling column of per-user link tiles for a live broadcast and can move one tile at a
 * time into an outside full-size frame. Join callbacks find a tile by user id and create it if
 * needed. Leave callbacks remove and release a tile only when the view model's RTC object reports
 * that the user's other stream is also offline. initView must run first: until then, leave
 * callbacks, fullscreen moves and clicks return early, and new tiles get a null view model.
 * release frees the tiles in both containers and drops both references.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.children
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveViewModel
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.dp2px
import com.zalrorix.muke.databinding.LayoutMasterLiveSmallGroupBinding
import com.mx.dialog.MXDialog

class SmallGroupView@JvmOverloads constructor(context:Context, attrs:AttributeSet? = null):ScrollView(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout is this ScrollView's single child, and
     * containerStudentLay holds the small tiles.
     */
    val binding = LayoutMasterLiveSmallGroupBinding.inflate(LayoutInflater.from(context), this, true)
    private var liveVM: MasterLiveViewModel? = null
    /**
     * Outside frame that shows a tile at full size; each tile is held by either this frame or
     * containerStudentLay.
     */
    private var studentDisplayLay: FrameLayout? = null

    //初始化
    fun initView(liveVM: MasterLiveViewModel, studentDisplayLay: FrameLayout) {
        this.liveVM = liveVM
        this.studentDisplayLay = studentDisplayLay
    }

    fun onUserJoinVideo(userId: String, videoView: View) {
        // This lookup searches only containerStudentLay, while findViewByUserId also searches the
        // full-size frame.
        val smallLinkView = findOrCreateViewByUserId(userId)
        smallLinkView.attachVideo(videoView)
    }

    fun onUserJoinAudio(userId: String) {
        val smallLinkView = findOrCreateViewByUserId(userId)
        smallLinkView.attachAudio()
    }

    fun onUserLeaveAudio(userId: String) {
        val vm = liveVM ?: return
        val smallLinkView = findViewByUserId(userId) ?: return
        // While the user's video is still online, the tile is kept and only marked as having lost
        // audio; otherwise it is detached from whichever container holds it and released.
        if (vm.iLiveRtc.isVideoOnline(userId)) {
            smallLinkView.onUserLeaveAudio()
        } else {
            (smallLinkView.parent as? ViewGroup)?.removeView(smallLinkView)
            smallLinkView.release()
        }
    }

    fun onUserLeaveVideo(userId: String) {
        val vm = liveVM ?: return
        val smallLinkView = findViewByUserId(userId) ?: return
        // Mirror of onUserLeaveAudio, with audio as the stream that keeps the tile alive.
        if (vm.iLiveRtc.isAudioOnline(userId)) {
            smallLinkView.onUserLeaveVideo()
        } else {
            (smallLinkView.parent as? ViewGroup)?.removeView(smallLinkView)
            smallLinkView.release()
        }
    }

    private fun findOrCreateViewByUserId(userId: String):SmallLinkView {
        // Takes the first tile whose userId matches.
        val smallLinkView:SmallLinkView? =  binding.containerStudentLay.children.filterIsInstance<SmallLinkView>().firstOrNull {
            it.userId == userId
        }
        if (smallLinkView == null){
            val newSmallLinkView = SmallLinkView(context)
            newSmallLinkView.userId = userId
            newSmallLinkView.liveVM = liveVM
            binding.containerStudentLay.addView(newSmallLinkView, createChildParams())
            attachClickListener(newSmallLinkView)
            return newSmallLinkView
        }
        return smallLinkView
    }

    /**
     * 切换到大窗口时调用
     */
    internal fun switchToFullscreen(smallView: View) {
        // The frame is emptied first, so at most one tile is shown full size.
        switchAllToSmall()
        val studentDisplayLay = studentDisplayLay?:return
        (smallView.parent as? ViewGroup)?.removeView(smallView)
        // 大窗口不限制宽高比
        (smallView as? SmallLinkView)?.setRatio(0.0)
        studentDisplayLay.addView(smallView, 0, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * 将全部大窗口切换到小分组
     */
    internal fun switchAllToSmall() {
        val studentDisplayLay = studentDisplayLay?:return
        studentDisplayLay.children.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            // 切换回小窗口，恢复 16:9 比例
            (it as? SmallLinkView)?.setRatio(16.0 / 9.0)
            // Tiles moved back get the same half-screen-width params as new ones.
            binding.containerStudentLay.addView(it, createChildParams())
        }
        studentDisplayLay.removeAllViews()
    }

    private fun attachClickListener(child: SmallLinkView) {
        child.setOnClickListener {
            val vm = liveVM ?: return@setOnClickListener
            // A detached tile has no parent, and the click is then ignored.
            val parent = child.parent ?: return@setOnClickListener
            val userId = child.userId ?: return@setOnClickListener
            val options = arrayListOf<String>()
            val isStudent = !vm.isTeacher
            // True when the tile sits in the full-size frame rather than in the small column.
            val isClicked = parent != binding.containerStudentLay
            if (!isClicked) {
                options.add("切换视频到大窗口")
            } else {
                options.add("切换视频到小窗口")
            }
            // 老师可以操作
            if (!isStudent) {
                options.add("断开连线")
                // These options appear only while the stream is on, so a teacher is offered only
                // the disconnect actions that apply.
                if (child.isMicOn) options.add("断开音频")
                if (child.isVideoOn) options.add("断开视频")
            }
            // 学生可以退出自己的连线
            if (isStudent && userId == vm.userId) {
                options.add("退出连线")
            }
            MXDialog.select(
                context,
                options,
                title = child.userInfo?.userName,
                selectColor = Color.BLUE,
                gravity = Gravity.CENTER
            ) { index ->
                val option = options.getOrNull(index) ?: return@select
                when (option) {
                    "切换视频到大窗口" -> {
                        switchToFullscreen(child)
                    }
                    "切换视频到小窗口" -> {
                        switchAllToSmall()
                    }
                    "退出连线" -> {
                        // postValue hands the three false values to the view model's observers on
                        // the main thread.
                        vm.isStudentOnLive.postValue(false)
                        vm.isPushAudio.postValue(false)
                        vm.isPushVideo.postValue(false)
                    }
                    "断开连线" -> {
                        // Each disconnect option sends its own numeric code to the tile's user
                        // through messageSender.
                        vm.messageSender.sendMessageToOne(userId, 8)
                    }
                    "断开音频" -> {
                        vm.messageSender.sendMessageToOne(userId, 18)
                    }
                    "断开视频" -> {
                        vm.messageSender.sendMessageToOne(userId, 17)
                    }
                }
            }
        }
    }

    private fun createChildParams(): LinearLayout.LayoutParams{
        val defaultWidth = MyApp.screenWidth * 0.5f
        // Worked example: a screen width of 1080 gives a width of 540 and a height of 303.75,
        // which toInt makes 303, so tiles are about 16:9.
        val defaultHeight = defaultWidth * 9f / 16f
        return LinearLayout.LayoutParams(defaultWidth.toInt(), defaultHeight.toInt()).apply {
            setMargins(0, 2.5.dp2px(), 0, 2.5.dp2px())
        }
    }

    /**根据userId找到SmallLinkView，不会自动创建*/
    private fun findViewByUserId(userId: String):SmallLinkView?{
        val smallLinkView:SmallLinkView? =  binding.containerStudentLay.children.filterIsInstance<SmallLinkView>().firstOrNull {
            it.userId == userId
        }
        if(smallLinkView == null){
            // Falls back to the full-size frame, so leave callbacks still find a tile that is
            // shown full size.
            return studentDisplayLay?.children?.filterIsInstance<SmallLinkView>()?.firstOrNull {
                it.userId == userId
            }
        }else
            return smallLinkView
    }

    fun release(){
        binding.containerStudentLay.children.filterIsInstance<SmallLinkView>().forEach {
            it.release()
        }
        studentDisplayLay?.children?.filterIsInstance<SmallLinkView>()?.forEach {
            it.release()
        }
        // After these are cleared, the leave callbacks, fullscreen moves and click handlers return
        // early.
        studentDisplayLay = null
        liveVM = null
    }
}
