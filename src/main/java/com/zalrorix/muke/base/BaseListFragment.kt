/*
 * Fragment version of the paged list base: a RecyclerView inside smartRefreshLayout, an optional
 * header, and pages fetched by the subclass's suspend loadList(page) in scope. onViewCreated sets
 * up the views and listeners, calls init(), where setAdapt must be called, and then always loads
 * page 1. Unlike the activity, refreshList does not clear rows up front. A null result also leaves
 * the list and the load-more state as they were.
 */
package com.zalrorix.muke.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.beans.PageHelp
import com.zalrorix.muke.databinding.FragmentBaseListBinding
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.launch

abstract class BaseListFragment<T> : BaseFragment<FragmentBaseListBinding>() {
    var adapter: MXBaseSimpleAdapt<T>? = null
        /**
         * Readable from outside, but set only through setAdapt or by subclasses.
         */
        protected set
    private val pageHelp = PageHelp()

    /**
     * 顶部 head
     */
    open val headBinding: ViewBinding? = null

    private var itemOnClick: ((Int, T) -> Unit)? = null
    /**
     * Old rows stay visible until page 1 arrives and replaces them.
     */
    fun refreshList() {
        loadListByPage(1)
    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentBaseListBinding {
        return FragmentBaseListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageHelp.first()
        with(binding.topContainer) {
            headBinding?.apply {
                val headRoot = this.root
                if (headRoot != null) {
                    binding.topContainer.visibility = View.VISIBLE
                    addView(headRoot, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        binding.recycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.smartRefreshLayout.setEnableRefresh(true)
        binding.smartRefreshLayout.setOnRefreshListener {
            refreshList()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Asks for the page after pageHelp.currentPage.
            loadListByPage(pageHelp.currentPage + 1)
        }
        binding.smartRefreshLayout.setEnableLoadMore(false)

        // init() runs before refreshList so the adapter set there exists; without it the load
        // returns at once.
        init()
        refreshList()
    }

    abstract fun init()

    abstract suspend fun loadList(page: Int): PageBase<T>?

    private fun loadListByPage(pageIndex: Int) {
        // Returns before any progress or refresh-finish call when setAdapt has not run.
        val currAdapter = adapter ?: return
        scope.launch {
            showProgress()
            loadList(pageIndex)?.let {
                it.currentPageNum = pageIndex
                // Clearing happens only after a non-null page 1 arrives, so a failed refresh keeps
                // the old rows.
                if (pageIndex <= 1) {
                    currAdapter.list.clear()
                    pageHelp.first()
                }
                it.list?.apply {
                    currAdapter.list.addAll(this)
                }
                currAdapter.notifyDataSetChanged()
                pageHelp.current(it)
                binding.emptyView.visibility = if (currAdapter.list.isEmpty()) View.VISIBLE else View.GONE
                binding.smartRefreshLayout.setEnableLoadMore(pageHelp.hasNext())
            } ?: run {
                binding.emptyView.visibility = if (currAdapter.list.isEmpty()) View.VISIBLE else View.GONE
            }

            // These run after either branch, so both refresh and load-more gestures end.
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
            dismissProgress()
        }
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager) {
        binding.recycleView.layoutManager = manager
    }

    fun setItemClick(itemClick: (Int, T) -> Unit) {
        itemOnClick = itemClick
    }

    fun setAdapt(adapter: MXBaseSimpleAdapt<T>) {
        this.adapter = adapter
        binding.recycleView.adapter = adapter
        // Forwards through itemOnClick, so setItemClick may be called before or after setAdapt.
        adapter.setItemClick { position, record ->
            itemOnClick?.invoke(position, record)
        }
    }
}
