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
import com.zalrorix.muke.databinding.AdaptMasterHandsupItemBinding
import com.zalrorix.muke.databinding.DialogLiveHandsupListBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt

/**
 * The teacher's list of raised hands: the ids in liveVM.handsUpList, collected from type 5
 * messages by the activity. The mic button invites the student to an audio link (type 2), the
 * video button to a video link (type 14), the close button cancels the request (type 8); each
 * takes the id off the list.
 */
class HandsUpDialog(val activity: BaseActivity<*>, val liveVM: MasterLiveViewModel) :
    BaseDialog<DialogLiveHandsupListBinding>(activity), Observer<Any> {

    override val binding by lazy { DialogLiveHandsupListBinding.inflate(layoutInflater) }

    // Shows liveVM.handsUpList itself, so the rows follow the list without copying.
    private val handsUpAdapt = object : MXBaseSimpleAdapt<String>(liveVM.handsUpList) {
        override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): AdaptMasterHandsupItemBinding {
            return AdaptMasterHandsupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun bindView(position: Int, binding: ViewBinding, record: String) {
            binding as AdaptMasterHandsupItemBinding
            // A cache miss returns null and fetches; the result comes back through studentListLive.
            val info = liveVM.iLiveIM.getUserInfo(record)
            binding.nameTxv.text = info?.userName ?: "学生"
            BitmapHelp.displayImage(info?.headImg, binding.headImg, R.drawable.default_head_img)
            binding.micImg.setOnClickListener { answer(record, 2) }
            binding.videoImg.setOnClickListener { answer(record, 14) }
            binding.closeImg.setOnClickListener { answer(record, 8) }
        }
    }

    private fun answer(userId: String, msgType: Int) {
        liveVM.messageSender.sendMessageToOne(userId, msgType)
        liveVM.handsUpList.remove(userId)
        // Refreshed here rather than through handsUpListLive, which would light the activity's
        // new-request dot again.
        handsUpAdapt.notifyDataSetChanged()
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
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = handsUpAdapt
    }

    override fun show() {
        super.show()
        // Observed only while shown, as in ChatListDialog.
        liveVM.handsUpListLive.observe(activity, this)
        liveVM.studentListLive.observe(activity, this)
    }

    override fun dismiss() {
        super.dismiss()
        liveVM.handsUpListLive.removeObserver(this)
        liveVM.studentListLive.removeObserver(this)
    }

    override fun onChanged(value: Any) {
        handsUpAdapt.notifyDataSetChanged()
    }
}
