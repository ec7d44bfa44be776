/*
 * Lists the live sessions of one class under a header card, opened through open with a class code
 * and a StudentLiveBean. init fills the header and installs the row adapter, then clicks a
 * typeGroup radio button so that its listener starts the first refresh. Each page load uses the
 * checked button's tag as the live status filter and fetches that page from ClassInfoBiz on the IO
 * dispatcher. Rows switch by status between a disabled button, a join button and a replay button.
 */
package com.zalrorix.muke.app.student_live_list

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.VideoPlayerActivity
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.ClassLiveActivity
import com.zalrorix.muke.base.BaseListActivity
import com.zalrorix.muke.base.dp2px
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.MyLiveBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.beans.StudentLiveBean
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.databinding.ActivityStudentLiveListHeadBinding
import com.zalrorix.muke.databinding.LayoutStudentLiveItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StudentLiveListActivity : BaseListActivity<MyLiveBean>() {
    companion object {
        /**
         * Both extras are read back lazily under the same keys; classInfo is cast with no null
         * check, so callers must pass record.
         */
        fun open(context: Context, classCode: String, record: StudentLiveBean) {
            val intent = Intent(context, StudentLiveListActivity::class.java)
            intent.putExtra("classCode", classCode)
            intent.putExtra("StudentLiveBean", record)
            context.startActivity(intent)
        }
    }

    private val titleStr: String = "班级直播列表"
    override fun getTitleStr(): String {
        return titleStr
    }

    private val headBindingHolder: ActivityStudentLiveListHeadBinding by lazy {
        ActivityStudentLiveListHeadBinding.inflate(layoutInflater)
    }

    /**
     * Returns the single lazily inflated header, so init and loadList work on the same views.
     */
    override val headBinding: ActivityStudentLiveListHeadBinding get() = headBindingHolder

    private val classCode: String by lazy {
        intent.getStringExtra("classCode") ?: ""
    }

    private val classInfo: StudentLiveBean by lazy {
        intent.getSerializableExtra("StudentLiveBean") as StudentLiveBean
    }

    override fun init() {
        headBinding.titleTxv.text = classInfo.className
        headBinding.orgNameTxv.text = classInfo.orgName
        // A missing start or end day becomes 0L. With both missing, now is neither before 0 nor in
        // 0..0, so the status shows ended.
        val startY = classInfo.classStartDay?.toDate() ?: 0L
        val endY = classInfo.classEndDay?.toDate() ?: 0L
        headBinding.timeTxv.text = "${startY.toTime("yyyy-MM-dd")} 至 ${endY.toTime("yyyy-MM-dd")}"
        if (System.currentTimeMillis() < startY) {
            headBinding.statusTxv.text = "未开始"
            headBinding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#999999"))
        } else if (System.currentTimeMillis() in startY..endY) {
            headBinding.statusTxv.text = "开课中"
            headBinding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4367FD"))
        } else {
            headBinding.statusTxv.text = "已结束"
            headBinding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#999999"))
        }

        setLayoutManager(LinearLayoutManager(this))
        setItemDivider(5.dp2px(), 5.dp2px())

        setItemClick { _, _ ->
        }

        setAdapt(object : MXBaseSimpleAdapt<MyLiveBean>() {
            override fun bindView(p: Int, b: ViewBinding, e: MyLiveBean) {
                val binding = b as LayoutStudentLiveItemBinding

                BitmapHelp.displayImage(e.cover, binding.img, R.drawable.bg_place_holder)

                binding.timeTxv.text = "${e.startTime?.toDate()?.toTime("yyyy-MM-dd HH:mm") ?: ""} ~ " +
                        "${e.endTime?.toDate()?.toTime("HH:mm") ?: ""}"
                binding.titleTxv.text = e.title
                binding.orgNameTxv.text = e.orgName
                // Status "0" only hides startLiveBtn; the live or ended branch sets its text again
                // before showing it.
                if (e.status == "0") {
                    binding.statusTxv.text = "未开始"
                    binding.disableBtn.text = "未开播"
                    binding.startLiveBtn.setGone()
                    binding.disableBtn.setVisible()
                } else if (e.status == "1") {
                    binding.statusTxv.text = "直播中"
                    (binding.startLiveBtn.tag as? CharSequence)?.let { binding.startLiveBtn.text = it }
                    binding.startLiveBtn.setVisible()
                    binding.disableBtn.setGone()
                    // The listener is set again on every bind, so a click uses this row's roomCode
                    // and not a recycled row's.
                    binding.startLiveBtn.setOnClickListener {
                        ClassLiveActivity.open(this@StudentLiveListActivity,e.roomCode, classCode)
                    }
                } else {
                    binding.statusTxv.text = "已结束"
                    // The tag is filled only once, from the layout's text before the first
                    // overwrite, so later ended binds do not stash the replay label over it.
                    if (binding.startLiveBtn.tag == null) binding.startLiveBtn.tag = binding.startLiveBtn.text
                    binding.startLiveBtn.text = "看回放"
                    binding.startLiveBtn.setVisible()
                    binding.disableBtn.setGone()
                    binding.startLiveBtn.setOnClickListener {
                        VideoPlayerActivity.open(this@StudentLiveListActivity, e.video,e.title)
                    }
                }

            }

            override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): LayoutStudentLiveItemBinding {
                return LayoutStudentLiveItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        })


        headBinding.typeGroup.setOnCheckedChangeListener { _, i ->
            refreshList()
        }

        // Clicking the second child checks it, which fires the listener above and triggers the
        // first load; if typeGroup has fewer than two children, nothing loads here.
        headBinding.typeGroup.getChildAt(1)?.performClick()
    }

    override suspend fun loadList(page: Int): PageBase<MyLiveBean>? {
        // Reads the checked button on the caller's thread before switching to IO. With no button
        // checked the id is -1, findViewById returns null, and the filter is empty.
        val rb = headBinding.typeGroup.findViewById<RadioButton>(headBinding.typeGroup.checkedRadioButtonId)
        val liveStatus = rb?.tag?.toString() ?: ""
        return withContext(Dispatchers.IO) {
            ClassInfoBiz.getLiveList(page.toString(), classCode, liveStatus)
        }
    }

}
