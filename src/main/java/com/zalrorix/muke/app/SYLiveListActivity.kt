/*
 * Shows a paged list of live lessons, filtered by a radio group in the header, and sends each tap
 * to either the live room or a detail page. init sets up the layout, item click and adapter, then
 * clicks the first filter so the group's checked-change listener calls refreshList.
 * BaseListActivity then calls loadList for each page, which reads the checked button's tag as the
 * status filter and fetches on the IO dispatcher.
 */
package com.zalrorix.muke.app

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseListActivity
import com.zalrorix.muke.base.dp2px
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.beans.SYLiveRoomBean
import com.zalrorix.muke.biz.LiveRoomBiz
import com.zalrorix.muke.databinding.ActivitySyLiveListBinding
import com.zalrorix.muke.databinding.LayoutZbktItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/***
 * 直播课程列表
 */
class SYLiveListActivity : BaseListActivity<SYLiveRoomBean>() {
    override fun getTitleStr() = "在线课堂"

    private val headBindingDelegate: ActivitySyLiveListBinding by lazy {
        ActivitySyLiveListBinding.inflate(layoutInflater)
    }

    override val headBinding get() = headBindingDelegate

    override fun init() {
        setLayoutManager(LinearLayoutManager(this))
        setItemDivider(5.dp2px(), 5.dp2px())
        // Only a room marked live (liveStatus 1) whose roomNo parses to a positive integer opens
        // the student live screen. For example, a roomNo of "0", "abc" or null becomes 0 and falls
        // through to the detail page.
        setItemClick { _, record ->
            if (record.liveStatus == 1 && (record.roomNo?.toIntOrNull() ?: 0) > 0) {
                startActivity(
                    Intent(
                        this@SYLiveListActivity,
                        ClassLiveStudentActivity::class.java
                    ).putExtra("ROOM_ID", record.bizCode).putExtra("CLASS_ID", record.classCode)
                )
            } else {
                //直播预告、直播回放
                startActivity(
                    Intent(
                        this@SYLiveListActivity,
                        SYLiveDetailActivity::class.java
                    ).putExtra("ID", record.bizCode)
                )
            }
        }
        val adapt = object : MXBaseSimpleAdapt<SYLiveRoomBean>() {
            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): LayoutZbktItemBinding =
                LayoutZbktItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            override fun bindView(
                position: Int,
                binding: ViewBinding,
                record: SYLiveRoomBean
            ) {
                val binding = binding as LayoutZbktItemBinding
                BitmapHelp.displayImage(
                    record.livePoster,
                    binding.imgLivePoster,
                    R.drawable.bg_place_holder
                )
                val startTime = record.liveStartTime?.toDate()
                binding.tvTime.text = "直播时间：${startTime?.toTime("yyyy-MM-dd HH:mm") ?: ""}"
                binding.tvUser.text = record.sysMasterUser?.realName
                binding.tvTitle.text = record.liveTitle
                // Compares the start time with the current epoch milliseconds. A missing start
                // time becomes 0L, so it always counts as already passed.
                val hasEnd = (startTime ?: 0L) < System.currentTimeMillis()
                // Status 1 is labelled as live. Status 0 is a preview until its start time passes
                // and then a replay. Any other status is a replay.
                binding.statusTxv.text =
                    when (record.liveStatus) {
                        1 -> {
                            "直播中"
                        }

                        0 -> {
                            if (!hasEnd) {
                                "直播预告"
                            } else {
                                //超过直播开始时间，状态还是未开始
                                "直播回看"
                            }
                        }

                        else -> {
                            "直播回看"
                        }
                    }
            }
        }
        setAdapt(adapt)
        headBindingDelegate.typeRb.setOnCheckedChangeListener { _, _ ->
            refreshList()
        }
        // Clicking the first option checks it, which fires the listener above and loads the first
        // page.
        headBindingDelegate.typeRb.getChildAt(0)?.performClick()
    }

    private var currentType: String? = null
    override suspend fun loadList(page: Int): PageBase<SYLiveRoomBean>? {
        // The checked button's tag is the status sent with the request. If no button is checked or
        // it has no tag, the status falls back to "0".
        val status = headBindingDelegate.typeRb.run {
            findViewById<RadioButton>(checkedRadioButtonId)?.tag?.toString()
        } ?: "0"
        currentType = status
        // The request runs on the IO dispatcher, and its page, which may be null, is returned
        // straight to BaseListActivity.
        return withContext(Dispatchers.IO) {
            LiveRoomBiz.recommendLiveList(status, page)
        }
    }

}
