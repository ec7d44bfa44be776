/*
 * Shows a live room's group chat. It binds the IMData ViewModel's chartList to a RecyclerView,
 * sends new messages through imData.imBuild, and switches between the chat and an info text
 * depending on whether the room was joined. A message first passes LiveRoomBiz.dirtyWordsSearch,
 * then is sent as JSON to the group and appended to imData only when the send reports success.
 * onUpdateInfo is public and redraws from imData, so it can be called again whenever room state
 * changes.
 */
package com.elritia.jnds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritia.jnds.R
import com.elritia.jnds.adapts.LiveChartAdapt
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.hideSoftKeyboard
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.base.toJson
import com.elritia.jnds.beans.IMData
import com.elritia.jnds.beans.LiveChartBean
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.LiveRoomBiz
import com.elritia.jnds.dialog.InputMsgDialog

class SYLiveDiscussFragment : BaseFragment() {

    /**
     * This is scoped to the host activity, so every fragment of that activity that obtains IMData
     * the same way shares this instance and its chat list.
     */
    internal val imData by lazy { ViewModelProvider(requireActivity()).get(IMData::class.java) }

    /**
     * The adapter is built from imData.chartList; onUpdateInfo calls notifyDataSetChanged after
     * messages are pushed into imData.
     */
    private val adapter by lazy { LiveChartAdapt(imData.chartList) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_sy_live_discuss, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter

        requireView().findViewById<LinearLayout>(R.id.inputLay).setOnClickListener {
            // The dialog's callback receives the typed text. Progress is shown before the word
            // check and dismissed as soon as its result arrives, before the group send finishes.
            InputMsgDialog(requireActivity()) { msg ->
                showProgress("发送中...")
                //先进行聊天发言检测
                createObservable { LiveRoomBiz.dirtyWordsSearch(msg) }.bind(this@SYLiveDiscussFragment,
                    { result ->
                        dismissProgress()
                        // A rejected check stops here, so flagged text is never built into a
                        // message or sent.
                        if (!result.success()) {
                            showToast(result.returnMsg ?: "消息发送失败！")
                            return@bind
                        }

                        // The bean is marked as the user's own message and stamped with local time
                        // and the sender's details from InfoBiz and imData.
                        val bean = LiveChartBean()
                        bean.isTeacher = InfoBiz.isTeacherUser
                        bean.isMySelf = true
                        bean.fromUserId = imData.userId
                        bean.fromUserName = InfoBiz.userName
                        bean.createTime = System.currentTimeMillis()
                        bean.headImg = InfoBiz.user?.userPicUrl
                        bean.message = msg
                        bean.type = 1
                        // If imBuild is null, nothing is sent and no toast appears. Otherwise the
                        // bean is pushed into imData and the list refreshed only after the send
                        // succeeds.
                        imData.imBuild?.sendMessageToGroup(bean.toJson()) { isSuccess ->
                            if (isSuccess) {
                                imData.pushMessage(bean)
                                onUpdateInfo()
                            } else {
                                showToast("发送失败！")
                            }
                        }

                        // The field is cleared and the keyboard hidden right after the send
                        // starts, whatever its outcome.
                        requireView().findViewById<TextView>(R.id.messageEdt).text = ""
                        activity?.let {
                            hideSoftKeyboard(it, requireView().findViewById(R.id.messageEdt));
                        }
                    })
            }.show()
        }

        // Draws the initial state, since imData may already hold a joined room and earlier
        // messages.
        onUpdateInfo()
    }

    fun onUpdateInfo() {
        // Returns early when isRunning is false and leaves the views untouched; without a view,
        // the requireView calls below would throw.
        if (!isRunning) {
            return
        }

        if (imData.joinRoomSuccess) {
            setGone(requireView().findViewById<TextView>(R.id.infoTxv))
            setVisible(requireView().findViewById<RelativeLayout>(R.id.chartLay))
            adapter.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.recycleView)?.smoothScrollToPosition(0)
            // The input is enabled only in this branch; the else branch never disables it again.
            requireView().findViewById<TextView>(R.id.messageEdt).isEnabled = true
            requireView().findViewById<ImageView>(R.id.inputTagImg)
                .setImageResource(R.drawable.icon_live_discuss_user)
        } else {
            setVisible(requireView().findViewById<TextView>(R.id.infoTxv))
            setGone(requireView().findViewById<RelativeLayout>(R.id.chartLay))
            // Without a joined room, the info text shows imBuild's errorMessage, which is null
            // when imBuild itself is null.
            requireView().findViewById<TextView>(R.id.infoTxv).text =
                imData.imBuild?.errorMessage
        }

    }
}
