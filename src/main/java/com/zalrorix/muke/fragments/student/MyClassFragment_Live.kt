/*
 * Shows a paged live-plan list in which each date group is followed by its entries in one flat
 * list. loadList fetches the groups off the main thread and flattens them. The adapter tells the
 * two row kinds apart by type, using a header layout for groups and an item layout for entries.
 * Only entry rows respond to taps, opening the video player with the entry's video and title.
 */
package com.zalrorix.muke.fragments.student

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.VideoPlayerActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.LivePlanBean
import com.zalrorix.muke.beans.LivePlanGroupBean
import com.zalrorix.muke.beans.PageAny
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.databinding.AdaptMyClassLiveGroupBinding
import com.zalrorix.muke.databinding.AdaptMyClassLiveStudentItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyClassFragment_Live : BaseListFragment<Any>() {

    override fun init() {
        setAdapt(object : MXBaseSimpleAdapt<Any>() {
            override fun getItemViewType(position: Int): Int {
                // Type 0 marks a group header and 1 marks everything else; createItem picks the
                // layout from this value, and bindView casts the binding to match.
                return if (getItem(position) is LivePlanGroupBean)0 else 1
            }

            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int,
            ): ViewBinding {
                return if (viewType == 0) {
                    AdaptMyClassLiveGroupBinding.inflate(inflater, parent, false)
                } else {
                    AdaptMyClassLiveStudentItemBinding.inflate(inflater, parent, false)
                }
            }

            override fun bindView(position: Int, binding: ViewBinding, record: Any) {
                if (record is LivePlanGroupBean) {
                    with(binding as AdaptMyClassLiveGroupBinding) {
                        // Today is formatted as yyyy-MM-dd for a plain string comparison, so the
                        // header reads 今天 only when record.date uses that exact format and matches
                        // today; any other value is shown as it is.
                        if (record.date == System.currentTimeMillis().toTime("yyyy-MM-dd"))
                            groupNameTxv.text = "今天"
                        else
                            groupNameTxv.text = record.date
                    }
                } else if (record is LivePlanBean) {
                    with(binding as AdaptMyClassLiveStudentItemBinding) {
                        BitmapHelp.displayImage(
                            url = record.poster,
                            imageView = img,
                            placeholder = R.drawable.bg_place_holder,
                        )

                        titleTxv.text = record.title
                        info1Txv.text = record.orgName
                        info2Txv.text = ""
                    }
                }
            }
        })

        setItemClick { position, record ->
            if (record is LivePlanBean) {
                VideoPlayerActivity.open(requireContext(),
                    record.video,
                    record.title)
            }
        }
    }

    override suspend fun loadList(page: Int): PageBase<Any>? {
        // A null result from the fetch makes the whole page null, so no paging fields are copied.
        val list = withContext(Dispatchers.IO) {
            ClassInfoBiz.getLivePlanList(page.toString(), "2")
        } ?: return null

        // Paging fields are copied from the group page unchanged, while the list below holds
        // groups and entries together.
        val pb = PageAny()
        pb.total = list.total
        pb.currentPageNum = list.currentPageNum
        pb.maxPage = list.maxPage

        val dataList: ArrayList<Any> = ArrayList()
        // Each group goes in before its entries: groups G1 with entries a and b and G2 with null
        // data give [G1, a, b, G2].
        list.list?.forEach {
            dataList.add(it) //添加组对象
            if (it.data != null)
                dataList.addAll(it.data!!)//添加组内对象
        }

        pb.list = dataList

        return pb
    }
}
