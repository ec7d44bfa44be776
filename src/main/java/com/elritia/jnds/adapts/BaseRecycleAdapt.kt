/*
 * Gives RecyclerView adapters a common base: subclasses build each row view in createItem and fill
 * it in bindView. This class wraps each view in a LayoutContainer holder and takes the item count
 * from the given list. Binding looks up the record through getItem, wires a row click to the
 * callback from setItemClick, then calls bindView.
 */
package com.elritia.jnds.adapts

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class BaseRecycleAdapt<T>(protected val list: List<T>) : RecyclerView.Adapter<BaseRecycleAdapt.ViewHolder>() {

    protected var itemClickCall: ((position: Int, record: T) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = createItem(parent, viewType)
        return ViewHolder(view)
    }

    protected abstract fun createItem(parent: ViewGroup, viewType: Int): View

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null from getItem, such as for a position past the list, skips both the click listener
        // and bindView.
        getItem(position)?.also { record ->
            holder.containerView?.setOnClickListener {
                /**
                 * The callback is read when the click happens, so one set later by setItemClick
                 * still reaches rows already bound.
                 */
                itemClickCall?.invoke(position, record)
            }
        }?.also { data ->
            try {
                bindView(position, holder, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    protected abstract fun bindView(position: Int, holder: LayoutContainer, record: T)

    open fun getItem(position: Int): T? {
        return list.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    fun setItemClick(click: ((position: Int, record: T) -> Unit)) {
        itemClickCall = click
    }
}
