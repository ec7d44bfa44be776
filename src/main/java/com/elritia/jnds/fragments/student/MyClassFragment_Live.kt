/*
 * Shows a paged list of live plans grouped by date, with a header row for each date. `loadList`
 * fetches a page in the background and flattens each group into its header followed by that
 * group's plans, in a single `Any` list. The binder picks the header or item layout by the runtime
 * type of each row. Tapping a plan row opens `VideoPlayerActivity` with the plan's video as "URL"
 * and its title as "TITLE"; taps on headers do nothing.
 */
package com.elritia.jnds.fragments.student

import android.content.Intent
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.app.VideoPlayerActivity
import com.elritia.jnds.base.BaseListFragment
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.toTime
import com.elritia.jnds.beans.ListBinder
import com.elritia.jnds.beans.LivePlanBean
import com.elritia.jnds.beans.LivePlanGroupBean
import com.elritia.jnds.beans.PageAny
import com.elritia.jnds.biz.ClassInfoBiz
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global

class MyClassFragment_Live : BaseListFragment<Any>() {
    override fun init() {
        // The first lambda returns the layout for a row and the second fills it. Both test the
        // row's type, because headers and plans share one list.
        setAdaptBinder(
            ListBinder(
                { _, bean ->
                    if (bean is LivePlanGroupBean) R.layout.adapt_my_class_live_group else R.layout.adapt_my_class_live_student_item
                },
                { _, holder, record ->
                    if (record is LivePlanGroupBean) {
                        record.apply {
                            // The header shows "今天" only when its date string exactly equals today
                            // formatted as yyyy-MM-dd. Otherwise the raw date is shown.
                            if (date == System.currentTimeMillis().toTime("yyyy-MM-dd")) {
                                holder.findViewById<TextView>(R.id.groupNameTxv).text = "今天"
                            } else {
                                holder.findViewById<TextView>(R.id.groupNameTxv).text = date
                            }
                        }
                    } else if (record is LivePlanBean) {
                        record.apply {
                            BitmapHelp.displayImage(
                                poster,
                                holder.findViewById(R.id.img),
                                R.drawable.bg_place_holder,
                                radius = Global.radius
                            )
                            holder.findViewById<TextView>(R.id.titleTxv).text = title
                            holder.findViewById<TextView>(R.id.info1Txv).text = orgName
                            // Cleared on every bind, so a recycled row never keeps text from an
                            // earlier row.
                            holder.findViewById<TextView>(R.id.info2Txv).text = ""

                        }
                    }
                })
        )
        setItemClick { item ->
            if (item is LivePlanBean) {
                val video = item.video
                startActivity(
                    Intent(
                        activity,
                        VideoPlayerActivity::class.java
                    ).putExtra("URL", video).putExtra("TITLE", item.title)
                )
            }
        }
    }

    override fun loadList(page: Int) {
        showProgress()
        createObservable {
            // A null result throws inside the observable instead of producing a page.
            val livePlanList = ClassInfoBiz.getLivePlanList(page.toString(), "2")!!
            PageAny().apply {
                total = livePlanList.total
                currentPageNum = livePlanList.currentPageNum
                maxPage = livePlanList.maxPage
                // For example, group A with plans a1 and a2, then group B with no plans, becomes
                // [A, a1, a2, B].
                list = ArrayList<Any>().apply {
                    for (bean in livePlanList.list ?: listOf()) {
                        add(bean)
                        // A group whose `data` is null still gets its header row, but `continue`
                        // skips its children.
                        for (livePlan in bean.data ?: continue) {
                            add(livePlan)
                        }
                    }
                }
            }
        }
            .bind(this, {
                showList(it)
                dismissProgress()
            }, {
                dismissProgress()
            })
    }
}
