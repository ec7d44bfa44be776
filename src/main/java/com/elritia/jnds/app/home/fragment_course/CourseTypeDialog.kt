/*
 * Shows a centered, full-width dialog for picking a course category. A radio group chooses a type,
 * the groups for that type load asynchronously into a list, and each group row shows its child
 * entries as tappable chips. currentType is set from the checked radio button's tag and is shared
 * by the loader and all click handlers, so every result passed to itemClick carries the type that
 * was checked when the choice was made. Tapping a child or the all button dismisses the dialog
 * before calling itemClick.
 */
package com.elritia.jnds.app.home.fragment_course

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseDialog
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.beans.HomeCourseCTypeBean
import com.elritia.jnds.beans.HomeCourseGTypeBean
import com.elritia.jnds.views.WrapLayout
import com.mx.recycleview.base.BaseSimpleAdapt

class CourseTypeDialog(context: Context, val itemClick: (String, HomeCourseGTypeBean?, HomeCourseCTypeBean?) -> Unit) : BaseDialog(context, R.style.MyDialogStyle, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_home_score_type)

        findViewById<ImageView>(R.id.cancelBtn).setOnClickListener { dismiss() }

        // The type comes from the checked button's tag, and a missing button or tag leaves
        // currentType and the list unchanged.
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            val btn = findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(checkedId)
            btn?.tag?.toString()?.let {
                currentType = it
                loadList(it)
            }
        }
        // Clicking the first child checks it, which fires the listener above so the first type
        // loads as soon as the dialog opens.
        findViewById<RadioGroup>(R.id.radioGroup).getChildAt(0)?.performClick()

        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapt

        findViewById<CardView>(R.id.allBtn).setOnClickListener {
            dismiss()
            itemClick(currentType, null, null)
        }
    }

    private var currentType: String = ""
    private fun loadList(type: String) {
        showProgress()
        // On failure the previous list stays, and the empty view is shown only if that list was
        // already empty.
        createObservable {
            // Tag every group with the type it was loaded for
            HomeCourseBiz.courseTypeList(type)?.also { it.forEach { it.res_type = type } }
        }.bind(this, success = {
            adapt.list.clear()
            adapt.list.addAll(it)
            adapt.notifyDataSetChanged()
            findViewById<TextView>(R.id.emptyView).visibility = if (adapt.list.isEmpty()) View.VISIBLE else View.GONE

            dismissProgress()
        }, fail = {
            dismissProgress()
            findViewById<TextView>(R.id.emptyView).visibility = if (adapt.list.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    private val adapt = object : BaseSimpleAdapt<HomeCourseGTypeBean>() {
        override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
            return inflater.inflate(R.layout.adapt_course_type_item, parent, false)
        }

        override fun bindView(position: Int, itemView: View, record: HomeCourseGTypeBean) {
            // A group with a null category_name is titled by its areaName.
            itemView.findViewById<TextView>(R.id.titleTxv).text = record.category_name ?: record.areaName

            // Row views are recycled, so chips from a previous group are cleared before new ones
            // are added.
            itemView.findViewById<WrapLayout>(R.id.wrapLayout).removeAllViews()
            // Children come from industryList, or cityList when that is null, and when both are
            // null the row shows a title and no chips.
            var typesList = record.industryList ?: record.cityList
            typesList?.forEach { type ->
                (LayoutInflater.from(itemView.context).inflate(R.layout.layout_course_type_child, itemView.findViewById<WrapLayout>(R.id.wrapLayout), false) as TextView).apply {
                    itemView.findViewById<WrapLayout>(R.id.wrapLayout).addView(this)
                    text = type.work_name ?: type.category_name ?: type.areaName
                    setOnClickListener {
                        dismiss()
                        itemClick(currentType, record, type)
                    }
                }
            }
        }
    }
}
