/*
 * Shows the live room's chat list and sends new chat messages. The fragment reads and writes the
 * IMData held by its activity. Tapping the input area opens an input dialog, and the text is
 * checked with LiveRoomBiz.dirtyWordsSearch. If the check passes, the text is wrapped in a
 * LiveChartBean, sent to the group as JSON, and appended locally only when the send succeeds.
 * onUpdateInfo then shows either the chat layout or the connection error, depending on whether the
 * room was joined.
 */
package com.zalrorix.muke.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrorix.muke.R
import com.zalrorix.muke.adapts.LiveChartAdapt
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.hideSoftKeyboard
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.beans.IMData
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.LiveRoomBiz
import com.zalrorix.muke.databinding.FragmentSyLiveDiscussBinding
import com.zalrorix.muke.dialog.InputMsgDialog

class SYLiveDiscussFragment : BaseFragment<FragmentSyLiveDiscussBinding>() {
    /**
     * Scoped to the activity, so this is the same IMData instance that SYLiveInfoFragment reads.
     */
    internal val imData by lazy {
        ViewModelProvider(requireActivity()).get(IMData::class.java)
    }

    private val adapter by lazy {
        // The adapter holds imData.chartList itself, so items added through pushMessage appear
        // only after notifyDataSetChanged in onUpdateInfo.
        LiveChartAdapt(imData.chartList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycleView.layoutManager = LinearLayoutManager(activity)
        binding.recycleView.adapter = adapter
        binding.inputLay.setOnClickListener {
            InputMsgDialog(requireActivity()) { msg ->
                if (msg.isNullOrBlank()) return@InputMsgDialog
                showProgress("发送中...")
                // The progress dialog is dismissed first in this callback, so it closes whether
                // the check passes or fails.
                createObservable { LiveRoomBiz.dirtyWordsSearch(msg) }.bind(scope, {
                    dismissProgress()
                    if (it.success()) {
                        val item = LiveChartBean().apply {
                            this.isTeacher = InfoBiz.isTeacherUser
                            this.isMySelf = true
                            this.fromUserId = imData.userId
                            this.fromUserName = InfoBiz.userName
                            this.createTime = System.currentTimeMillis()
                            this.headImg = InfoBiz.headImg
                            this.message = msg
                            type = 1
                        }
                        // A null imBuild skips the send without any toast. The item is stored and
                        // the list refreshed only when the send callback reports true.
                        imData.imBuild?.sendMessageToGroup(item.toJson()) {
                            if (it) {
                                imData.pushMessage(item)
                                onUpdateInfo()
                            } else showToast("发送失败！")
                        }
                        // The input is cleared and the keyboard hidden right after the send is
                        // started, without waiting for its result.
                        binding.messageEdt.setText("")
                        activity?.hideSoftKeyboard(binding.messageEdt)
                    } else showToast(it.returnMsg ?: "消息发送失败！")
                })
            }.show()
            //以上为消息
        }

        // The first render uses the current join state.
        onUpdateInfo()
    }

    fun onUpdateInfo() {
        // Returns early when isActive is false, so no views are touched.
        if (!isActive) return
        if (imData.joinRoomSuccess) {
            binding.infoTxv.setGone()
            binding.chartLay.setVisible()
            adapter.notifyDataSetChanged()
            // Scrolls to the first position each time the list is refreshed.
            binding.recycleView?.smoothScrollToPosition(0)
            binding.messageEdt.isEnabled = true
            binding.inputTagImg.setImageResource(R.drawable.icon_live_discuss_user)
        } else {
            //连接
            binding.infoTxv.setVisible()
            binding.chartLay.setGone()
            // When the room is not joined, imBuild's error message is shown, and a null imBuild
            // leaves the text null.
            binding.infoTxv.text = imData.imBuild?.errorMessage
        }
    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSyLiveDiscussBinding {
        return FragmentSyLiveDiscussBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }

}
