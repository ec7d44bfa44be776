/*
 * Renders a flattened course outline as list rows: getItemViewType turns each CourseItem's type
 * and resType into a view type, createItem inflates the matching layout, and bindView fills
 * titles, indentation and arrow icons by record.type. Video rows also depend on two pieces of
 * shared state, the enrollment flag set through setLockItem and the currentPlay item. Both are
 * read only while binding, so rows already on screen change only after the caller refreshes the
 * list.
 */
package com.elritia.jnds.adapts

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elritia.jnds.R
import com.elritia.jnds.base.dp2px
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.base.toPlayTime
import com.elritia.jnds.beans.CourseItem
import com.mx.recycleview.base.BaseSimpleAdapt

class CourseCenterItemAdapt : BaseSimpleAdapt<CourseItem>() {
    /**
     * Indent per outline level in pixels, converted once from 12dp.
     */
    private val itemMarginLevel = dp2px(12)
    /**
     * True by default, which hides the status layout and try-watch button on video rows; changed
     * only through setLockItem.
     */
    private var hasJoin = true
    private var firstWatchBean: CourseItem? = null

    /**
     * The video row equal to this item, compared with CourseItem's equals, is drawn in the
     * highlight color on its next bind.
     */
    var currentPlay: CourseItem? = null

    // Item types: 0 top, 1 center, 2 detail; detail items map to 101 video, 102 exam, 103 course/image
    override fun getItemViewType(position: Int): Int {
        val record = getItem(position)
        if (record == null) {
            return -1
        } else {
            val type = record.type
            val resType = record.resType
            return when (type) {
                0 -> {
                    0
                }
                1 -> {
                    1
                }
                2 -> {
                    // A detail item without a resType gets -1, which createItem turns into an
                    // empty Space.
                    if (resType == null)
                        -1
                    else {
                        when (resType) {
                            "TYPE_VIDEO" -> {
                                101
                            }
                            "TYPE_COURSE" -> {
                                103
                            }
                            "TYPE_IMG" -> {
                                103
                            }
                            "TYPE_EXAM" -> {
                                102
                            }
                            else -> {
                                -1
                            }
                        }
                    }
                }
                else -> {
                    -1
                }
            }
        }
    }

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        // Any other view type, including -1 from a missing item or an unknown resType, renders as
        // an empty Space.
        return when (viewType) {
            0 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.adapt_course_item_top, parent, false)
            }
            1 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.adapt_course_item_center, parent, false)
            }
            103 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.adapt_course_item_course, parent, false)
            }
            102 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.adapt_course_item_exam, parent, false)
            }
            101 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.adapt_course_center_item_video, parent, false)
            }
            else -> {
                Space(parent.context)
            }
        }
    }

    override fun bindView(position: Int, itemView: View, record: CourseItem) {
        // Branches on record.type rather than the view type, so a detail row whose resType is
        // unknown reaches the type 2 branch holding only a Space and matches no inner case.
        when (record.type) {
            0 -> {
                itemView.findViewById<ImageView>(R.id.topArrowIcon).apply{
                    // Top rows show icon_more while their children are expanded and icon_less
                    // while collapsed.
                    setImageResource( if(record.isShowChildren){
                        R.drawable.icon_more
                    }else{
                        R.drawable.icon_less
                    })
                }
                itemView.findViewById<TextView>(R.id.topTitleTxv).apply {
                    text = record.title
                }
            }
            1 -> {
                // The cast requires centerIndexTxv to sit in a LinearLayout; any other parent
                // throws ClassCastException.
                val param = itemView.findViewById<TextView>(R.id.centerIndexTxv).layoutParams as LinearLayout.LayoutParams
                // Indent grows with depth: level 3 gives 12dp × 2, while level 1, 0 or a negative
                // level gives no margin.
                param.leftMargin = itemMarginLevel * (maxOf((record.level-1), 0))
                itemView.findViewById<TextView>(R.id.centerIndexTxv).layoutParams = param
                itemView.findViewById<ImageView>(R.id.centerArrowImg).apply{
                    setImageResource( if(record.isShowChildren){
                        R.drawable.icon_arrow_up
                    }else{
                        R.drawable.icon_arrow_down
                    })
                }
                itemView.findViewById<TextView>(R.id.centerTitleTxv).apply {
                    text = record.title
                }
            }
            2 -> {
                // The safe call and nullable cast let this run on a Space row, where the lookup
                // finds no tagImg and indentation is skipped.
                val param = itemView.findViewById<ImageView>(R.id.tagImg)?.layoutParams as ConstraintLayout.LayoutParams?
                if (param != null) {
                    param.leftMargin = itemMarginLevel * (maxOf((record.level-1), 0))
                    itemView.findViewById<ImageView>(R.id.tagImg).layoutParams = param
                }

                when (record.resType) {
                    "TYPE_VIDEO" -> {
                        itemView.findViewById<TextView>(R.id.detailTitleTxv).apply {
                            // Colors are reset to black and the tag filter cleared because a
                            // recycled row may still carry the highlight from an earlier
                            // currentPlay item.
                            setTextColor(Color.BLACK)
                        }
                        itemView.findViewById<TextView>(R.id.infoTxv).apply {
                            setTextColor(Color.BLACK)
                        }
                        itemView.findViewById<ImageView>(R.id.tagImg)?.clearColorFilter()
                        itemView.findViewById<TextView>(R.id.detailTitleTxv).apply {
                            text = record.title
                        }
                        itemView.findViewById<TextView>(R.id.infoTxv).apply {
                            // Shows the video length as formatted by toPlayTime.
                            text = record.videoTimeLength.toPlayTime()
                        }
                        setVisible(itemView.findViewById<RelativeLayout>(R.id.statusLay))
                        setVisible(itemView.findViewById<TextView>(R.id.tryWatchBtn))
                        setGone(itemView.findViewById<ImageView>(R.id.lockIcon))
                        // Visibility is settled here by hasJoin: without enrollment the status
                        // layout and try-watch button show, with enrollment both are hidden, and
                        // the lock icon stays gone in both cases.
                        if(!hasJoin){
                            setVisible(itemView.findViewById<RelativeLayout>(R.id.statusLay))
                            setVisible(itemView.findViewById<TextView>(R.id.tryWatchBtn))
                            setGone(itemView.findViewById<ImageView>(R.id.lockIcon))
                        }else{
                            setGone(itemView.findViewById<RelativeLayout>(R.id.statusLay))
                            setGone(itemView.findViewById<TextView>(R.id.tryWatchBtn))
                            setGone(itemView.findViewById<ImageView>(R.id.lockIcon))
                        }
                        // Applied last so the highlight overrides the black set at the start of
                        // this branch.
                        if (currentPlay == record) {
                            val red = Color.parseColor("#4367FD")
                            itemView.findViewById<ImageView>(R.id.tagImg).apply {
                                setColorFilter(red)
                            }
                            itemView.findViewById<TextView>(R.id.detailTitleTxv).apply {
                                setTextColor(red)
                            }
                            itemView.findViewById<TextView>(R.id.infoTxv).apply {
                                setTextColor(red)
                            }
                        }
                    }
                    "TYPE_COURSE" -> {
                        // Course and image rows share view type 103 and its layout, so both fill
                        // courseTitleTxv.
                        itemView.findViewById<TextView>(R.id.courseTitleTxv).apply {
                            text = record.title
                        }
                    }
                    "TYPE_IMG" -> {
                        itemView.findViewById<TextView>(R.id.courseTitleTxv).apply {
                            text = record.title
                        }
                    }
                    "TYPE_EXAM" -> {
                        itemView.findViewById<TextView>(R.id.examTitleTxv).apply {
                            text = record.title
                        }
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Only stores the values; rows drawn earlier keep their old state until the caller rebinds
     * them.
     */
    fun setLockItem(firstWatchBean: CourseItem?, hasJoin: Boolean) {
        this.firstWatchBean = firstWatchBean
        this.hasJoin = hasJoin
    }
}
