/*
 * Generic paged result made of counters plus an item list, whose subclasses fix the item type.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class PageBase<T> {
    var total = 0
    var maxPage = 0
    var currentPageNum = 0
    var list : ArrayList<T>? = null

    constructor()
    /**
     * Copies only the three counters and not the list, so a page of another item type can take
     * over the paging state. A null argument leaves them all at zero.
     */
    constructor(any: PageBase<*>?) {
        if (any == null) {
            return
        }
        currentPageNum = any.currentPageNum
        total = any.total
        maxPage = any.maxPage
    }

    companion object {
        /**
         * Wraps a whole list as page 1 of 1, copying the list and leaving total at 0.
         */
        fun <T> singlePage(list: List<T>): PageBase<T> {
            val base = PageBase<T>()
            base.currentPageNum = 1
            base.maxPage = 1
            base.list = ArrayList(list)
            return base
        }
    }
}
