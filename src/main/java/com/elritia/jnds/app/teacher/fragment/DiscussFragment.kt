/*
 * Runs the live-room chat panel. A list shows the shared chart messages, an input sends typed text
 * to the group, and a teacher can tap a message to mute its sender. CLiveData comes from the
 * activity-scoped ViewModelProvider, so it is shared with the other fragments of the same
 * activity. Messages reach the list through the chart-list LiveData, whose observer refreshes the
 * whole adapter and scrolls to the end. A sent message is added locally only after the group send
 * reports success. The mute-state observer switches the input on and off.
 */
package com.elritia.jnds.app.teacher.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritia.jnds.R
import com.elritia.jnds.adapts.LiveChartAdapt
import com.elritia.jnds.app.teacher.CLiveData
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.hideSoftKeyboard
import com.elritia.jnds.base.toJson

class DiscussFragment : BaseFragment() {

    /**
     * Lazy so that requireActivity is reached only when first used, after the fragment is
     * attached.
     */
    private val cLiveData by lazy { ViewModelProvider(requireActivity()).get(CLiveData::class.java) }
    private val adapter: LiveChartAdapt by lazy {
        // Built over cLiveData.chartList, and redrawn only when the chart-list observer below
        // fires.
        LiveChartAdapt(cLiveData.chartList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_discuss, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter

        requireView().findViewById<TextView>(R.id.exitBtn).setOnClickListener {
            activity?.onBackPressed()
        }

        // Reacts only to the IME send action. Returning true consumes every editor action,
        // including ones that are ignored.
        requireView().findViewById<EditText>(R.id.messageEdt).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val content = requireView().findViewById<EditText>(R.id.messageEdt).text.toString().trim()
                // Trimming turns whitespace-only input into an empty string, so it is dropped.
                if (content.isNotEmpty()) {
                    val bean = cLiveData.messageSender.createBase()
                    bean.message = content
                    bean.type = 1
                    // On failure the message is never pushed into the list and only a toast
                    // appears. The input has already been cleared by then.
                    cLiveData.trtcIm.sendMessageToGroup(bean.toJson()) {
                        if (it) {
                            cLiveData.pushMessage(bean)
                        } else {
                            showToast("发送失败！")
                        }
                    }
                    // Runs right after the send request, before its callback, so the field empties
                    // whatever the result.
                    requireView().findViewById<EditText>(R.id.messageEdt).setText("")
                    activity?.hideSoftKeyboard(requireView().findViewById<EditText>(R.id.messageEdt))
                }
            }
            true
        }
        cLiveData.getChartListLive().observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
            val recyclerView = requireView().findViewById<RecyclerView?>(R.id.recycleView)
            recyclerView?.smoothScrollToPosition(adapter.itemCount)
        })
        // When true, the field is disabled and a tap on the input row explains the mute. When
        // false, the field is re-enabled and the row's listener is replaced with an empty one.
        cLiveData.isCurrentJY().observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<EditText>(R.id.messageEdt).setEnabled(false)
                requireView().findViewById<ImageView>(R.id.inputTagImg).setImageResource(R.drawable.icon_live_discuss_user_disable)
                requireView().findViewById<LinearLayout>(R.id.inputLay).setOnClickListener {
                    showToast("您已被禁言！")
                }
            } else {
                requireView().findViewById<EditText>(R.id.messageEdt).setEnabled(true)
                requireView().findViewById<ImageView>(R.id.inputTagImg).setImageResource(R.drawable.icon_live_discuss_user)
                requireView().findViewById<LinearLayout>(R.id.inputLay).setOnClickListener {}
            }
        })

        // Acts only for teachers. Taps are ignored on the teacher's own messages, on messages
        // without a sender id, and on users already in teacherJyList, so each user is offered the
        // mute dialog at most until it succeeds once.
        adapter.setItemClick { position, record ->
            if (cLiveData.isTeacher()) {
                //必须老师
                if (!record.isMySelf) {
                    //不能给自己设置
                    val uid = record.fromUserId
                    if (uid != null && !cLiveData.teacherJyList.contains(uid)) {
                        //没有设置过禁言的用户
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setMessage("是否将 ${record.fromUserName} 禁言？")
                        builder.setNegativeButton("取消", null)
                        builder.setPositiveButton("确认") { _, _ ->
                            cLiveData.messageSender.sendMessageToOne(uid, 11) {
                                if (it) {
                                    cLiveData.teacherJyList.add(uid)
                                    adapter.notifyItemChanged(position)
                                    // Posts a new Any() purely as a signal, so observers of
                                    // onVoiceListLive recompute from current state.
                                    cLiveData.onVoiceListLive.postValue(Any())
                                    showToast("禁言成功！")
                                } else {
                                    showToast("禁言失败！")
                                }
                            }
                        }
                        builder.create().show()
                    }
                }
            }
        }
    }
}
