/*
 * Chat panel for the live class. It shows the shared CLiveData chart list and sends typed text as
 * a group message. It follows the isCurrentJY flag in the input area. It also lets a teacher
 * confirm and send a one-to-one message of type 11 to another user by tapping their message. Sent
 * text reaches the list only through pushMessage after a successful send, and the chartListLive
 * observer redraws the whole list.
 */
package com.zalrorix.muke.app.live_broadcast.class_live_broadcast.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrorix.muke.R
import com.zalrorix.muke.adapts.LiveChartAdapt
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz.CLiveData
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.hideSoftKeyboard
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.beans.LiveChartBean
import com.zalrorix.muke.databinding.FragmentLiveDiscussBinding

class DiscussFragment: BaseFragment<FragmentLiveDiscussBinding>() {

    /**
     * Scoped to requireActivity(), so this fragment shares one CLiveData instance with anything
     * else in the same activity.
     */
    private val cLiveData by lazy {
        ViewModelProvider(requireActivity())
            .get(CLiveData::class.java)
    }

    private val adapter by lazy {
        LiveChartAdapt(cLiveData.chartList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycleView.layoutManager = LinearLayoutManager(activity)
        binding.recycleView.adapter = adapter

        binding.exitBtn.setOnClickListener {
            activity?.onBackPressed()
        }

        // Only the send action is acted on, yet the listener returns true for every action, so the
        // keyboard's default handling never runs.
        binding.messageEdt.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEND){
                //发送消息
                val message = binding.messageEdt.text.toString().trim()
                // The text is trimmed first, so blank or whitespace-only input is dropped without
                // sending.
                if(message.isNotEmpty()) {
                    val msg = cLiveData.messageSender.createBase().apply {
                        this.message = message
                        type = LiveChartBean.TYPE_GROUP_MSG
                    }
                    // The bean is added locally only when the callback reports success; on failure
                    // a toast is shown and nothing is added.
                    cLiveData.trtcIm.sendMessageToGroup(msg.toJson()) { result ->
                        if (result) {
                            cLiveData.pushMessage(msg)
                        } else {
                            showToast("发送失败！")
                        }
                    }
                    // The field is cleared and the keyboard hidden as soon as the send starts,
                    // without waiting for its result.
                    binding.messageEdt.setText("")
                    activity?.hideSoftKeyboard(binding.messageEdt)
                }
            }
            true
        }

        // Any change redraws the whole list and scrolls toward adapter.itemCount.
        cLiveData.chartListLive.observe(viewLifecycleOwner){
            adapter.notifyDataSetChanged()
            binding.recycleView?.smoothScrollToPosition(adapter.itemCount)
        }

        // When true, the field is disabled and tapping the input area shows a toast. When false,
        // the click listener is swapped for an empty one so that toast stops.
        cLiveData.isCurrentJY.observe(viewLifecycleOwner){
            if(it){
                binding.messageEdt.isEnabled = false
                binding.inputTagImg.setImageResource(R.drawable.icon_live_discuss_user_disable)

                binding.inputLay.setOnClickListener {
                    showToast("您已被禁言！")
                }
            }else{
                binding.messageEdt.isEnabled = true
                binding.inputTagImg.setImageResource(R.drawable.icon_live_discuss_user)

                binding.inputLay.setOnClickListener {  }
            }
        }

        // Acts only for a teacher, and only on another user's message that has a fromUserId not
        // already in teacherJyList.
        adapter.setItemClick { i, record ->
            if(!cLiveData.isTeacher){
                return@setItemClick
            }

            if(record.isMySelf){
                return@setItemClick
            }

            val fromId = record.fromUserId?:return@setItemClick
            //是否已禁言过
            if (cLiveData.teacherJyList.contains(fromId)) {
                return@setItemClick
            }

            //禁言
            val dialog = AlertDialog.Builder(requireContext())
            dialog.setMessage("是否将 ${record.fromUserName} 禁言？")
            dialog.setNegativeButton("取消", null)
            dialog.setPositiveButton("确认"){ _, _ ->
                cLiveData.messageSender.sendMessageToOne(fromId,11){
                    if(it){
                        cLiveData.teacherJyList.add(fromId)
                        adapter.notifyItemChanged(i)
                        //更新列表
                        cLiveData.onVoiceListLive.postValue(Any())
                        showToast("禁言成功！")
                    }else{
                        showToast("禁言失败！")
                    }
                }
            }
            dialog.create().show()
        }




    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentLiveDiscussBinding {
        return FragmentLiveDiscussBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }
}
