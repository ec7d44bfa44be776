/*
 * Shows a paged list of a student's classes, each row with cover, name, formatted start day and
 * organisation. BaseListFragment calls init to set up the adapter and click handling, then
 * loadList for each page. Tapping a row opens the class detail, and the start button opens the
 * live room for that class.
 */
package com.zalrorix.muke.fragments.student

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.MyClassDetailActivity
import com.zalrorix.muke.app.live_broadcast.class_live_broadcast.ClassLiveActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.StudentLiveBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.databinding.AdaptMyClassStudentItemBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyClassFragment_Class : BaseListFragment<StudentLiveBean>() {
    override fun init() {
        setAdapt(object : MXBaseSimpleAdapt<StudentLiveBean>() {
            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int,
            ): AdaptMyClassStudentItemBinding {
                return AdaptMyClassStudentItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            }

            override fun bindView(position: Int, binding: ViewBinding, record: StudentLiveBean) {
                val binding = binding as AdaptMyClassStudentItemBinding
                BitmapHelp.displayImage(
                    record.classCover,
                    binding.itemPic,
                    R.drawable.bg_place_holder
                )
                binding.itemTv1.text = record.className
                // A null startDay, or one for which toDate gives null, leaves the text null
                // instead of throwing.
                binding.itemTv2.text = record.startDay?.toDate()?.toTime("yyyy-MM-dd")
                binding.itemTv3.text = record.orgName

                // The start button shows only for classes with a room code. The listener below is
                // set either way, but a gone button cannot be tapped.
                if (record.roomCode.isNullOrEmpty()) {
                    binding.startBtn.setGone()
                } else {
                    binding.startBtn.setVisible()
                }

                binding.startBtn.setOnClickListener {
                    // The live screen gets the room code as ROOM_ID and the class code as
                    // CLASS_ID.
                    startActivity(
                        Intent(
                            activity,
                            ClassLiveActivity::class.java
                        ).putExtra(
                            "ROOM_ID", record.roomCode
                        ).putExtra(
                            "CLASS_ID", record.classCode
                        )
                    )
                }
            }
        })

        // Tapping the row rather than the button opens the detail screen, keyed by classCode under
        // the ID extra.
        setItemClick { position, record ->
            startActivity(
                Intent(activity, MyClassDetailActivity::class.java).putExtra(
                    "ID", record.classCode
                )
            )
        }
    }

    override suspend fun loadList(page: Int): PageBase<StudentLiveBean>? {
        return withContext(Dispatchers.IO) {
            // Runs the blocking fetch on the IO dispatcher. The page number is sent as a string
            // and the first three arguments are left empty.
            ClassInfoBiz.getClassList("", "", "", page.toString())
        }
    }
}
