/*
 * A BaseListFragment for the masters list. init sets the row adapter, the item click and the
 * search entry. loadList fetches each page off the main thread. A call to clickPage reloads the
 * list through refreshList.
 */
package com.zalrorix.muke.app.home.student.fragment_jnds

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.beans.HomeCircleItemBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.databinding.FragmentHomeJndsHeadBinding
import com.zalrorix.muke.databinding.LayoutHomeJndsListItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.Global
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The skills tab: the paged list of masters (技能大师); an item opens the master's page.
 */
class FragmentJnds : BaseListFragment<HomeCircleItemBean>() {
    /**
     * Lazily inflated head holding the search entry.
     */
    override val headBinding: FragmentHomeJndsHeadBinding by lazy {
        FragmentHomeJndsHeadBinding.inflate(layoutInflater)
    }

    override fun init() {
        setAdapt(object : MXBaseSimpleAdapt<HomeCircleItemBean>() {
            override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): LayoutHomeJndsListItemBinding {
                return LayoutHomeJndsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            override fun bindView(position: Int, binding: ViewBinding, record: HomeCircleItemBean) {
                // The cast is valid because createItem returns this binding type.
                binding as LayoutHomeJndsListItemBinding
                BitmapHelp.displayImage(record.getPoster_img_url(), binding.jndsImg, R.drawable.bg_place_holder)
                binding.jndsNameTxv.text = record.getReal_name()
                binding.jndsInfoTxv.text = record.getPosition()
                binding.jndsDescTxv.text = record.getUser_intro()
            }
        })
        setItemClick { _, record ->
            WebActivity.open(requireContext(), Global.getMasterDetailUrl(record.getId().toString(), record.getCircleCode()))
        }
        headBinding.searchLay.setOnClickListener {
            // Opens the search page at h5Host plus "search".
            WebActivity.open(requireContext(), Global.h5Host + "search")
        }
    }

    override fun clickPage() {
        refreshList()
    }

    /**
     * Runs the request on the IO dispatcher so the fetch stays off the main thread. A null page is
     * passed on as it is.
     */
    override suspend fun loadList(page: Int): PageBase<HomeCircleItemBean>? = withContext(Dispatchers.IO) {
        HomeJndsBiz.getCirclePage(page)
    }
}
