/*
 * Adapter that renders a course outline as a flat list of items. getItemViewType maps each item's
 * type, and for resources its resType, to a layout code, and createItem inflates the matching
 * binding. bindView fills that binding: it indents chapter and resource rows by level, and it sets
 * the arrow icons from the expanded state. Video rows also show or hide the status area and trial
 * button based on hasJoin, and they are tinted when they equal currentPlay. setLockItem and
 * currentPlay change only what later binds draw.
 */
package com.zalrorix.muke.adapts

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.zalrorix.muke.R
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.base.dp2px
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toPlayTime
import com.zalrorix.muke.databinding.AdaptCourseCenterItemVideoBinding
import com.zalrorix.muke.databinding.AdaptCourseItemCenterBinding
import com.zalrorix.muke.databinding.AdaptCourseItemCourseBinding
import com.zalrorix.muke.databinding.AdaptCourseItemExamBinding
import com.zalrorix.muke.databinding.AdaptCourseItemTopBinding
import com.mx.adapt.MXBaseSimpleAdapt

class CourseCenterItemAdapt : MXBaseSimpleAdapt<CourseItem>() {

    private var firstWatchBean: CourseItem? = null
    /**
     * With the default true, video rows hide the status area and the trial button until
     * setLockItem passes false.
     */
    private var hasJoin = true
    /**
     * Indent step per outline level, 12 dp converted to pixels once when the adapter is created.
     */
    private val itemMarginLevel = 12.dp2px()
    /**
     * Type 0 maps to 0 and type 1 maps to 1. Resources (type 2) map to 103 for image or course,
     * 101 for video and 102 for exam. A missing item or any unknown value gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: return -1
        return when (item.type) {
            0->0
            1->1
            2 -> {
                when (item.resType) {
                    CourseItem.RES_TYPE_IMG, CourseItem.RES_TYPE_COURSE -> 103
                    CourseItem.RES_TYPE_VIDEO -> 101
                    CourseItem.RES_TYPE_EXAM -> 102
                    else -> -1
                }
            }
            else -> -1
        }
    }

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            0 -> {
                AdaptCourseItemTopBinding.inflate(inflater, parent, false)
            }
            1 -> {
                AdaptCourseItemCenterBinding.inflate(inflater, parent, false)
            }
            103 -> {
                AdaptCourseItemCourseBinding.inflate(inflater, parent, false)
            }
            101 -> {
                AdaptCourseCenterItemVideoBinding.inflate(inflater, parent, false)
            }
            102 -> {
                AdaptCourseItemExamBinding.inflate(inflater, parent, false)
            }
            else ->  ViewBinding {
                Space(parent.context)
            }
        }
    }

    /**
     * The casts below rely on getItemViewType having picked the layout from the same type and
     * resType fields.
     */
    override fun bindView(position: Int, binding: ViewBinding, record: CourseItem) {
        when (record.type){
            0 -> {
                binding as AdaptCourseItemTopBinding
               binding.run {
                   topArrowIcon.setImageResource(if (record.isShowChildren) R.drawable.icon_more else R.drawable.icon_less)
                   topTitleTxv.text = record.title
               }
            }
            1 -> {
                binding as AdaptCourseItemCenterBinding
                binding.run {
                    // 移动文本视图的左边距
                    val layoutParams = binding.centerIndexTxv.layoutParams as LinearLayout.LayoutParams
                    // Level 1 or below gets no margin; for example, level 3 gives 12dp × 2 = 24dp
                    // of left margin.
                    layoutParams.leftMargin = itemMarginLevel * (record.level - 1).coerceAtLeast(0)
                    binding.centerIndexTxv.layoutParams = layoutParams
                    centerArrowImg.setImageResource(if (record.isShowChildren) R.drawable.icon_arrow_up else R.drawable.icon_arrow_down)
                    centerTitleTxv.text = record.title
                }
            }
            2 ->{
                // Looked up by id because the binding class differs by resType. Only layouts that
                // contain tagImg get indented, and the cast assumes its parent is a
                // ConstraintLayout.
                binding.root.findViewById<View>(R.id.tagImg)?.let { view ->
                    // 动态设置ImageView的左侧Margin
                    (view.layoutParams as ConstraintLayout.LayoutParams?)?.run {
                        leftMargin = itemMarginLevel * (record.level - 1).coerceAtLeast(0)
                        view.layoutParams = this
                    }
                }
                when (record.resType) {
                    CourseItem.RES_TYPE_VIDEO -> {
                        (binding as AdaptCourseCenterItemVideoBinding).apply {
                            // Colors and the filter are reset on every bind, so a reused row does
                            // not keep the highlight from another item.
                            detailTitleTxv.setTextColor(Color.BLACK)
                            infoTxv.setTextColor(Color.BLACK)
                            tagImg.clearColorFilter()
                            detailTitleTxv.text = record.title
                            infoTxv.text = record.videoTimeLength.toPlayTime()
                            statusLay.setVisible()
                            tryWatchBtn.setVisible()
                            lockIcon.setGone()
                            // Not joined: the status area and the trial button are shown. Joined:
                            // both are hidden. The lock icon is hidden either way.
                            if (!hasJoin) {
                                statusLay.setVisible()
                                tryWatchBtn.setVisible()
                                lockIcon.setGone()
                            } else {
                                statusLay.setGone()
                                tryWatchBtn.setGone()
                                lockIcon.setGone()
                            }
                            // Compared with equals, so any item equal to currentPlay is
                            // highlighted in the accent color.
                            if (currentPlay == record) {
                                val parseColor = Color.parseColor("#4367FD")
                                tagImg.setColorFilter(parseColor)
                                detailTitleTxv.setTextColor(parseColor)
                                infoTxv.setTextColor(parseColor)
                            }
                        }
                    }
                    CourseItem.RES_TYPE_EXAM -> {
                        (binding as AdaptCourseItemExamBinding).run {
                            examTitleTxv.text = record.title
                        }
                    }
                    CourseItem.RES_TYPE_IMG, CourseItem.RES_TYPE_COURSE -> {
                        (binding as AdaptCourseItemCourseBinding).run {
                            courseTitleTxv.text = record.title
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    }

    /**
     * Read only during bindView; assigning it does not rebind rows that are already on screen.
     */
    var currentPlay: CourseItem? = null

    /**
     * Only stores the values; rows already bound keep their old visibility until they are bound
     * again.
     */
    fun setLockItem(firstWatchBean: CourseItem?, hasJoin: Boolean) {
        this.firstWatchBean = firstWatchBean
        this.hasJoin = hasJoin
    }

}
