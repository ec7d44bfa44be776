/*
 * Renders the same flattened course outline as CourseCenterItemAdapt, mapping type and resType to
 * layouts and indenting rows by level, but video rows show study progress. For each video,
 * playPercent is scaled to a percentage that selects one of three states: finished, in progress or
 * not started. Each state sets the circular progress view, the percentage and status texts, and a
 * shared tint through setItemColor. The row equal to currentPlay is then tinted again so the
 * playing item stands out whatever its progress.
 */
package com.elritia.jnds.adapts

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elritia.jnds.R
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.dp2px
import com.elritia.jnds.base.toPlayTime
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.views.CirclePercentView
import com.mx.recycleview.base.BaseSimpleAdapt

class CourseItemAdapt : BaseSimpleAdapt<CourseItem>() {
    /**
     * Indent per outline level in pixels from 12dp; levels 1 and below get none.
     */
    private val itemMarginLevel = dp2px(12)

    /**
     * Set by the caller; the row equal to it by CourseItem's equals gets the highlight tint on its
     * next bind.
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
                    // A detail item without a resType gets -1 and is shown as an empty Space.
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
                // This video layout must contain percentView, percentTxv, statusTxv and tagImg,
                // since the progress code looks them up without null checks.
                LayoutInflater.from(parent.context).inflate(R.layout.adapt_course_item_video, parent, false)
            }
            else -> {
                Space(parent.context)
            }
        }
    }

    override fun bindView(position: Int, itemView: View, record: CourseItem) {
        // Branches on record.type, so a detail row with an unknown resType holds a Space and
        // matches none of the inner cases.
        when (record.type) {
            0 -> {
                itemView.findViewById<ImageView>(R.id.topArrowIcon).apply{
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
                // The cast requires centerIndexTxv to sit in a LinearLayout; level 4 then indents
                // by 12dp × 3.
                val param = itemView.findViewById<TextView>(R.id.centerIndexTxv).layoutParams as LinearLayout.LayoutParams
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
                // The safe call and nullable cast let a Space row with no tagImg skip indentation
                // instead of failing.
                val param = itemView.findViewById<ImageView>(R.id.tagImg)?.layoutParams as ConstraintLayout.LayoutParams?
                if (param != null) {
                    param.leftMargin = itemMarginLevel * (maxOf((record.level-1), 0))
                    itemView.findViewById<ImageView>(R.id.tagImg).layoutParams = param
                }

                when (record.resType) {
                    "TYPE_VIDEO" -> {
                        // Text colors are reset because recycled rows may still hold the
                        // currentPlay highlight.
                        itemView.findViewById<TextView>(R.id.detailTitleTxv).apply {
                            setTextColor(Color.BLACK)
                        }
                        itemView.findViewById<TextView>(R.id.infoTxv).apply {
                            setTextColor(Color.BLACK)
                        }
                        itemView.findViewById<TextView>(R.id.detailTitleTxv).apply {
                            text = record.title
                        }
                        itemView.findViewById<TextView>(R.id.infoTxv).apply {
                            text = record.videoTimeLength.toPlayTime()
                        }
                        // playPercent is treated as a fraction: 0.456 gives 45.6, which is
                        // displayed as "45%" because toInt truncates.
                        val percent = 1.0f * record.playPercent * 100
                        // Logs every bound video row with its title and computed percentage.
                        Log(this, record.title + "  percent = $percent")

                        // A null isStudyFinish counts as not finished; a true flag wins even below
                        // 100, and anything at or over 100 shows as exactly 100%.
                        if (record.isStudyFinish == true || percent >= 100) {
                            itemView.findViewById<CirclePercentView>(R.id.percentView).apply {
                                setPercentage(100f)
                            }
                            itemView.findViewById<TextView>(R.id.percentTxv).apply {
                                text = "100%"
                            }
                            itemView.findViewById<TextView>(R.id.statusTxv).apply {
                                text = "已完成"
                            }
                            setItemColor(itemView, Color.parseColor("#C2C4DA"))
                        } else if (percent > 0 && percent < 100) {
                            itemView.findViewById<CirclePercentView>(R.id.percentView).apply {
                                setPercentage(percent)
                            }
                            itemView.findViewById<TextView>(R.id.percentTxv).apply {
                                text = "${percent.toInt()}%"
                            }
                            itemView.findViewById<TextView>(R.id.statusTxv).apply {
                                text = "学习中"
                            }
                            setItemColor(itemView, Color.parseColor("#4367FD"))
                        } else {
                            itemView.findViewById<CirclePercentView>(R.id.percentView).apply {
                                setPercentage(0f)
                            }
                            itemView.findViewById<TextView>(R.id.percentTxv).apply {
                                text = "0%"
                            }
                            itemView.findViewById<TextView>(R.id.statusTxv).apply {
                                text = "未开始"
                            }
                            setItemColor(itemView, Color.parseColor("#C2C4DA"))
                        }
                        // Runs after the state tint so the highlight overrides it; the reset above
                        // and setItemColor in every state clear it from rows no longer playing.
                        if (currentPlay == record) {
                            val red = Color.parseColor("#4367FD")
                            setItemColor(itemView, red)
                            itemView.findViewById<TextView>(R.id.detailTitleTxv).apply {
                                setTextColor(red)
                            }
                            itemView.findViewById<TextView>(R.id.infoTxv).apply {
                                setTextColor(red)
                            }
                        }
                    }
                    "TYPE_COURSE" -> {
                        // Course and image rows share layout 103 and its courseTitleTxv.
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
     * Tints the percentage text, status text and tag icon with one color; each row's state chooses
     * the color, and the playing row is re-tinted with the highlight.
     */
    private fun setItemColor(itemView: View, color: Int) {
        itemView.findViewById<TextView>(R.id.percentTxv).apply {
            setTextColor(color)
        }
        itemView.findViewById<TextView>(R.id.statusTxv).apply {
            setTextColor(color)
        }
        itemView.findViewById<ImageView>(R.id.tagImg).apply {
            setColorFilter(color)
        }
    }

}
