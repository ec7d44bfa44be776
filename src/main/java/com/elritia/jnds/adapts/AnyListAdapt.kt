/*
 * Adapts a list of any record type for display: the assigned viewBinder picks each row's layout
 * through typeBinder and fills it through binder; without a typeBinder every row is type 0 and
 * shows an empty Space.
 */
package com.elritia.jnds.adapts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import com.elritia.jnds.beans.ListBinder
import com.mx.adapt.MXBaseSimpleAdapt

class AnyListAdapt<T>(list: ArrayList<T>) : MXBaseSimpleAdapt<T>(list) {
    /**
     * Must be assigned before the list first asks for a view type or binds a row; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinder: ListBinder<T>
    override fun getItemViewType(position: Int): Int {
        val record = getItem(position) ?: return 0
        return viewBinder.typeBinder?.invoke(position, record) ?: 0
    }

    override fun bindView(position: Int, itemView: View, record: T) {
        viewBinder.binder.invoke(position, itemView, record)
    }

    // The view type is the layout resource to inflate; 0 means an empty placeholder
    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        if (viewType == 0) {
            return Space(parent.context)
        }
        return inflater.inflate(viewType, parent, false)
    }

}
