/*
 * Shows live plans grouped by date in one flat list, and opens a class live room when a plan is
 * tapped within its scheduled time. loadList fetches a page of date groups on the IO dispatcher
 * and flattens it into a PageAny in which each group is followed by its plans, so the adapter sees
 * a mixed list of Any. The adapter picks the header or item layout from the runtime type of each
 * entry. The click handler ignores headers.
 */
package com.zalrorix.muke.app.home.teacher.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.ClassLiveActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.LivePlanBean
import com.zalrorix.muke.beans.LivePlanGroupBean
import com.zalrorix.muke.beans.PageAny
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.databinding.AdaptMyClassLiveGroupBinding
import com.zalrorix.muke.databinding.AdaptMyClassLiveItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeWdbj_Live: BaseListFragment<Any>() {

    override fun init() {
        setAdapt(object :MXBaseSimpleAdapt<Any>(){

            // 0: date group header, 1: live plan item
            override fun getItemViewType(position: Int): Int {
                return if (getItem(position) is LivePlanGroupBean) 0 else 1
            }

            override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
                return if (viewType == 0)
                    AdaptMyClassLiveGroupBinding.inflate(inflater, parent, false)
                else
                    AdaptMyClassLiveItemBinding.inflate(inflater, parent, false)
            }

            override fun bindView(position: Int, binding: ViewBinding, record: Any) {
                if (record is LivePlanGroupBean) {
                    binding as AdaptMyClassLiveGroupBinding
                    // The header reads 今天 only when the group's date string equals today formatted
                    // as yyyy-MM-dd; any other value is shown as the raw date string.
                    binding.groupNameTxv.text =
                        if (record.date==System.currentTimeMillis().toTime("yyyy-MM-dd")) "今天" else record.date
                } else if (record is LivePlanBean) {
                    binding as AdaptMyClassLiveItemBinding
                    BitmapHelp.displayImage(record.poster, binding.img, R.drawable.bg_place_holder)
                    binding.titleTxv.text = record.title
                    binding.info1Txv.text = record.orgName
                    binding.info2Txv.text = record.startTime
                }
            }

        })
        setItemClick { _, record ->
            if(record is LivePlanBean){
                // The allowed window runs from the first second of the start minute to the last
                // second of the end minute, e.g. startTime 09:00 and endTime 10:30 give 09:00:00
                // to 10:30:59 on record.date.
                val dateStr = record.date + " " + record.startTime +":00"
                val startTime = dateStr.toDate()
                val endTime = (record.date + " " +record.endTime +":59").toDate()
                // If either string fails to parse, the time check is skipped and the live room
                // opens anyway.
                if (startTime!=null && endTime!=null){
                    val currTime = System.currentTimeMillis()
                    // Outside the window a toast is shown and the handler returns without starting
                    // the activity.
                    if (startTime > currTime || currTime>endTime){
                        showToast("现在不是开播时间")
                        return@setItemClick
                    }
                }
                startActivity(Intent(activity, ClassLiveActivity::class.java)
                    .putExtra("ROOM_ID", record.roomCode)
                    .putExtra("CLASS_ID", record.classCode))
            }
        }
        refreshList()
    }

    override suspend fun loadList(page: Int): PageBase<Any>? {
        val list = withContext(Dispatchers.IO){
            ClassInfoBiz.getLivePlanList(page.toString())
        }?:return null
        return PageAny().also {
            // The paging fields are copied unchanged from the fetched page.
            it.total = list.total
            it.currentPageNum = list.currentPageNum
            it.maxPage = list.maxPage

            // Flatten groups: each group header followed by its live plans
            val newList = ArrayList<Any>()
            // e.g. two groups holding 2 and 3 plans give 7 entries: header, 2 plans, header, 3
            // plans; a group whose data is null adds only its header.
            list.list?.forEach {
                newList.add(it)
                it.data?.let { data->newList.addAll(data) }
            }
            it.list = newList
        }
    }

}
