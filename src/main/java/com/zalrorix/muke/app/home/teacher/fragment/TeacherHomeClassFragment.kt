/*
 * Shows a paged list of classes with their date range and a status badge computed on the device
 * from the current time. A check change in the header radio group triggers `refreshList`, and
 * `init` clicks the first button to start the first load. `loadList` passes the checked button's
 * tag to `ClassInfoBiz.getClassList` on the IO dispatcher. Tapping a row opens that class's live
 * list, and rows without a class code are skipped.
 */
package com.zalrorix.muke.app.home.teacher.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrorix.muke.app.teacher_live_list.TeacherLiveListActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.beans.StudentLiveBean
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.databinding.FragmentTeacherWdbjBinding
import com.zalrorix.muke.databinding.LayoutTeacherClassItemBinding
import com.mx.adapt.MXBaseSimpleAdapt
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeacherHomeClassFragment : BaseListFragment<StudentLiveBean>() {

    override val headBinding: FragmentTeacherWdbjBinding by lazy {
        FragmentTeacherWdbjBinding.inflate(layoutInflater)
    }

    override fun init() {
        setLayoutManager(LinearLayoutManager(requireContext()))
        setItemClick { position, record ->
            TeacherLiveListActivity.open(requireContext(), record.classCode ?: return@setItemClick, record)
        }
        setAdapt(object : MXBaseSimpleAdapt<StudentLiveBean>() {
            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): LayoutTeacherClassItemBinding {
                return LayoutTeacherClassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            override fun bindView(
                position: Int,
                binding: ViewBinding,
                record: StudentLiveBean
            ) {
                val binding = binding as LayoutTeacherClassItemBinding
                binding.titleTxv.text = record.className
                binding.orgNameTxv.text = record.orgName
                // A missing or unparsable date becomes 0, so it is shown as the epoch date. A 0
                // end day makes a started class show as ended.
                val startDay = (record.startDay?.toDate() ?: 0L)
                val endDay = (record.classEndDay?.toDate() ?: 0L)
                binding.timeTxv.text = "${startDay.toTime("yyyy-MM-dd")} 至 ${endDay.toTime("yyyy-MM-dd")}"

                // The badge is grey for a class that has not started or has ended, and blue while
                // the class is running.
                if(System.currentTimeMillis() < startDay){ // 未开始
                    binding.statusTxv.text = "未开始"
                    binding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#999999"))
                } else {
                    val now = System.currentTimeMillis()
                    // `startDay <= now` already holds in this branch, so in practice only the end
                    // day decides between running and ended.
                    if(startDay <= now && now <= endDay){ // 开课中
                        binding.statusTxv.text = "开课中"
                        binding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4367FD"))
                    } else { // 已结束
                        binding.statusTxv.text = "已结束"
                        binding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#999999"))
                    }
                }
            }
        })
        headBinding.typeGroup.setOnCheckedChangeListener { _, checkedId ->
            refreshList()
        }
        // Clicking the first radio button checks it and fires the listener above, which performs
        // the initial load.
        headBinding.typeGroup.getChildAt(0)?.performClick()
    }

    override suspend fun loadList(page: Int): PageBase<StudentLiveBean>? {
        // Uses the checked button's tag as the filter, and falls back to "4" when no button is
        // checked or it has no tag.
        val isClassOver = headBinding.typeGroup.findViewById<RadioButton>(headBinding.typeGroup.checkedRadioButtonId)?.tag?.toString() ?: "4"
        return withContext(Dispatchers.IO){
            ClassInfoBiz.getClassList("", "", isClassOver, page.toString())
        }
    }

}
