/*
 * Shows a live discussion chat with a message list and a text box for sending, both backed by a
 * CLiveData view model scoped to the host activity. Typed text goes into a message from the view
 * model's sender and is posted as JSON to the group through getTrtcIm(). It is added to the local
 * list only when the send callback reports success. Observers redraw the list on each change and
 * switch the input on or off by the isCurrentJY flag, all tied to the view lifecycle.
 */
package com.elritia.jnds.fragments.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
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
     * Scoped to the activity rather than the fragment, so sibling fragments of that activity share
     * this instance and its chat state.
     */
    private val cLiveData: CLiveData by lazy {
        ViewModelProvider(requireActivity())[CLiveData::class.java]
    }

    /**
     * Built once from getChartList(); later changes reach the screen only through the
     * notifyDataSetChanged call in the chart list observer.
     */
    private val adapter by lazy {
        LiveChartAdapt(cLiveData.getChartList())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_live_discuss, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter


        requireView().findViewById<TextView>(R.id.exitBtn).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<EditText>(R.id.messageEdt)
            .setOnEditorActionListener { _, i, _ ->
                when (i) {
                    // Only the send action is handled, yet the listener returns true for every
                    // action id. For example, "  hi " is sent as "hi", while "   " trims to empty
                    // and nothing is sent.
                    EditorInfo.IME_ACTION_SEND -> {
                        requireView().findViewById<EditText>(R.id.messageEdt).text
                            .toString().trim().let { content ->
                                if (content.isNotEmpty()) {
                                    cLiveData.getMessageSender().createBase().let { message ->
                                        message.message = content
                                        // text message
                                        message.type = 1
                                        // A failed send leaves the list unchanged and shows a
                                        // toast instead.
                                        cLiveData.getTrtcIm().sendMessageToGroup(
                                            message.toJson()
                                        ) { isSuccess ->
                                            if (isSuccess) {
                                                cLiveData.pushMessage(message)
                                            } else {
                                                showToast("发送失败！")
                                            }
                                        }
                                    }
                                    // Clearing the box and hiding the keyboard run as soon as the
                                    // send starts, without waiting for its result.
                                    requireView().findViewById<EditText>(R.id.messageEdt)
                                        .setText("")
                                    activity?.let {
                                        hideSoftKeyboard(
                                            it,
                                            requireView().findViewById<TextView>(R.id.messageEdt)
                                        )
                                    }
                                }
                            }
                    }
                }
                true
            }

        // Runs on each list change, then scrolls toward the end so the newest entry comes into
        // view.
        cLiveData.getChartListLive().observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
            getView()?.findViewById<RecyclerView>(R.id.recycleView)
                ?.smoothScrollToPosition(adapter.itemCount)
        }

        // True disables typing and shows the disabled input icon; false restores both.
        cLiveData.isCurrentJY().observe(viewLifecycleOwner) {
            if (it) {
                requireView().findViewById<EditText>(R.id.messageEdt).isEnabled = false
                requireView().findViewById<ImageView>(R.id.inputTagImg)
                    .setImageResource(R.drawable.icon_live_discuss_user_disable)
            } else {
                requireView().findViewById<EditText>(R.id.messageEdt).isEnabled = true
                requireView().findViewById<ImageView>(R.id.inputTagImg)
                    .setImageResource(R.drawable.icon_live_discuss_user)
            }
        }
    }

}
