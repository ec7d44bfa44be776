/*
 * Shows a paged two-column grid of courses, with a header button that filters by course type and a
 * search area that opens a web page. The filter lives in three fields. resType is set from outside
 * through setResType or by the type dialog, and the parent and child selections come from that
 * dialog. The dialog callback and setResType call refreshList, and loadList turns the fields into
 * area or business codes on the IO dispatcher before asking HomeCourseBiz for the page. An empty
 * resType opens the type dialog instead of loading, either at init or on a later setResType.
 */
package com.zalrorix.muke.app.home.student.fragment_course

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.zalrorix.muke.R
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.app.course_center_detail.CourseCenterDetailActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.dp2px
import com.zalrorix.muke.beans.HomeCourseCTypeBean
import com.zalrorix.muke.beans.HomeCourseGTypeBean
import com.zalrorix.muke.beans.HomeCourseItemBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.databinding.AdaptHomeCourseItemBinding
import com.zalrorix.muke.databinding.FragmentBaseListBinding
import com.zalrorix.muke.databinding.FragmentHomeCourseHeadBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.Global
import com.mx.adapt.MXBaseSimpleAdapt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FragmentCourse : BaseListFragment<HomeCourseItemBean>() {
    override val headBinding: FragmentHomeCourseHeadBinding by lazy {
        FragmentHomeCourseHeadBinding.inflate(layoutInflater)
    }
    /**
     * This is the group picked in the type dialog; when it is set, its res_type takes precedence
     * over resType in loadList.
     */
    private var parentCode: HomeCourseGTypeBean? = null
    private var childCode: HomeCourseCTypeBean? = null
    /**
     * Null means no type is chosen yet, while an empty string means the user must pick one, so the
     * dialog opens.
     */
    private var resType: String? = null

    override fun init() {
        setLayoutManager(GridLayoutManager(requireContext(), 2))
        (binding as FragmentBaseListBinding).recycleView.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.setEmpty()
                // Position parity picks the column in the two-span grid. Even positions sit on the
                // left with 15dp outside and 7.5dp inside, and odd ones get the mirror, so the two
                // inner halves add up to a 15dp gutter that matches the outer margins.
                when (parent.getChildAdapterPosition(view) % 2) {
                    1 -> {
                        outRect.right = 15.dp2px()
                        outRect.left = 7.5f.dp2px()
                    }

                    else -> {
                        outRect.left = 15.dp2px()
                        outRect.right = 7.5f.dp2px()
                    }
                }
                outRect.bottom = 13.dp2px()
                // Positions 0 and 1 form the first row, so only they get the 13dp top gap; below
                // that, rows are spaced by the bottom offset of the row above.
                if (parent.getChildAdapterPosition(view) <= 1) {
                    outRect.top = 13.dp2px()
                }
            }
        })
        setAdapt(object : MXBaseSimpleAdapt<HomeCourseItemBean>() {
            override fun bindView(
                position: Int,
                binding: ViewBinding,
                record: HomeCourseItemBean
            ) {
                binding as AdaptHomeCourseItemBinding

                BitmapHelp.displayImage(record.coursePoster, binding.img, R.drawable.bg_place_holder)
                binding.nameTxv.text = record.courseName
                // A count of zero or less leaves the label blank instead of showing a zero count.
                binding.sizeTxv.text = if (record.stuCount > 0) {
                    "${record.stuCount}人学习"
                } else {
                    ""
                }
                binding.infoTxv.text = "共${record.classHour}课时 · ${record.trainGrade}"
            }

            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): AdaptHomeCourseItemBinding {
                return AdaptHomeCourseItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

        })
        // A record without a courseCode returns from the lambda, so the tap does nothing.
        setItemClick(click@{ _, record ->
            CourseCenterDetailActivity.start(
                requireContext(),
                record.courseCode ?: return@click
            )
        })
        headBinding.typeBtn.setOnClickListener {
            // The dialog hands back the chosen type and both selections; they are stored before
            // refreshList because loadList reads these fields.
            CourseTypeDialog(requireContext()) { type, parent, child ->
                this.resType = type
                this.parentCode = parent
                this.childCode = child
                refreshList()
            }.show()
        }
        headBinding.searchLay.setOnClickListener {
            WebActivity.open(requireContext(), Global.h5Host + "search")
        }
        // resType is non-null here only when setResType ran before the fragment was added; an
        // empty value then opens the dialog at once.
        if (resType == "") {
            headBinding.typeBtn.performClick()
        }
    }

    override suspend fun loadList(page: Int): PageBase<HomeCourseItemBean>? {
        return withContext(Dispatchers.IO) {
            // The dialog group's type wins over the externally set resType; with neither, the
            // request goes out with an empty type and no codes.
            val r = parentCode?.res_type ?: resType ?: ""
            // These locals shadow the fields of the same names, which is why the fields are read
            // through this@FragmentCourse.
            var parentCode = ""
            var childCode = ""
            var provinceCode = ""
            var cityCode = ""
            when (r) {
                "TYPE_AREA" -> {
                    provinceCode = this@FragmentCourse.parentCode?.areaCode ?: ""
                    cityCode = this@FragmentCourse.childCode?.getAreaCode() ?: ""
                    // Without a province, a selected city area is sent as the province
                    if (provinceCode.isEmpty() && cityCode.isNotBlank()) {
                        provinceCode = cityCode
                        cityCode = ""
                    }
                }


                "SPECIAL_ABILITY_TRAINE",
                "TYPE_WORK",
                "KEEP_JOB_STABLE",
                "TYPE_CATEGORY_COURSE" -> {
                    // Business types send their biz codes as the parent and son codes and leave
                    // both area codes empty.
                    val parent = this@FragmentCourse.parentCode?.biz_code ?: ""
                    parentCode = parent
                    childCode = this@FragmentCourse.childCode?.getBiz_code() ?: ""
                }
            }
            // Arguments follow the parameter order of getHomeCoursePage, so the child code goes
            // out as sonCode.
            HomeCourseBiz.getHomeCoursePage(
                page,
                cityCode,
                parentCode,
                provinceCode,
                r,
                childCode
            )
        }
    }

    fun setResType(type: String) {
        this.resType = type
        // Old selections are dropped because a leftover parent res_type would override the new
        // type in loadList.
        parentCode = null
        childCode = null
        // Before the fragment is added, only the type is stored, and init acts on it later.
        if (isAdded) {
            if (resType != "") {
                refreshList()
            } else {
                headBinding.typeBtn.performClick()
            }
        }
    }
}
