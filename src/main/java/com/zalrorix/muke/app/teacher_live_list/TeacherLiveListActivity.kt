/*
 * Shows a class's header (name, organization, date range and a status badge) above a paged list of
 * that class's live sessions, filtered by the radio button checked in the header. The companion's
 * open puts the class code and a serialized StudentLiveBean into the intent, and both are read
 * lazily. init fills the header, sets up the adapter and then clicks the second radio button. That
 * click's checked-change listener calls refreshList, and loadList reads the checked button's tag
 * as the type filter and fetches the page on the IO dispatcher.
 */
package com.zalrorix.muke.app.teacher_live_list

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
import com.zalrorix.muke.databinding.ActivityTeacherLiveListHeadBinding
import com.zalrorix.muke.databinding.LayoutTeacherLiveItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeacherLiveListActivity : BaseListActivity<MyLiveBean>() {

	override fun getTitleStr() = "班级直播列表"

	override val headBinding: ActivityTeacherLiveListHeadBinding by lazy {
		ActivityTeacherLiveListHeadBinding.inflate(layoutInflater)
	}

	private val classCode: String by lazy {
		// A missing extra becomes an empty string, which is still sent as the class code to
		// getLiveList.
		intent.getStringExtra("classCode") ?: ""
	}

	private val classInfo: StudentLiveBean by lazy {
		// Relies on the extra that open stores under this key.
		intent.getSerializableExtra("StudentLiveBean") as StudentLiveBean
	}

	override fun init() {

		headBinding.titleTxv.text = classInfo.className
		headBinding.orgNameTxv.text = classInfo.orgName
		// A null start or end day becomes 0, so its printed date is the epoch.
		val startTime: Long = classInfo.startDay?.toDate() ?: 0L
		val endTime: Long = classInfo.classEndDay?.toDate() ?: 0L
		headBinding.timeTxv.text = "${startTime.toTime("yyyy-MM-dd")} 至 ${endTime.toTime("yyyy-MM-dd")}"

		// Both bounds are inclusive: a class whose end is this instant still counts as in session.
		if (System.currentTimeMillis() < startTime) {
			headBinding.statusTxv.text = "未开始"
			headBinding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#999999"))
		} else if (System.currentTimeMillis() in startTime..endTime) {
			headBinding.statusTxv.text = "开课中"
			headBinding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4367FD"))
		} else {
			headBinding.statusTxv.text = "已结束"
			headBinding.statusTxv.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#999999"))
		}

		setLayoutManager(LinearLayoutManager(this))
		// Both sides of the divider are converted from 5 dp to pixels.
		setItemDivider(5.dp2px(), 5.dp2px())
		setItemClick { _, _ -> }
		setAdapt(object : MXBaseSimpleAdapt<MyLiveBean>() {
			override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): LayoutTeacherLiveItemBinding {
				return LayoutTeacherLiveItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			}

			override fun bindView(position: Int, binding: ViewBinding, record: MyLiveBean) {
				val viewBinding = binding as LayoutTeacherLiveItemBinding
				BitmapHelp.displayImage(record.cover, viewBinding.img, R.drawable.bg_place_holder)
				viewBinding.titleTxv.text = record.title
				val startLiveTime: Long = record.startTime?.toDate() ?: 0L
				val endLiveTime: Long = record.endTime?.toDate() ?: 0L
				// Only the end's hour and minute are shown, so the end is read as falling on the
				// start's day.
				viewBinding.timeTxv.text = "${startLiveTime.toTime("yyyy-MM-dd HH:mm")} 至 ${endLiveTime.toTime("HH:mm")}"
				// The live room opens 30 minutes before the scheduled start
				if (System.currentTimeMillis() < (startLiveTime - 1800000L)) {
					viewBinding.statusTxv.text = "未开始"
					viewBinding.disableBtn.text = "未到开播时间"
					// Each branch sets the visibility of both buttons, so a recycled row never
					// keeps the buttons of the record bound to it before.
					viewBinding.startLiveBtn.setGone()
					viewBinding.disableBtn.setVisible()
				} else if (System.currentTimeMillis() in (startLiveTime - 1800000L)..endLiveTime) {
					viewBinding.statusTxv.text = "直播中"
					viewBinding.startLiveBtn.text = "开始直播"
					viewBinding.startLiveBtn.setVisible()
					viewBinding.disableBtn.setGone()
					// The listener is set again on each bind, so a reused row opens this record's
					// room and not an earlier one.
					viewBinding.startLiveBtn.setOnClickListener {
						ClassLiveActivity.open(this@TeacherLiveListActivity, record.roomCode, classCode)
					}
				} else {
					viewBinding.statusTxv.text = "已结束"
					viewBinding.startLiveBtn.text = "看回放"
					viewBinding.startLiveBtn.setVisible()
					viewBinding.disableBtn.setGone()
					viewBinding.startLiveBtn.setOnClickListener {
						VideoPlayerActivity.open(this@TeacherLiveListActivity, record.video, record.title)
					}
				}
			}
		})
		headBinding.typeGroup.setOnCheckedChangeListener { _, _ ->
			refreshList()
		}
		// Clicking the second option checks it, and if that changes the selection the listener
		// above loads the first page.
		headBinding.typeGroup.getChildAt(1)?.performClick()
	}

	override suspend fun loadList(page: Int): PageBase<MyLiveBean>? {
		// If no button is checked or it has no tag, the filter is an empty string.
		val checkedType = headBinding.typeGroup.findViewById<RadioButton?>(headBinding.typeGroup.checkedRadioButtonId)?.tag?.toString() ?: ""
		return withContext(Dispatchers.IO) {
			ClassInfoBiz.getLiveList(page.toString(), classCode, checkedType)
		}
	}

	companion object {

		/**
		 * This is the way to launch the screen, since init and the lazy fields need both extras.
		 */
		fun open(context: Context, classCode: String, record: StudentLiveBean) {
			val intent = Intent(context, TeacherLiveListActivity::class.java)
			intent.putExtra("classCode", classCode)
			intent.putExtra("StudentLiveBean", record)
			context.startActivity(intent)
		}
	}
}
