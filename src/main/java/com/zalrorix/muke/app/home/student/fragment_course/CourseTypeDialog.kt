/*
 * A dialog lets the user choose a course type with radio buttons, loads the matching groups in the
 * background, and shows each group with its clickable child labels. Checking a button stores its
 * tag as currentType and reloads the list. Picking a child, or the all button, dismisses the
 * dialog and passes currentType to itemClick, with the chosen group and child or with two nulls.
 */
package com.zalrorix.muke.app.home.student.fragment_course

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.beans.HomeCourseCTypeBean
import com.zalrorix.muke.beans.HomeCourseGTypeBean
import com.zalrorix.muke.databinding.AdaptCourseTypeItemBinding
import com.zalrorix.muke.databinding.DialogHomeScoreTypeBinding
import com.mx.adapt.MXBaseSimpleAdapt

class CourseTypeDialog(context: Context,val itemClick:(res_type:String,parent:HomeCourseGTypeBean?,child:HomeCourseCTypeBean?)->Unit) :BaseDialog<DialogHomeScoreTypeBinding>(context){
    override val binding by lazy { DialogHomeScoreTypeBinding.inflate(layoutInflater) }
    /**
     * Holds the tag of the last checked button and is the type sent to every itemClick; it stays
     * empty until a tagged button is checked.
     */
    private var currentType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val btn = binding.radioGroup.findViewById<RadioButton>(checkedId)
            // A button with no tag is ignored, so currentType and the list keep their earlier
            // values.
            val type = btn?.tag?.toString() ?: return@setOnCheckedChangeListener
            currentType = type
            loadList(type)
        }
        // When the first child is an unchecked radio button, clicking it fires the listener above
        // and starts the first load.
        binding.radioGroup.getChildAt(0)?.performClick()
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = adapt
        binding.allBtn.setOnClickListener {
            dismiss()
            itemClick(currentType,null,null)
        }
    }

    private val adapt = object :MXBaseSimpleAdapt<HomeCourseGTypeBean>(){
        override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): AdaptCourseTypeItemBinding {
            val itemInflater = LayoutInflater.from(parent.context)
            return AdaptCourseTypeItemBinding.inflate(itemInflater, parent, false)
        }

        override fun bindView(position: Int, binding: ViewBinding, record: HomeCourseGTypeBean) {
            val b  = binding as AdaptCourseTypeItemBinding
            // The title prefers category_name and falls back to areaName.
            b.titleTxv.text = record.category_name?:record.areaName
            // Rows are recycled, so labels from a previous binding must be removed before new ones
            // are added.
            b.wrapLayout.removeAllViews()

            (record.industryList?:record.cityList)?.forEach { childLabel ->
                val root = LayoutInflater.from(b.root.context).inflate(R.layout.layout_course_type_child,b.wrapLayout,false) as TextView
                b.wrapLayout.addView(root)
                // The label prefers the work name, then the category name, then the area name.
                val showText = childLabel.getWork_name()?:childLabel.getCategory_name()?:childLabel.getAreaName()
                root.text = showText
                root.setOnClickListener {
                    dismiss()
                    this@CourseTypeDialog.itemClick.invoke(currentType,record,childLabel)
                }
            }

        }
    }

    private fun loadList(type:String){
        showProgress()
        createObservable {
            // Each returned group is stamped with the type it was loaded for.
            HomeCourseBiz.courseTypeList(type)?.onEach { it.res_type = type }
        }.bind(scope,{
            adapt.list.clear()
            adapt.list.addAll(it)
            adapt.notifyDataSetChanged()
            binding.emptyView.visibility = if (adapt.list.isEmpty()) View.VISIBLE else View.GONE
            dismissProgress()
        }, {
            dismissProgress()
            // On failure the previous list is kept, and the empty view reflects whatever it still
            // holds.
            binding.emptyView.visibility = if (adapt.list.isEmpty()) View.VISIBLE else View.GONE
        })
    }
}
