/*
 * Holds one page of a list, either filled by Jackson from JSON or built by the two factories,
 * together with the page number, the page count and the total.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class PageBase<T> {

    var currentPageNum = 0
    var maxPage = 0
    var total=0
    var list: ArrayList<T>? = null

    companion object {

        fun <T> singlePage(list: List<T>): PageBase<T> {
            val pageBase = PageBase<T>()
            pageBase.currentPageNum = 1
            pageBase.maxPage = 1
            pageBase.list = ArrayList(list)
            return pageBase
        }

        /**
         * The page count is total divided by pageSize, rounded up. For example, total 45 with size
         * 20 gives 2 + 1 = 3 pages, and total 40 gives 2. pageSize is a divisor here, so it must
         * be non-zero.
         */
        fun <T> from(list: List<T>, total: Int, pageNo: Int, pageSize: Int): PageBase<T> {
            val allPage = total / pageSize
            val cpage = if (total % pageSize > 0) {
                allPage + 1
            } else {
                allPage
            }

            val pageBase = PageBase<T>()
            pageBase.list = ArrayList(list)
            pageBase.total = total
            pageBase.currentPageNum = pageNo
            pageBase.maxPage = cpage
            return pageBase
        }
    }
}
