/*
 * Shows a two-column grid of courses filtered by a type and an optional first- and second-level
 * condition. setResType and the type dialog write resType, parentCode and childCode, then call
 * refreshList. loadList turns those three fields into HomeCourseBiz.getHomeCoursePage arguments.
 * The result goes to showList, and an error goes to showError.
 */
package com.elritia.jnds.app.home.fragment_course

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritia.jnds.R
import com.elritia.jnds.app.WebActivity
import com.elritia.jnds.app.course_center_detail.CourseCenterDetailActivity
import com.elritia.jnds.base.BaseListFragment
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.dp2px
import com.elritia.jnds.beans.HomeCourseCTypeBean
import com.elritia.jnds.beans.HomeCourseGTypeBean
import com.elritia.jnds.beans.HomeCourseItemBean
import com.elritia.jnds.beans.ListBinder
import com.elritia.jnds.beans.PageHomeCourse
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global
import com.elritia.jnds.views.RatioImageView

class FragmentCourse : BaseListFragment<HomeCourseItemBean>(R.layout.fragment_home_course_head) {

    /**
     * Null until set. An empty string means no type is chosen yet, so the type dialog opens
     * instead of a load.
     */
    private var resType: String? = null

    /**
     * Both conditions are cleared so that filters from the previous type are not sent with the new
     * one. Before the fragment is added the type is only stored, and init acts on it.
     */
    fun setResType(type: String) {
        resType = type
        parentCode = null
        childCode = null
        if (isAdded) {
            if (type != "") {
                refreshList()
            } else {
                // Clicking typeBtn runs the listener set in init, so the dialog's choice then
                // triggers the load.
                requireView().findViewById<ImageView>(R.id.typeBtn)?.performClick()
            }
        }
    }

    override fun init() {
        recycleView.layoutManager = GridLayoutManager(requireContext(), 2)
        // Even positions are the left column and odd ones the right. Each cell gets 15dp on its
        // outer side and 7.5dp on its inner side, so the gap between the columns equals the outer
        // margins. Only positions 0 and 1, the first row, get a top gap.
        recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.setEmpty()
                val position = parent.getChildAdapterPosition(view)
                if (position % 2 == 1) {
                    outRect.right = 15.dp2px()
                    outRect.left = 7.5f.dp2px()
                } else {
                    outRect.left = 15.dp2px()
                    outRect.right = 7.5f.dp2px()
                }
                outRect.bottom = 13.dp2px()
                if (position <= 1) {
                    outRect.top = 13.dp2px()
                }
            }
        })
        adaptBinder = ListBinder<HomeCourseItemBean>(R.layout.adapt_home_course_item) { pos, v, record ->
            BitmapHelp.displayImage(
                record.coursePoster,
                v.findViewById<RatioImageView>(R.id.img),
                R.drawable.bg_place_holder,
                false
            )
            v.findViewById<TextView>(R.id.nameTxv).text = record.courseName
            // A zero or negative count leaves the label empty.
            v.findViewById<TextView>(R.id.sizeTxv).text = if (record.stuCount > 0) {
                "${record.stuCount}人学习"
            } else {
                ""
            }
            v.findViewById<TextView>(R.id.infoTxv).text =
                "共${record.classHour}课时 · ${record.trainGrade}"
        }
        itemClick = { record ->
            val courseCode = record.courseCode
            if (courseCode != null) {
                CourseCenterDetailActivity.start(requireContext(), courseCode)
            }
        }
        requireView().findViewById<ImageView>(R.id.typeBtn).setOnClickListener {
            CourseTypeDialog(requireContext()) { pResType, pCode, pChildCode ->
                resType = pResType
                parentCode = pCode
                childCode = pChildCode
                refreshList()
            }.show()
        }
        requireView().findViewById<ImageView>(R.id.searchLay).setOnClickListener {
            WebActivity.open(requireContext(),Global.h5Host+"search")
        }
        // This handles setResType("") being called before the fragment was added.
        if (resType == "") {
            requireView().findViewById<ImageView>(R.id.typeBtn)?.performClick()
        }
    }

    /**
     * Both null means no filter beyond the type.
     */
    private var parentCode: HomeCourseGTypeBean? = null
    private var childCode: HomeCourseCTypeBean? = null

    override fun loadList(page: Int) {
        createObservable {
            // The parent condition's own res_type takes priority over resType, so a dialog choice
            // decides which branch runs.
            val type = parentCode?.res_type ?: resType ?: ""
            when(type){
                "TYPE_AREA"->{
                    val code1 = parentCode?.areaCode ?: ""
                    var code2 = childCode?.areaCode ?: ""
                    var code:String
                    // Only a child area selected: it is sent as the province code
                    if(code1.isEmpty() && !code2.isNullOrBlank()){
                        code = code2
                        code2 = ""
                    }else{
                        code = code1
                    }
                    HomeCourseBiz.getHomeCoursePage(
                        page,
                        code2,
                        "",
                        code,
                        type,
                        ""
                    )
                }
                "SPECIAL_ABILITY_TRAINE","TYPE_WORK","TYPE_CATEGORY_COURSE","KEEP_JOB_STABLE" ->{
                    // These types send biz_code values as the parent and son codes, left blank
                    // when nothing is picked.
                    HomeCourseBiz.getHomeCoursePage(
                        page,
                        "",
                        parentCode?.biz_code ?: "",
                        "",
                        type,
                        childCode?.biz_code ?: ""
                    )
                }
                else -> {
                    // Any other type, including "", is sent with every code blank.
                    HomeCourseBiz.getHomeCoursePage(
                        page,
                        "",
                        "",
                        "",
                        type,
                        ""
                    )
                }
            }
        }.bind(this, {
            // A null page, which HomeCourseBiz returns on failure, does not reach showError.
            it?.apply { showList(it) }
        }, {
            showError()
        })
    }
}
