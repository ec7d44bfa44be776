/*
 * Shows a paged list of master courses, one row per course. loadList supplies each page by
 * fetching it on the IO dispatcher. The adapter set up in init binds each course's cover image,
 * join status, name and introduction into a row. Tapping a row opens the package screen for that
 * course's bizCode.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterCourseItem
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.base.BaseListActivity
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.databinding.AdaptMasterListItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MasterLiveListActivity : BaseListActivity<MasterCourseItem>() {
    override fun getTitleStr(): String {

        return "大师直播"
    }


    override fun init() {
        setLayoutManager(LinearLayoutManager(this))
        setItemClick { position, record ->
            val bizCode = record.bizCode ?: return@setItemClick
            MasterPackageActivity.open(this, bizCode)
        }
        setAdapt(object : MXBaseSimpleAdapt<MasterCourseItem>() {
            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): AdaptMasterListItemBinding {
                // Inflate with the parent's context rather than the supplied inflater
                return AdaptMasterListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            override fun bindView(
                position: Int,
                binding: ViewBinding,
                record: MasterCourseItem
            ) {
                // The cast holds because createItem only ever returns this binding type.
                with(binding as AdaptMasterListItemBinding) {
                    // The placeholder drawable fills the image view until the course cover loads.
                    BitmapHelp.displayImage(record.courseAdver, live1Img, R.drawable.bg_place_holder)
                    // Only a joinStatus of exactly "1" shows as joined. Null or any other value
                    // shows as not joined.
                    live1StatusTxv.text = if (record.joinStatus == "1") "已参加" else "未参加"
                    live1TitleTxv.text = record.courseName
                    // The introduction is parsed as HTML, so its markup shows as styled text. A
                    // null introduction becomes an empty string.
                    live1InfoTxv.text = Html.fromHtml(record.introduction ?: "")
                }
            }

        })
    }

    override suspend fun loadList(page: Int): PageBase<MasterCourseItem>? {
        // Runs the list request off the main thread. Its result, which may be null, is returned
        // unchanged.
        return withContext(Dispatchers.IO) {
            MasterLiveBiz.masterLiveList(page)
        }
    }
}
