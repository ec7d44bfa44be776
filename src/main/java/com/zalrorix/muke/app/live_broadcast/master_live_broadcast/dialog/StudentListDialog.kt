package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveViewModel
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.databinding.AdaptMasterStudentItemBinding
import com.zalrorix.muke.databinding.DialogLiveStudentListBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt

/**
 * The teacher's list of online students (liveVM.onLineList). Per row: the mute button toggles the
 * student's chat mute (type 11 / 12, kept in liveVM.teacherJyList); the link button drops a linked
 * student (type 8) or invites an unlinked one to an audio link (type 2). The head toggles mute all
 * chat or all mics for everyone through the count message (type 21) that students obey.
 */
class StudentListDialog(val activity: BaseActivity<*>, val liveVM: MasterLiveViewModel) :
    BaseDialog<DialogLiveStudentListBinding>(activity), Observer<Any> {

    override val binding by lazy { DialogLiveStudentListBinding.inflate(layoutInflater) }

    // onLineList is a set, so the rows are a copy refreshed on every change.
    private val studentAdapt = object : MXBaseSimpleAdapt<String>() {
        override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): AdaptMasterStudentItemBinding {
            return AdaptMasterStudentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun bindView(position: Int, binding: ViewBinding, record: String) {
            binding as AdaptMasterStudentItemBinding
            val info = liveVM.iLiveIM.getUserInfo(record)
            binding.nameTxv.text = info?.userName ?: "学生"
            BitmapHelp.displayImage(info?.headImg, binding.headImg, R.drawable.default_head_img)

            val isLinked = liveVM.iLiveRtc.linkStudentList.contains(record)
            binding.lmImg.setImageResource(if (isLinked) R.drawable.icon_live_mic_on else R.drawable.icon_live_mic_off)
            binding.lmImg.setOnClickListener {
                liveVM.messageSender.sendMessageToOne(record, if (isLinked) 8 else 2)
            }

            // Muting all chat overrides the per-student state, as on the students' side.
            val isMuted = liveVM.isAllChatMute.value == true || liveVM.teacherJyList.contains(record)
            binding.jyImg.setImageResource(if (isMuted) R.drawable.icon_live_jy2_off else R.drawable.icon_live_jy2_on)
            binding.jyImg.setOnClickListener {
                if (liveVM.isAllChatMute.value == true) return@setOnClickListener
                val mute = !liveVM.teacherJyList.contains(record)
                liveVM.messageSender.sendMessageToOne(record, if (mute) 11 else 12) {
                    if (it) {
                        if (mute) liveVM.teacherJyList.add(record) else liveVM.teacherJyList.remove(record)
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rootLay.setOnClickListener { dismiss() }
        (binding.contentLay.layoutParams as FrameLayout.LayoutParams).apply {
            // Square, 80% of the screen width, like the chat list.
            width = (MyApp.screenWidth * 0.8f).toInt()
            height = (MyApp.screenWidth * 0.8f).toInt()
        }.also {
            binding.contentLay.layoutParams = it
        }
        binding.studentRecycleView.layoutManager = LinearLayoutManager(context)
        binding.studentRecycleView.adapter = studentAdapt

        binding.allChatMute.setOnClickListener {
            val allMute = !(liveVM.isAllChatMute.value ?: false)
            liveVM.messageSender.sendUserCountMessage(liveVM.onLineList.size, liveVM.isAllMicMute.value ?: false, allMute)
            // Individual mutes do not survive a change of the global one.
            liveVM.teacherJyList.clear()
            liveVM.isAllChatMute.postValue(allMute)
        }
        binding.allVoiceMute.setOnClickListener {
            val allMute = !(liveVM.isAllMicMute.value ?: false)
            liveVM.messageSender.sendUserCountMessage(liveVM.onLineList.size, allMute, liveVM.isAllChatMute.value ?: false)
            liveVM.isAllMicMute.postValue(allMute)
        }
    }

    override fun show() {
        super.show()
        // Observed only while shown, as in ChatListDialog.
        liveVM.onLineListLive.observe(activity, this)
        liveVM.studentListLive.observe(activity, this)
        liveVM.onAudioListLive.observe(activity, this)
        liveVM.onVideoListLive.observe(activity, this)
        liveVM.isAllChatMute.observe(activity, this)
        liveVM.isAllMicMute.observe(activity, this)
    }

    override fun dismiss() {
        super.dismiss()
        liveVM.onLineListLive.removeObserver(this)
        liveVM.studentListLive.removeObserver(this)
        liveVM.onAudioListLive.removeObserver(this)
        liveVM.onVideoListLive.removeObserver(this)
        liveVM.isAllChatMute.removeObserver(this)
        liveVM.isAllMicMute.removeObserver(this)
    }

    override fun onChanged(value: Any) {
        studentAdapt.list.clear()
        studentAdapt.list.addAll(liveVM.onLineList.filter { it.startsWith("student_") })
        studentAdapt.notifyDataSetChanged()
        binding.onlineSizeTxv.text = "在线人数：${studentAdapt.list.size}"
        val allChat = liveVM.isAllChatMute.value == true
        binding.allChatMute.isChecked = allChat
        binding.allChatMute.text = if (allChat) "取消全部禁言" else "全部禁言"
        val allMic = liveVM.isAllMicMute.value == true
        binding.allVoiceMute.isChecked = allMic
        binding.allVoiceMute.text = if (allMic) "取消全部静音" else "全部静音"
    }
}
