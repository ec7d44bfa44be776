/*
 * Shows a paged list of the teacher's live sessions, filtered by the radio button checked in the
 * header. `init` installs the row adapter and a header listener, then clicks the first radio
 * button. The resulting check change calls `refreshList`, and `loadList` reads the checked
 * button's tag and fetches that page on the IO dispatcher. Each row's buttons depend on its
 * status. Status "0" or "1" gets a start button that goes through `openItem`'s login and
 * time-window checks, and any other status offers playback and a data dialog.
 */
package com.zalrorix.muke.app.home.teacher.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.VideoPlayerActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveBroadcastActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveItem
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog.LiveEndDialog
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.AdaptTeacherLiveItemBinding
import com.zalrorix.muke.databinding.LayoutTeacherLiveHeadBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import com.mx.starter.MXStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MasterHomeLiveFragment: BaseListFragment<MasterLiveItem>() {

    override val headBinding: LayoutTeacherLiveHeadBinding by lazy {
        LayoutTeacherLiveHeadBinding.inflate(layoutInflater)
    }

    override fun init() {
        setAdapt(object : MXBaseSimpleAdapt<MasterLiveItem>() {
            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): AdaptTeacherLiveItemBinding {
                return AdaptTeacherLiveItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }

            override fun bindView(
                position: Int,
                binding: ViewBinding,
                record: MasterLiveItem
            ) {
                val binding = binding as AdaptTeacherLiveItemBinding
                BitmapHelp.displayImage(record.poster, binding.itemPic, R.drawable.bg_place_holder)
                binding.itemStatus.text = record.statusTitle
                binding.itemTv1.text = "${record.date} ${record.startTime}"
                binding.itemTv2.text = record.title
                binding.itemTv3.text = record.userIntro
                binding.itemTv4.text = record.startTime
                // This listener is set on every row, but for statuses other than "0" and "1" the
                // button is hidden, so it only fires for those two.
                binding.startLiveBtn.setOnClickListener {
                    openItem(record)
                }
                // Because rows are recycled, each branch sets the visibility of all three buttons,
                // so no state is left over from an earlier row.
                when (record.status) {
                    "0" -> {
                        binding.liveBackBtn.setGone()
                        binding.liveDataBtn.setGone()
                        binding.startLiveBtn.setVisible()
                        binding.startLiveBtn.text = "开始直播"
                    }
                    "1" -> {
                        binding.liveBackBtn.setGone()
                        binding.liveDataBtn.setGone()
                        binding.startLiveBtn.setVisible()
                        binding.startLiveBtn.text = "进入直播"
                    }
                    else -> {
                        binding.liveBackBtn.setVisible()
                        binding.liveDataBtn.setVisible()
                        binding.startLiveBtn.setGone()
                        binding.liveBackBtn.setOnClickListener {
                            VideoPlayerActivity.open(requireContext(), record.lookBackUrl, record.title)
                        }
                        binding.liveDataBtn.setOnClickListener {
                            // If the row has no live code, the click does nothing.
                            LiveEndDialog(requireActivity() as BaseActivity<*>, record.liveCode ?: return@setOnClickListener, false).show()
                        }
                    }
                }
            }

        })
        headBinding.typeGroup.setOnCheckedChangeListener { group, checkedId ->
            refreshList()
        }
        headBinding.typeGroup.getChildAt(0)?.performClick()
    }

    private fun openItem(bean: MasterLiveItem){
        // A logged-out user is sent to the login screen and the time window is never checked.
        if(!InfoBiz.isLogin){
            MXStarter.start(this, LoginActivity::class.java)
            showToast("请先登录！")
            return
        }
        val start = "${bean.date} ${bean.startTime}:00".toDate()
        // The end time uses seconds ":59", so the whole last minute still counts as inside the
        // window.
        val end = "${bean.date} ${bean.endTime}:59".toDate()
        // The live may be opened from 30 minutes before its start until its end
        if (start != null && end != null) {
            // Example: a start of 10:00:00 gives an earliest time of 09:30:00, and the live opens
            // at any time up to the end time's :59 second.
            val earliest = start - 30 * 60 * 1000L
            val now = System.currentTimeMillis()
            if((earliest > now) || (now > end)){
                showToast("现在不是开播时间")
                return
            }
        }
        // A missing live code ends the method silently, without a message.
        MasterLiveBroadcastActivity.start(requireActivity(), bean.liveCode ?: return)
    }

    override suspend fun loadList(page: Int): PageBase<MasterLiveItem> {
        // Uses the checked radio button's tag as the list type, and falls back to "0" when no
        // button is checked or it has no tag.
        val type = headBinding.typeGroup.findViewById<RadioButton>(headBinding.typeGroup.checkedRadioButtonId)?.tag?.toString() ?: "0"
        // Runs the list request on the IO dispatcher, so it does not run on the caller's thread.
        return withContext(Dispatchers.IO){
            MasterLiveBiz.singleMasterLiveList(page.toString(), type)
        }
    }

}
