/*
 * Tracks paging progress. first resets to page 1, current copies the counters from a loaded page,
 * and hasNext says whether more pages remain.
 */
package com.elritia.jnds.beans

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

    /**
     * Page 2 of 3 gives true, and page 3 of 3 gives false.
     */
    fun hasNext(): Boolean {
        return currentPage < maxPage
    }

    companion object {
        const val firstPage: Int = 1

        const val PAGE_SIZE = 20
    }
}
