/*
 * Base screen for paged lists: it shows a title and an optional header layout, and binds a
 * RecyclerView to AnyListAdapt over dataList inside a SmartRefreshLayout for pull-to-refresh and
 * load-more. Subclasses supply titleStr, init and loadList. onCreate builds the views, then runs
 * init, then loads page 1. Results come back through showList or showError, which stop the refresh
 * and load-more indicators. showList rebuilds dataList when page 1 arrives and appends later
 * pages, enabling load-more only while pageHelp.hasNext() holds.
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
 * otherHeadLay is an optional layout resource id placed in topContainer; titleBarColor and
 * isFullScreen go unchanged to BaseActivity.
 */
abstract class BaseListActivity<T>(
    private val otherHeadLay: Int? = null,
    titleBarColor: Int? = null,
    isFullScreen: Boolean = false
) : BaseActivity(titleBarColor, isFullScreen) {
    /**
     * The adapter holds this same list, so the list changes by mutating it and then notifying the
     * adapter.
     */
    protected val dataList = ArrayList<T>()
    protected val adapter = AnyListAdapt(dataList)
    private val pageHelp = PageHelp()//分页加载
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_list)
        pageHelp.first()
        // Views and the adapter exist before init runs, so init can call setAdaptBinder or
        // setItemClick; the first load comes last.
        initView()
        init()
        refreshList()
    }

    abstract fun init()

    abstract val titleStr: String

    private fun initView() {
        findViewById<TextView>(R.id.titleTxv).text = titleStr
        // The header is inflated without attaching, then added with full width and wrapped height.
        if (otherHeadLay != null) {
            val layoutId = otherHeadLay
            setVisible(findViewById<LinearLayout>(R.id.topContainer))
            findViewById<LinearLayout>(R.id.topContainer).addView(
                LayoutInflater.from(this).inflate(layoutId, findViewById(R.id.topContainer), false), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        //下拉刷新/滑到底部加载更多
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refreshList()
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Requests the page after pageHelp.currentPage, e.g. currentPage 2 asks for page 3.
            loadList(pageHelp.currentPage + 1)
        }
        // Load-more starts disabled; showList turns it on only when another page is reported.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
    }


    fun getRecycleView() = findViewById<RecyclerView>(R.id.recycleView)

    fun setItemClick(itemClick: (T) -> Unit) {
        adapter.setItemClick { _, record -> itemClick(record) }
    }

    /**
     * Every refresh restarts at page 1, which showList treats as a reset.
     */
    protected fun refreshList() = loadList(1)

    abstract fun loadList(page: Int)

    fun setAdaptBinder(bind: ListBinder<T>) {
        adapter.setViewBinder(bind)
    }

    /**
     * Example: page 1 clears dataList and calls pageHelp.first() before adding; page 2 then
     * appends. A null list adds nothing, but the adapter is still notified and the empty view
     * updated.
     */
    fun showList(page: PageBase<T>) {
        if (page.currentPageNum == 1) {//重新刷新导致
            dataList.clear()
            pageHelp.first()
        }
        page.list?.let { dataList.addAll(it) }
        adapter.notifyDataSetChanged()
        pageHelp.current(page)
        // Emptiness is judged on all loaded items, not only this page.
        findViewById<TextView>(R.id.emptyView).visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(pageHelp.hasNext())
    }

    /**
     * Already loaded items stay, and load-more keeps its current enabled state.
     */
    fun showError() {
        findViewById<TextView>(R.id.emptyView).visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }
}
