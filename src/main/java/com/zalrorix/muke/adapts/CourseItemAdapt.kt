/*
 * Lays out a course outline as a flat list of rows: top headings (type 0), nested center headings
 * (type 1) and resource rows (type 2), which split by resType into video, exam and course/image
 * layouts. getItemViewType turns type and resType into a layout code, createItem inflates the
 * matching binding, and bindView casts the binding by branching on the same two fields, so all
 * three must change together or a cast fails. Center and resource rows are indented by level in
 * steps of itemMarginLevel. Video rows show study progress, and the record equal to currentPlay
 * gets the highlight color.
 */
package com.zalrorix.muke.adapts

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.base.dp2px
import com.zalrorix.muke.base.toPlayTime
import com.zalrorix.muke.databinding.AdaptCourseItemCenterBinding
import com.zalrorix.muke.databinding.AdaptCourseItemCourseBinding
import com.zalrorix.muke.databinding.AdaptCourseItemExamBinding
import com.zalrorix.muke.databinding.AdaptCourseItemTopBinding
import com.zalrorix.muke.databinding.AdaptCourseItemVideoBinding
import com.mx.adapt.MXBaseSimpleAdapt
import kotlin.math.max

class CourseItemAdapt : MXBaseSimpleAdapt<CourseItem>() {
    /**
     * Indent step in pixels for each nesting level, shared by the center index text and the
     * resource tag icon.
     */
    private val itemMarginLevel = 12.dp2px()
    /**
     * Compared with == in bindView, so only a record equal to this one is highlighted, and only
     * when its row is bound.
     */
    var currentPlay: CourseItem? = null

    // View types: 0 top, 1 center, 101 video, 102 exam, 103 course/image
    override fun getItemViewType(position: Int): Int {
        // A missing item gives -1, which createItem turns into an empty Space row.
        return getItem(position)?.let { item ->
            val type = item.type
            val resType = item.resType
            // Types 0 and 1 are their own view codes, and any type other than 2 falls to -1.
            if (type==0||type==1) return type
            if (type!=2) return -1
            when ( resType ) {
                CourseItem.RES_TYPE_COURSE -> 103
                CourseItem.RES_TYPE_EXAM ->  102
                CourseItem.RES_TYPE_VIDEO -> 101
                // Image resources reuse the course layout (103), and bindView handles them in the
                // same branch as courses.
                CourseItem.RES_TYPE_IMG -> 103
                else -> -1
            }
        } ?: -1
    }

    override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        return when(viewType){
            0->AdaptCourseItemTopBinding.inflate(inflater,parent,false)
            1->AdaptCourseItemCenterBinding.inflate(inflater,parent,false)
            101->AdaptCourseItemVideoBinding.inflate(inflater,parent,false)
            103->AdaptCourseItemCourseBinding.inflate(inflater,parent,false)
            102->AdaptCourseItemExamBinding.inflate(inflater,parent,false)
            else-> ViewBinding {
                Space(parent.context)
            }
        }
    }

    /**
     * Rows whose type is not 0, 1 or 2 are left unbound, matching the blank Space created for
     * them.
     */
    override fun bindView(position: Int, binding: ViewBinding, record: CourseItem) {
        val type = record.type
        if (type==0){
            binding as AdaptCourseItemTopBinding
            binding.topArrowIcon.setImageResource(
                if (record.isShowChildren) R.drawable.icon_more
                else R.drawable.icon_less
            )
            binding.topTitleTxv.text = record.title
        }else if (type==1){
            binding as AdaptCourseItemCenterBinding
            (binding.centerIndexTxv.layoutParams as LinearLayout.LayoutParams)
                .apply {
                    // Indent grows with depth, and levels 1 and below get no margin. Level 3 gives
                    // 2 * 12.dp2px(), about 24dp.
                    leftMargin = max(record.level -1,0)*itemMarginLevel
                }.let {
                    // Assigning layoutParams back makes the view apply the changed margin.
                    binding.centerIndexTxv.layoutParams = it
                }
            binding.centerArrowImg.setImageResource(
                if (record.isShowChildren) R.drawable.icon_arrow_up
                else R.drawable.icon_arrow_down
            )
            binding.centerTitleTxv.text = record.title
        }else if (type==2){
            // The tag is looked up by id because it sits in all three resource layouts; on a Space
            // root no tag is found and the indent is skipped.
            val tagView = binding.root.findViewById<View?>(R.id.tagImg)
            (tagView?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                // Level 1 gives 0, level 2 gives one step of 12.dp2px().
                leftMargin = max(record.level -1,0)*itemMarginLevel
            }?.let {
                tagView?.layoutParams = it
            }
            val resType = record.resType
            when( resType ){
                CourseItem.RES_TYPE_COURSE,CourseItem.RES_TYPE_IMG->{
                    binding as AdaptCourseItemCourseBinding
                    binding.courseTitleTxv.text = record.title
                }
                CourseItem.RES_TYPE_EXAM->{//考试
                    binding as AdaptCourseItemExamBinding
                    binding.examTitleTxv.text = record.title
                }
                CourseItem.RES_TYPE_VIDEO->{//视频
                    binding as AdaptCourseItemVideoBinding
                    // Title and info are reset to black on every bind, so only the currentPlay
                    // record ends up highlighted, whatever color these views held before.
                    binding.detailTitleTxv.setTextColor(Color.BLACK)
                    binding.infoTxv.setTextColor(Color.BLACK)
                    binding.detailTitleTxv.text = record.title
                    binding.infoTxv.text = record.videoTimeLength.toPlayTime()
                    val percent = record.playPercent
                    // A finished flag wins over the percent, and any percent of 100 or more also
                    // shows as complete. For example, 40 shows "40%", the in-progress status and
                    // the highlight color.
                    if (record.isStudyFinish == true || percent >= 100) {
                        binding.percentView.setPercentage(100f)
                        binding.percentTxv.text = "100%"
                        binding.statusTxv.text = "已完成"
                        setItemColor(binding, "#C2C4DA".toColorInt())
                    } else {
                        if (percent > 0) {
                            binding.percentView.setPercentage(percent.toFloat())
                            binding.percentTxv.text = "$percent%"
                            binding.statusTxv.text = "学习中"
                            setItemColor(binding, "#4367FD".toColorInt())
                        } else {
                            binding.percentView.setPercentage(0f)
                            binding.percentTxv.text = "0%"
                            binding.statusTxv.text = "未开始"
                            setItemColor(binding, "#C2C4DA".toColorInt())
                        }
                    }
                    // Runs after the status coloring so the highlight overrides it and also
                    // recolors the title and info.
                    if (this.currentPlay==record){
                        val colorIt = "#4367FD".toColorInt()
                        setItemColor(binding, colorIt)
                        binding.detailTitleTxv.setTextColor(colorIt)
                        binding.infoTxv.setTextColor(colorIt)
                    }
                }
            }
        }
    }

    /**
     * Colors the percent text, the status text and the tag icon tint, but not the title or info.
     */
    private fun setItemColor(binding: AdaptCourseItemVideoBinding, @ColorInt colorIt:Int){
        binding.percentTxv.setTextColor(colorIt)
        binding.statusTxv.setTextColor(colorIt)
        binding.tagImg.setColorFilter(colorIt)
    }

}
