/*
 * Adapts a list of T to rows that all share one layout, inflated without attaching to the parent,
 * and hands each row's position, view and record to the binder.
 */
package com.zalrorix.muke.adapts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mx.adapt.MXBaseSimpleAdapt

open class SimpleAdapt<T : Any>(private val layoutId: Int, private val binder: (Int, View, T) -> Unit) :
    MXBaseSimpleAdapt<T>() {

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(layoutId, parent, false)
    }

    override fun bindView(position: Int, itemView: View, record: T) {
        binder(position, itemView, record)
    }
}
