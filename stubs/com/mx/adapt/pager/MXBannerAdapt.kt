// Stand-in for the outside library com.mx.adapt (MXAdapt), written for this project.
package com.mx.adapt.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of an [MXBannerView], one per record of [list]. In loop mode (more than one record) the
 * pages repeat [LOOP_ROUNDS] times so the banner can keep scrolling forward; positions passed to
 * [bindView] and the click listener are always indexes into [list]. After changing [list], call
 * notifyDataSetChanged().
 */
abstract class MXBannerAdapt<T>(val list: ArrayList<T> = ArrayList()) : PagerAdapter() {

    private var itemClick: ((Int, T) -> Unit)? = null
    private var loopMode = false

    abstract fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding

    abstract fun bindView(position: Int, binding: ViewBinding, record: T)

    fun setItemClick(click: ((Int, T) -> Unit)?) {
        itemClick = click
    }

    fun setLoopMode(loop: Boolean) {
        loopMode = loop
    }

    /** True when the pages repeat (loop mode with more than one record). */
    fun isLooping(): Boolean = loopMode && list.size > 1

    /** Index into [list] of the pager position [position]. */
    fun realPosition(position: Int): Int = if (list.isEmpty()) 0 else position % list.size

    override fun getCount(): Int = if (isLooping()) list.size * LOOP_ROUNDS else list.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val index = realPosition(position)
        val binding = createItem(LayoutInflater.from(container.context), container, 0)
        val root = binding.root
        container.addView(root)
        bindView(index, binding, list[index])
        root.setOnClickListener { if (index < list.size) itemClick?.invoke(index, list[index]) }
        return root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /** Every page is rebuilt on notifyDataSetChanged(). */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    companion object {
        const val LOOP_ROUNDS = 1000
    }
}
