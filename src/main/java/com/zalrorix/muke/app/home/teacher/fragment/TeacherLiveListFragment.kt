/*
 * Shows a teacher's paged list of live-class plans, filtered by a radio group in the header, and
 * picks each row's action button from the plan's status and scheduled time. init sets up the row
 * adapter, the row click and the filter listener, then checks the header's second radio child so
 * that the listener calls refreshList. loadList reads the checked button's tag as the type filter,
 * fetches the page on the IO dispatcher, and flattens the grouped results into one PageBase.
 */
package com.zalrorix.muke.app.home.teacher.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.VideoPlayerActivity
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.ClassLiveActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.LivePlanBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.databinding.FragmentTeacherWdzbAllHeadBinding
import com.zalrorix.muke.databinding.LayoutTeacherAllLiveItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 课程直播
 */
class TeacherLiveListFragment : BaseListFragment<LivePlanBean>() {

    /**
     * The header is shared state: init registers the filter listener on it, and loadList reads its
     * checked button on every page load.
     */
    override val headBinding: FragmentTeacherWdzbAllHeadBinding by lazy {
        FragmentTeacherWdzbAllHeadBinding.inflate(layoutInflater)
    }

    override fun init() {
        setAdapt(object : MXBaseSimpleAdapt<LivePlanBean>() {
            override fun createItem(
                inflater: LayoutInflater, parent: ViewGroup, viewType: Int
            ): LayoutTeacherAllLiveItemBinding {
                val binding =
                    LayoutTeacherAllLiveItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return binding
            }

            override fun bindView(position: Int, binding: ViewBinding, record: LivePlanBean) {
                val bin = binding as LayoutTeacherAllLiveItemBinding
                BitmapHelp.displayImage(record.poster, bin.img, R.drawable.bg_place_holder)
                bin.titleTxv.text = record.title
                bin.statusTxv.text = record.statusTitle
                bin.classNameTxv.text = record.className

                // Start gets ":00" and end gets ":59", so a plan ending at "10:30" stays open
                // through 10:30:59. An unparsable time falls back to 0L, the epoch.
                val start = (record.date + " " + record.startTime + ":00").toDate() ?: 0L
                val end = (record.date + " " + record.endTime + ":59").toDate() ?: 0L

                bin.timeTxv.text = start.toTime("yyyy-MM-dd HH:mm") + "~" + end.toTime("HH:mm")
                // Only "1" (live) and "2" (finished, replay) are fixed by status. Any other value
                // counts as not started, and the buttons then depend on the clock.
                if (record.status == "1") {
                    bin.statusTxv.text = "直播中"
                    bin.startLiveBtn.text = "开始直播"
                    bin.startLiveBtn.setVisible()
                    bin.disableBtn.setGone()
                    // Listeners are set again on each bind because row views are reused, so a
                    // click must open the room of the record bound now.
                    bin.startLiveBtn.setOnClickListener {
                        ClassLiveActivity.open(
                            requireContext(),
                            record.roomCode,
                            record.classCode
                        )
                    }
                } else if (record.status == "2") {
                    bin.statusTxv.text = "直播结束"
                    bin.startLiveBtn.text = "看回放"
                    bin.startLiveBtn.setVisible()
                    bin.disableBtn.setGone()
                    bin.startLiveBtn.setOnClickListener {
                        VideoPlayerActivity.open(
                            requireContext(),
                            record.video,
                            record.title
                        )
                    }
                } else {
                    bin.statusTxv.text = "未开播"
                    bin.startLiveBtn.text = "待开播"

                    // With a start of 10:00, a bind at 09:40 shows the start button, and a bind at
                    // 09:20 shows "未到开播时间".
                    val now = System.currentTimeMillis()

                    // 1000 * 60 * 30 = 1,800,000 ms, so the button becomes usable 30 minutes
                    // before the scheduled start.
                    val time30 = start - (1000 * 60 * 30)

                    if (now < time30) {
                        bin.disableBtn.text = "未到开播时间"
                        bin.startLiveBtn.setGone()
                        bin.disableBtn.setVisible()
                    } else if (time30 <= now && now <= start) {
                        bin.startLiveBtn.setVisible()
                        bin.disableBtn.setGone()
                        bin.startLiveBtn.setOnClickListener {
                            ClassLiveActivity.open(
                                requireContext(),
                                record.roomCode,
                                record.classCode
                            )
                        }
                    } else if (start <= now && now <= end) {
                        // The in-progress window behaves the same as the early window. Both let
                        // the teacher enter the room.
                        bin.startLiveBtn.setVisible()
                        bin.disableBtn.setGone()
                        bin.startLiveBtn.setOnClickListener {
                            ClassLiveActivity.open(
                                requireContext(),
                                record.roomCode,
                                record.classCode
                            )
                        }
                    } else {
                        // A failed parse also lands here. With start = end = 0, time30 is
                        // negative, so every earlier check fails and the row reads "已过直播时间".
                        bin.disableBtn.text = "已过直播时间"
                        bin.startLiveBtn.setGone()
                        bin.disableBtn.setVisible()
                    }
                }
            }

        })
        // Row clicks ignore status and the 30-minute early window. They allow entry only between
        // start and end, so a click at 09:40 for a 10:00 plan shows the toast.
        setItemClick { pos, record ->

            val start = (record.date + " " + record.startTime + ":00").toDate()
            val end = (record.date + " " + record.endTime + ":59").toDate()

            val currentTimeMillis = System.currentTimeMillis()
            // Times that cannot be parsed do not block opening the live room
            if (start == null || end == null || (start <= currentTimeMillis && currentTimeMillis <= end)) {
                ClassLiveActivity.open(
                    requireContext(),
                    record.roomCode,
                    record.classCode
                )
            } else {
                showToast("现在不是开播时间")
            }
        }
        // Any change of filter reloads through refreshList. The listener is registered before the
        // selection below so that the first selection also loads.
        headBinding.typeGroup.setOnCheckedChangeListener { group, checkedId -> refreshList() }
        // The safe call skips the selection when the group has fewer than two children.
        headBinding.typeGroup.getChildAt(1)?.performClick()
    }

    override suspend fun loadList(page: Int): PageBase<LivePlanBean>? {

        val rbtn = headBinding.typeGroup.findViewById<RadioButton>(
            headBinding.typeGroup.checkedRadioButtonId
        )
        // When no button is checked or the tag is missing, an empty type string is sent.
        val type = rbtn?.tag?.toString() ?: ""
        val result = withContext(Dispatchers.IO) {
            ClassInfoBiz.getLivePlanList(page.toString(), type)
        } ?: return null
        val base = PageBase<LivePlanBean>()
        base.total = result.total
        base.currentPageNum = result.currentPageNum
        base.maxPage = result.maxPage
        val array = ArrayList<LivePlanBean>()
        // The response is grouped: each group's data list is appended in order, and groups with
        // null data are skipped. The paging numbers are copied from the response unchanged.
        result.list?.forEach {
            it.data?.let { list -> array.addAll(list) }
        }
        base.list = array
        return base
    }
}
