/*
 * Fragment counterpart of the paged list screen: it inflates a shared layout, optionally adds a
 * header to topContainer, and wires a RecyclerView with AnyListAdapt over dataList plus a
 * SmartRefreshLayout. onViewCreated builds the views, then runs the subclass's init, then
 * refreshList. refreshList shows the refresh indicator and requests page 1. The subclass's
 * loadList answers through showList or showError. Every view lookup goes through requireView, so
 * these methods work only while the fragment has a view.
 */
package com.elritia.jnds.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritia.jnds.R
import com.elritia.jnds.adapts.AnyListAdapt
import com.elritia.jnds.beans.ListBinder
import com.elritia.jnds.beans.PageBase
import com.elritia.jnds.beans.PageHelp
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * otherHeadLay is an optional layout resource id inflated into topContainer with the activity's
 * LayoutInflater.
 */
abstract class BaseListFragment<T>(
    private val otherHeadLay: Int? = null
) : BaseFragment() {
    protected val dataList = ArrayList<T>()
    /**
     * Public here, so callers outside subclasses can reach the adapter as well.
     */
    val adapter = AnyListAdapt(dataList)
    private val pageHelp = PageHelp()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_base_list, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs here, not in onCreateView, because requireView() needs the view that
        // onCreateView has already returned.
        pageHelp.first()
        initView()
        init()
        refreshList()
    }

    abstract fun init()

    private fun initView() {
        if (otherHeadLay != null) {
            val layoutId = otherHeadLay
            setVisible(requireView().findViewById<LinearLayout>(R.id.topContainer))
            // The header is inflated without attaching, then added with MATCH_PARENT width and
            // WRAP_CONTENT height.
            requireView().findViewById<LinearLayout>(R.id.topContainer).addView(LayoutInflater.from(requireActivity()).inflate(layoutId, requireView().findViewById(R.id.topContainer), false), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
        //下拉刷新/滑到底部加载更多
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener {
                refreshList()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener {
                // Asks for the page after pageHelp.currentPage, so with currentPage 3 this loads
                // page 4.
                loadList(pageHelp.currentPage + 1)
            }
        // Load-more stays off until showList finds that pageHelp has another page.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
    }


    /**
     * requireView throws IllegalStateException if called before onCreateView or after the view is
     * destroyed.
     */
    fun getRecycleView() = requireView().findViewById<RecyclerView>(R.id.recycleView)
    fun setItemClick(itemClick: (T) -> Unit) {
        adapter.setItemClick { _, record -> itemClick(record) }
    }

    fun refreshList() {
        // The indicator is started here, unlike the activity version, so loads made from code also
        // show progress.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        loadList(1)
    }

    abstract fun loadList(page: Int)

    fun setAdaptBinder(bind: ListBinder<T>) {
        adapter.setViewBinder(bind)
    }

    /**
     * Example: page 1 clears dataList and calls pageHelp.first() before adding; page 2 appends. A
     * null list adds nothing but still updates the adapter and the empty view.
     */
    fun showList(page: PageBase<T>) {
        if (page.currentPageNum == 1) {//重新刷新导致
            dataList.clear()
            pageHelp.first()
        }
        page.list?.let { dataList.addAll(it) }
        adapter.notifyDataSetChanged()
        pageHelp.current(page)
        // The empty view depends on the whole accumulated list.
        requireView().findViewById<TextView>(R.id.emptyView).visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(pageHelp.hasNext())
    }

    /**
     * Loaded items are kept, and load-more enablement is left unchanged.
     */
    fun showError() {
        requireView().findViewById<TextView>(R.id.emptyView).visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }
}
