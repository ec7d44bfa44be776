/*
 * Tracks paging for loading more. current() copies the position from a loaded PageBase, and
 * hasNext() compares the two values. After first(), hasNext() is false until current() runs.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PageHelp {

    var maxPage = 1
    var currentPage = 1

    fun first() {
        currentPage = firstPage
        maxPage = firstPage
    }

    fun current(page: PageBase<*>) {
        currentPage = page.currentPageNum
        maxPage = page.maxPage
    }

    fun hasNext(): Boolean {
        return currentPage < maxPage
    }
    companion object {
        const val PAGE_SIZE = 20
        const val firstPage = 1
    }
}
