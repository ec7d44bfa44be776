/*
 * Lets the caller choose a layout for each row: layoutBuild maps position and item to a layout id,
 * which serves as the view type, createItem inflates that id, and binder then fills each row.
 */
package com.zalrorix.muke.adapts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import com.mx.adapt.MXBaseSimpleAdapt

open class SimpleTypeAdapt<T : Any>(private val layoutBuild: (Int, T) -> Int, private val binder: (Int, View, T) -> Unit) :
    MXBaseSimpleAdapt<T>() {

    // viewType is the layout id; 0 stands for an empty placeholder
    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        return if (viewType == 0) Space(parent.context) else inflater.inflate(viewType, parent, false)
    }

    override fun getItemViewType(position: Int): Int {
        // A missing item falls back to type 0, so its row is created as a Space.
        val item = getItem(position) ?: return 0
        return layoutBuild(position, item)
    }

    override fun bindView(position: Int, itemView: View, record: T) {
        binder(position, itemView, record)
    }
}
