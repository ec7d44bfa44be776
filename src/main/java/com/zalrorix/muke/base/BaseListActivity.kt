/*
 * Base screen that shows a paged list in a RecyclerView wrapped by smartRefreshLayout, with an
 * optional header view above it. onCreate builds the views and then calls the subclass's init(),
 * which must call setAdapt before any load runs, because loadListByPage does nothing while adapter
 * is null. Pages come from the subclass's suspend loadList(page), run inside scope. Page 1
 * replaces the list, later pages append, and load-more stays enabled only while pageHelp.hasNext()
 * is true. Pull-to-refresh and onCreate both load through refreshList.
 */
package com.zalrorix.muke.base

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.beans.PageHelp
import com.zalrorix.muke.databinding.ActivityBaseListBinding
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.launch

abstract class BaseListActivity<T> : BaseActivity<ActivityBaseListBinding>() {
    protected var adapter: MXBaseSimpleAdapt<T>? = null
    private val pageHelp = PageHelp()
    /**
     * Set by refreshList, so init() can start its own first load and onCreate will not load page 1
     * a second time.
     */
    private var hasRefreshFirst = false

    override val binding by lazy { ActivityBaseListBinding.inflate(layoutInflater) }

    /**
     * 顶部 head
     */
    open val headBinding: ViewBinding? = null

    private var itemOnClick: ((Int, T) -> Unit)? = null
    /**
     * Read on every getItemOffsets call, so setItemDivider changes apply on the next layout pass.
     */
    private val divider = Rect()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageHelp.first()
        initView()
        init()
        if (!hasRefreshFirst)
            refreshList()
    }

    abstract fun init()
    abstract suspend fun loadList(page: Int): PageBase<T>?

    abstract fun getTitleStr(): String


    private fun initView() {
        binding.titleTxv.setText(getTitleStr())

        //初始化 head
        with(binding.topContainer) {
            removeAllViews()
            headBinding?.apply {
                val headRoot = this.root
                if (headRoot != null) {
                    binding.topContainer.visibility = View.VISIBLE
                    addView(headRoot, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        binding.recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.setEmpty()
                outRect.set(divider.left, divider.top, divider.right, divider.bottom)
            }
        })
        binding.smartRefreshLayout.setEnableRefresh(true)
        binding.smartRefreshLayout.setOnRefreshListener {
            refreshList()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Requests the page after pageHelp.currentPage, for example page 3 when page 2 was the
            // last one stored.
            loadListByPage(pageHelp.currentPage + 1)
        }
        // Stays off until a loaded page reports another one through pageHelp.hasNext().
        binding.smartRefreshLayout.setEnableLoadMore(false)
    }

    protected fun refreshList() {
        hasRefreshFirst = true
        // Clears rows at once so the old list is not shown while page 1 loads.
        adapter?.list?.clear()
        adapter?.notifyDataSetChanged()
        loadListByPage(1)
    }

    private fun loadListByPage(pageIndex: Int) {
        val currAdapter = adapter ?: return
        scope.launch {
            showProgress()
            val result = loadList(pageIndex)
            // Page 1 or lower empties the list even when result is null, so a failed refresh
            // leaves the empty view showing.
            if (pageIndex <= 1) {
                currAdapter.list.clear()
                pageHelp.first()
            }
            result?.let {
                // Stores the requested index on the page object before handing it to pageHelp.
                it.currentPageNum = pageIndex
                it.list?.apply {
                    currAdapter.list.addAll(this)
                }
                pageHelp.current(it)
                binding.smartRefreshLayout.setEnableLoadMore(pageHelp.hasNext())
            }
            currAdapter.notifyDataSetChanged()
            binding.emptyView.visibility = if (currAdapter.list.isEmpty()) View.VISIBLE else View.GONE
            // Both finish calls run on every path, which ends whichever gesture started the load.
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
            dismissProgress()
        }
    }

    fun setItemDivider(left: Int, top: Int, right: Int, bottom: Int) {
        divider.set(left, top, right, bottom)
    }

    fun setItemDivider(horizontal: Int, vertical: Int) {
        // Example: setItemDivider(8, 4) gives offsets of 8 on the left and right and 4 on the top
        // and bottom of each item.
        divider.set(horizontal, vertical, horizontal, vertical)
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
        // Forwards through itemOnClick, so setItemClick works whether it is called before or after
        // setAdapt.
        adapter.setItemClick { position, record ->
            itemOnClick?.invoke(position, record)
        }
    }

    override fun onDestroy() {
        adapter = null
        itemOnClick = null
        super.onDestroy()
    }
}
