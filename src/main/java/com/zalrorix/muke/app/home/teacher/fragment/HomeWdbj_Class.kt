/*
 * Shows a paged list of classes as cards and opens the class detail screen when one is tapped.
 * init installs an adapter that inflates a single item layout and fills it with the cover, name,
 * start day and organisation from each StudentLiveBean. It then registers the click handler and
 * calls refreshList. loadList fetches the requested page from ClassInfoBiz on the IO dispatcher.
 */
package com.zalrorix.muke.app.home.teacher.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.MyClassDetailActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.StudentLiveBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.databinding.AdaptMyClassItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeWdbj_Class: BaseListFragment<StudentLiveBean>() {

    override fun init() {

        setAdapt(object : MXBaseSimpleAdapt<StudentLiveBean>(){
            override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): AdaptMyClassItemBinding {
                return AdaptMyClassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false);
            }

            override fun bindView(position: Int, binding: ViewBinding, record: StudentLiveBean) {
                binding as AdaptMyClassItemBinding
                BitmapHelp.displayImage(record.classCover, binding.itemPic, R.drawable.bg_place_holder)
                binding.itemTv1.text = record.className
                // startDay is parsed with toDate and reformatted as a date only; if startDay is
                // null or toDate yields null, the text is set to null.
                binding.itemTv2.text = record.startDay?.toDate()?.toTime("yyyy-MM-dd")
                binding.itemTv3.text = record.orgName
            }
        })
        // The tapped record's classCode is handed to the detail screen under the "ID" extra.
        setItemClick { _, record ->
            startActivity(Intent(activity, MyClassDetailActivity::class.java).putExtra("ID", record.classCode))
        }
        refreshList()
    }

    override suspend fun loadList(page: Int): PageBase<StudentLiveBean>? {
        return withContext(Dispatchers.IO){
            // The first three filter arguments are sent as empty strings and the page number is
            // sent as a string.
            ClassInfoBiz.getClassList("", "", "", page.toString())
        }
    }

}
