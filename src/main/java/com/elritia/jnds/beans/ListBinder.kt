/*
 * Pairs a per-item view-type chooser with a binder that fills a row view; the layout constructor
 * returns that one layout for every item.
 */
package com.elritia.jnds.beans

import android.view.View

class ListBinder<T>(var typeBinder: ((Int, T) -> Int)? = null, val binder: (position:Int, view:View, data: T) -> Unit) {
    constructor(layout: Int, binder: (Int, View, T) -> Unit) : this({ position: Int, any: T -> layout }, binder)
}
