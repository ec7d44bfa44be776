/*
 * Shows the class live room's student roster and lets the user toggle each student's mic link and
 * chat mute, plus room-wide chat and mic mute. Each row is drawn from shared state in the
 * activity-scoped CLiveData view model: the online, voice and muted account lists. Observers on
 * its LiveData redraw the list when that state changes. Commands go out through messageSender as
 * numeric codes to one account. A main-thread handler repeats a live-status report every 4 seconds
 * from init until the view is destroyed.
 */
package com.zalrorix.muke.app.live_broadcast.class_live_broadcast.fragment

import android.app.AlertDialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.biz.CLiveData
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.beans.LiveStudentBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.biz.LiveRoomBiz
import com.zalrorix.muke.databinding.AdaptLiveStudentItemBinding
import com.zalrorix.muke.databinding.FragmentStudentManagerBinding
import com.mx.adapt.MXBaseSimpleAdapt

class StudentManagerFragment : BaseListFragment<LiveStudentBean>() {
    /**
     * Inflated lazily on first use; it holds the room-wide mute buttons that init wires up.
     */
    override val headBinding: FragmentStudentManagerBinding by lazy {
        FragmentStudentManagerBinding.inflate(
            layoutInflater
        )
    }

    override fun init() {
        setAdapt(object : MXBaseSimpleAdapt<LiveStudentBean>() {
            override fun bindView(position: Int, binding: ViewBinding, record: LiveStudentBean) {
                binding as AdaptLiveStudentItemBinding
                // Falls back to userName when nickName is null.
                binding.nameTxv.text = record.nickName ?: record.userName
                // studentLiveID is the key matched against the online, voice and mute lists, and
                // it is the target of every per-student message.
                val account = record.studentLiveID ?: ""
                // Rows alternate colours: even positions get -0x1 (opaque white as ARGB) and odd
                // positions get light grey, so position 0 is white and position 1 is grey.
                if (position % 2 == 0) {
                    binding.root.setBackgroundColor(-0x1)
                } else {
                    binding.root.setBackgroundColor(Color.parseColor("#F8F8F8"))
                }
                if (cLiveData.onLineList.contains(account)) {
                    binding.nameTxv.setTextColor(resources.getColor(R.color.blue))
                } else {
                    binding.nameTxv.setTextColor(Color.parseColor("#666666"))
                }
                if (cLiveData.onVoiceList.contains(account)) {
                    binding.lmImg.setImageResource(R.drawable.icon_live_mic_on)
                } else {
                    binding.lmImg.setImageResource(R.drawable.icon_live_mic_off)
                }
                // Sends code 8 when the account is already on voice and code 2 otherwise; the icon
                // is not changed here but refreshes when onVoiceListLive fires.
                binding.lmImg.setOnClickListener {
                    if (cLiveData.onVoiceList!!.contains(account)) {
                        cLiveData.messageSender.sendMessageToOne(account, 8) {
                            if (it) showToast("已取消连麦！")
                        }
                    } else {
                        cLiveData.messageSender.sendMessageToOne(account, 2) {
                            if (it) showToast("连麦邀请已发送！")
                        }
                    }
                }

                // The chat icon shows "on" only when the account is not individually muted and
                // room-wide chat mute is off; either kind of mute shows "off".
                if (!cLiveData.teacherJyList!!.contains(account) && cLiveData.isAllChatMute.value != true) {
                    binding.jyImg.setImageResource(R.drawable.icon_live_jy2_on)
                } else {
                    binding.jyImg.setImageResource(R.drawable.icon_live_jy2_off)
                }
                binding.jyImg.setOnClickListener {
                    // Individual toggles do nothing while room-wide chat mute is on.
                    if (cLiveData.isAllChatMute.value == true) {
                        return@setOnClickListener
                    }
                    // Sends code 12 to unmute a listed account and code 11 to mute otherwise.
                    // teacherJyList changes only after the callback reports success, and then only
                    // this row is redrawn, using the position captured at bind time.
                    if (cLiveData.teacherJyList!!.contains(account)) {
                        cLiveData.messageSender.sendMessageToOne(account, 12) {
                            if (it) {
                                //成功
                                cLiveData.teacherJyList?.remove(account)
                                adapter?.notifyItemChanged(position)
                            }
                        }
                    } else {
                        cLiveData.messageSender.sendMessageToOne(account, 11) {
                            if (it) {
                                //成功
                                cLiveData.teacherJyList?.add(account)
                                adapter?.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }

            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): AdaptLiveStudentItemBinding {
                return AdaptLiveStudentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

        })
        // The first status tick runs after 4 s, and ticketRun reschedules itself after that.
        mHandler.postDelayed(ticketRun, 4000)
        // A change in the online or voice lists can alter any row's colour or icon, so the whole
        // list is redrawn.
        cLiveData.onLineListLive.observe(viewLifecycleOwner) {
            adapter?.notifyDataSetChanged()
        }
        cLiveData.onVoiceListLive.observe(viewLifecycleOwner) {
            adapter?.notifyDataSetChanged()
        }
        cLiveData.isAllChatMute.observe(viewLifecycleOwner) {
            headBinding.allChatMute.text = if (it) "取消全部禁言" else "全部禁言"
            adapter?.notifyDataSetChanged()
        }

        // The state is read at click time, so afterRun applies its inverse. afterRun broadcasts
        // the count with the new chat flag, clears individual mutes, and posts the new value.
        // Enabling asks for confirmation first, while disabling runs at once.
        headBinding.allChatMute.setOnClickListener {
            val allMute = cLiveData.isAllChatMute.value ?: false
            val afterRun = {
                cLiveData.messageSender.sendUserCountMessage(
                    cLiveData.onLineList.size,
                    cLiveData.isAllMicMute.value ?: false, !allMute
                )
                cLiveData.teacherJyList!!.clear()
                cLiveData.isAllChatMute.postValue(!allMute)
                headBinding.allChatMute.isChecked = !allMute
            }
            if (!allMute) {
                // Ask for confirmation before muting everyone's chat
                val r = AlertDialog.Builder(requireContext())
                r.setMessage("确认开启全体禁言？开启后学员将被禁言。")
                r.setNegativeButton("取消", null)
                r.setPositiveButton("确定") { dialog, which ->
                    afterRun()
                }
                r.create().show()
            } else {
                afterRun()
            }


        }

        cLiveData.isAllMicMute.observe(viewLifecycleOwner) {
            headBinding.allVoiceMute.text = if (it) "取消全部静音" else "全部静音"
            adapter?.notifyDataSetChanged()
        }

        // Same pattern for mic mute. afterRun also sends code 8, the per-row cancel code, to every
        // account in onVoiceList.
        headBinding.allVoiceMute.setOnClickListener {
            val allMute = cLiveData.isAllMicMute.value ?: false
            val afterRun = {
                cLiveData.messageSender.sendUserCountMessage(
                    cLiveData.onLineList.size,
                    !allMute, cLiveData.isAllChatMute.value ?: false
                )
                cLiveData.onVoiceList!!.forEach { account ->
                    cLiveData.messageSender.sendMessageToOne(account, 8)
                }
                cLiveData.isAllMicMute.postValue(!allMute)
                headBinding.allVoiceMute.isChecked = !allMute
            }

            if (!allMute) {
                // Ask for confirmation before muting everyone's microphone
                val r = AlertDialog.Builder(requireContext())
                r.setMessage("确认开启全体禁麦？开启后学员将被禁麦。")
                r.setNegativeButton("取消", null)
                r.setPositiveButton("确定") { dialog, which ->
                    afterRun()
                }
                r.create().show()
            } else {
                afterRun()
            }


        }
    }

    /**
     * Returns the whole roster from cLiveData.studentList as one page; the page argument is not
     * used.
     */
    override suspend fun loadList(page: Int): PageBase<LiveStudentBean> {
        return PageBase.singlePage(cLiveData.studentList)
    }

    /**
     * Bound to the main looper, so ticketRun and its rescheduling run on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        // Removing every callback ends the ticketRun loop; without this it would keep rescheduling
        // after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Scoped to the activity, so this state is shared with anything else that gets CLiveData from
     * the same activity.
     */
    private val cLiveData: CLiveData by lazy {
        ViewModelProvider(requireActivity()).get(CLiveData::class.java)
    }

    // Reports the live status every 4 seconds while the teacher is streaming
    private val ticketRun: Runnable by lazy {
        Runnable {
            // This return happens before the try block, so the finally never runs and the loop
            // stops while the activity is inactive.
            if (!(activity as BaseActivity<*>).isActive) return@Runnable
            try {
                // The report is sent only while the room is live and the user is the teacher,
                // passing "1" and the online count as a string; the work is bound to scope.
                createObservable() {
                    if (cLiveData.isLiving() && cLiveData.isTeacher) {
                        LiveRoomBiz.updateLiveStatus(
                            cLiveData.roomId!!,
                            "1",
                            cLiveData.onLineList.size.toString()
                        )
                    }
                }.bind(scope)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The next tick is scheduled even if building the observable throws.
                mHandler.postDelayed(ticketRun, 4000)
            }
        }
    }


}
