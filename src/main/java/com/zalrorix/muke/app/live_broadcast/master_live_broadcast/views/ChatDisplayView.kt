/*
 * Shows the live chat for a master broadcast and sends the user's own messages. initView must run
 * first: it attaches an adapter built on liveVM.messageList and observes messageListLive, so each
 * emission redraws every row and scrolls to the end. It also watches the mute flag to lock or
 * unlock the input field. It handles the keyboard send action: trimmed text passes a
 * sensitive-word check through MasterLiveBiz, then goes out as a JSON group message through
 * iLiveIM. Only on a successful send is it pushed into the view model, which in turn triggers the
 * list observer.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveViewModel
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.adapts.MasterMessageAdapts
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.ChatMessage
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.hideSoftKeyboard
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.databinding.LayoutMasterLiveChatDisplayBinding
import com.mx.dialog.MXDialog

class ChatDisplayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = LayoutMasterLiveChatDisplayBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun initView(activity: BaseActivity<*>, liveCode: String, liveVM: MasterLiveViewModel) {
        val adapts = MasterMessageAdapts(liveVM.messageList)
        binding.chatRecycleView.layoutManager = LinearLayoutManager(context)
        binding.chatRecycleView.adapter = adapts
        // Brings the messages already in the list into view as the screen opens.
        binding.chatRecycleView.smoothScrollToPosition(adapts.list.size)
        liveVM.messageListLive.observe(activity as LifecycleOwner) {
            adapts.notifyDataSetChanged()
            binding.chatRecycleView.smoothScrollToPosition(adapts.itemCount)
        }
        liveVM.isCurrentJY
            .observe(activity) {
                if (it) {
                    // While muted, the field can't take focus, so tapping it only shows the muted
                    // tip instead of opening the keyboard.
                    binding.messageEdt.isFocusable = false
                    binding.messageEdt.isFocusableInTouchMode = false
                    binding.messageEdt.setOnClickListener {
                        MXDialog.tip(activity, "您已被禁言！")
                    }
                } else {
                    // isEnabled is set back only here, in the unmuted branch.
                    binding.messageEdt.isEnabled = true
                    binding.messageEdt.isFocusable = true
                    binding.messageEdt.isFocusableInTouchMode = true
                    binding.messageEdt.setOnClickListener {
                        // Replaces the muted tip with a no-op
                    }
                }
            }
        binding.messageEdt.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    val messageTxt = binding.messageEdt.text.toString().trim()
                    if (messageTxt.isEmpty()) {
                        // Empty or whitespace-only input sends nothing; returning false leaves the
                        // action unconsumed.
                        return@setOnEditorActionListener false
                    }
                    // 敏感词检测
                    sendChatMessage(activity, liveCode, liveVM, this, messageTxt)
                    return@setOnEditorActionListener true
                }
            }
            // Any action other than send is left for default handling.
            false
        }
        messageAdapts = adapts
    }

    /**
     * The progress dialog shown below is dismissed on every exit path: a failed word check, both
     * outcomes of the IM callback, and an error from the observable.
     */
    private fun sendChatMessage(
        activity: BaseActivity<*>,
        liveCode: String,
        liveVM: MasterLiveViewModel,
        chatDisplayView: ChatDisplayView,
        messageTxt: String
    ) {
        activity.showProgress("消息发送中...")
        // 敏感词检测
        createObservable { MasterLiveBiz.dirtyWordsSearch(liveCode, messageTxt) }
            .bind(activity.scope,
                {
                    if (!it.success()) {
                        // Falls back to the fixed sensitive-word message when the server gives no
                        // returnMsg.
                        MXDialog.tip(activity, it.returnMsg ?: "检测到敏感词汇，请修改后重新发送！")
                        activity.dismissProgress()
                    } else {
                        // The base message from messageSender is marked as the user's own group
                        // message before it is serialized for the IM layer.
                        val message = liveVM.messageSender.createBase()
                        message.message = messageTxt
                        message.isMySelf = true
                        message.type = ChatMessage.TYPE_GROUP_MSG
                        // 发送群消息
                        liveVM.iLiveIM.sendGroupMessage(message.toJson()) { status ->
                            if (status) {
                                // Local echo happens only after the IM layer reports success, so a
                                // failed send leaves the list and the typed text unchanged.
                                liveVM.pushMessage(message)
                                chatDisplayView.binding.messageEdt.setText("")
                                activity.hideSoftKeyboard(chatDisplayView.binding.messageEdt)
                            } else {
                                MXDialog.tip(activity, "发送失败！")
                            }
                            activity.dismissProgress()
                        }
                    }
                }, {
                    MXDialog.tip(activity, "消息发送失败！")
                    activity.dismissProgress()
                })
    }

    private var messageAdapts: MasterMessageAdapts? = null

}
