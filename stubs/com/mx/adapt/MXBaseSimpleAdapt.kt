// Stand-in for the outside library com.mx.adapt (MXAdapt), written for this project.
package com.mx.adapt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * RecyclerView adapter over [list]. Subclasses create a row in [createItem] (a [ViewBinding], or a
 * plain [View]) and fill it in the matching [bindView]: the ViewBinding variant for rows created
 * as ViewBinding, the View variant for rows created as View. A row click calls [itemClick] with
 * the adapter position and the record. After changing [list], call notify*().
 */
abstract class MXBaseSimpleAdapt<T>(val list: ArrayList<T> = ArrayList()) :
    RecyclerView.Adapter<MXBaseSimpleAdapt.MXViewHolder>() {

    class MXViewHolder(itemView: View, val binding: ViewBinding?) : RecyclerView.ViewHolder(itemView)

    /** Row click listener: (position, record). */
    @JvmField
    var itemClick: ((Int, T) -> Unit)? = null

    /** Returns a [ViewBinding] (or a [View]) for a row of [viewType]. */
    abstract fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Any

    open fun bindView(position: Int, binding: ViewBinding, record: T) {}

    open fun bindView(position: Int, itemView: View, record: T) {}

    fun setItemClick(click: ((Int, T) -> Unit)?) {
        itemClick = click
    }

    fun getItem(position: Int): T? = list.getOrNull(position)

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MXViewHolder {
        return when (val item = createItem(LayoutInflater.from(parent.context), parent, viewType)) {
            is ViewBinding -> MXViewHolder(item.root, item)
            is View -> MXViewHolder(item, null)
            else -> throw IllegalStateException("createItem must return a ViewBinding or a View")
        }
    }

    override fun onBindViewHolder(holder: MXViewHolder, position: Int) {
        val record = list[position]
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos in list.indices) itemClick?.invoke(pos, list[pos])
        }
        val binding = holder.binding
        if (binding != null) bindView(position, binding, record)
        else bindView(position, holder.itemView, record)
    }
}
