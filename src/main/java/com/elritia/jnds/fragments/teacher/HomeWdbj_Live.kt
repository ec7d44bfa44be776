/*
 * Shows the teacher's scheduled live sessions as one scrolling list, with a date header before
 * each day's sessions. loadList fetches a page of date groups through ClassInfoBiz and flattens
 * them, each group followed by its sessions, into a PageAny for showList. The binder set up in
 * init picks a layout and fills it by checking each element's runtime type. Tapping a session
 * checks the scheduled time window before opening ClassLiveActivity, and onResume reloads the list
 * each time the fragment comes back to the foreground.
 */
package com.elritia.jnds.fragments.teacher

import android.content.Intent
import android.widget.TextView

import com.elritia.jnds.R
import com.elritia.jnds.app.teacher.ClassLiveActivity
import com.elritia.jnds.base.BaseListFragment
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.toDate
import com.elritia.jnds.base.toTime
import com.elritia.jnds.beans.ListBinder
import com.elritia.jnds.beans.LivePlanBean
import com.elritia.jnds.beans.LivePlanGroupBean
import com.elritia.jnds.beans.PageAny
import com.elritia.jnds.biz.ClassInfoBiz
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global
import com.elritia.jnds.views.RatioImageView

class HomeWdbj_Live : BaseListFragment<Any>() {

    override fun init() {
        // Group beans get the header layout and every other element gets the item layout, which
        // matches the mixed list that loadList builds.
        setAdaptBinder(ListBinder({ _, bean ->
            if (bean is LivePlanGroupBean) R.layout.adapt_my_class_live_group
            else R.layout.adapt_my_class_live_item
        }
        ) { _, v, any ->
            if (any is LivePlanGroupBean) {
                any.apply {
                    // The group date counts as today only when it matches today's date formatted
                    // exactly as yyyy-MM-dd; any other format falls through to the raw date
                    // string.
                    if (date == System.currentTimeMillis().toTime("yyyy-MM-dd")) {
                        v.findViewById<TextView>(R.id.groupNameTxv).text = "今天"
                    } else {
                        v.findViewById<TextView>(R.id.groupNameTxv).text = date
                    }
                }
            } else if (any is LivePlanBean) {
                any.apply {
                    BitmapHelp.displayImage(
                        poster,
                        v.findViewById<RatioImageView>(R.id.img),
                        R.drawable.bg_place_holder,
                        cornerRadius = Global.radius
                    )
                    v.findViewById<TextView>(R.id.titleTxv).text = any.title
                    v.findViewById<TextView>(R.id.info1Txv).text = any.orgName
                    v.findViewById<TextView>(R.id.info2Txv).text = any.startTime
                }
            }
        })

        setItemClick {
            if (it is LivePlanBean)
                it.apply {
                    // The window runs from the start minute's :00 to the end minute's :59. For
                    // example, a startTime of 09:00 and an endTime of 10:30 allow entry from
                    // 09:00:00 through 10:30:59.
                    val start = (date + " " + startTime + ":00").toDate()
                    val end = (date + " " + endTime + ":59").toDate()
                    // Only enter the live room within the scheduled slot
                    if (start != null && end != null) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime < start || nowTime > end) {
                            showToast("现在不是开播时间")
                            return@setItemClick
                        }
                    }
                    startActivity(Intent(activity, ClassLiveActivity::class.java)
                            .putExtra("ROOM_ID", roomCode)
                            .putExtra("CLASS_ID", classCode))
                }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshList()
    }

    override fun loadList(page: Int) {
        showProgress()
        createObservable {
            // The page number is passed as a string, and a null result throws inside the
            // observable block.
            ClassInfoBiz.getLivePlanList("$page")!!.run {
                PageAny().apply {
                    total = this@run.total
                    currentPageNum = this@run.currentPageNum
                    maxPage = this@run.maxPage
                    // For example, group A with sessions a1 and a2, then group B with b1, becomes
                    // [A, a1, a2, B, b1]. A null list gives an empty page, and a group whose data
                    // is null appears as a header with no items.
                    list = ArrayList<Any>().apply {
                        this@run.list?.forEach {
                            add(it)
                            it.data?.let(::addAll)
                        }
                    }
                }
            }
        }.bind(this, {
            showList(it)
            dismissProgress()
        }, {
            dismissProgress()
        })
    }
}
