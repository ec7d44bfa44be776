/*
 * Lists the live sessions of one class, page by page. BaseListFragment calls loadList with a page
 * number, and loadList fetches that page on the IO dispatcher for the class id taken from the "ID"
 * argument. The adapter installed in init turns each MyLiveBean into a row showing the title, the
 * lecturer and the formatted start time. The row's start button is enabled only for status "2",
 * and a click opens the video player with the record's video and title.
 */
package com.zalrorix.muke.fragments.teacher

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.R
import com.zalrorix.muke.app.VideoPlayerActivity
import com.zalrorix.muke.base.BaseListFragment
import com.zalrorix.muke.base.toDate
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.MyLiveBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.biz.ClassInfoBiz
import com.zalrorix.muke.databinding.AdaptMyLiveItemBinding
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyClass_LiveList : BaseListFragment<MyLiveBean>() {

    /**
     * Read lazily on first use. loadList asserts that it is non-null, so a missing "ID" argument
     * throws there rather than here.
     */
    private val classId: String? by lazy { arguments?.getString("ID") }

    override fun init() {
        setAdapt(object : MXBaseSimpleAdapt<MyLiveBean>() {

            override fun createItem(
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewType: Int
            ): AdaptMyLiveItemBinding {
                return AdaptMyLiveItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

            override fun bindView(
                position: Int, binding: ViewBinding, record: MyLiveBean
            ) {
                // The cast is needed because bindView receives the base ViewBinding type. It
                // always succeeds because createItem inflates this binding type.
                binding as AdaptMyLiveItemBinding

                binding.itemTv1.text = record.title
                binding.itemTv2.text =
                    "讲师：" + (record.name ?: "")

                // The start time is parsed and reformatted as month-day hour:minute. A null at any
                // step yields an empty time after the label.
                val time = record.startTime?.toDate()?.toTime("MM月dd日 HH:mm") ?: ""
                binding.itemTv3.text = "直播时间：$time"

                // Statuses "0" and "1" grey out and disable the button, and "2" enables it in the
                // blue colour resource. Any other status value leaves the button's state
                // unchanged.
                when (record.status) {
                    "0" -> {
                        binding.startBtn.isEnabled = false
                        binding.startBtn.setTextColor(Color.parseColor("#999999"))
                    }
                    "1" -> {
                        binding.startBtn.isEnabled = false
                        binding.startBtn.setTextColor(Color.parseColor("#999999"))
                    }
                    "2" -> {
                        binding.startBtn.isEnabled = true
                        binding.startBtn.setTextColor(resources.getColor(R.color.blue))
                    }
                }

                // The listener is attached for every status. A disabled button delivers no clicks,
                // so in practice only rows with status "2" open the player.
                binding.startBtn.setOnClickListener {
                    VideoPlayerActivity.open(
                        requireContext(),
                        record.video,
                        record.title
                    )
                }
            }

        })
    }

    /**
     * The page number is sent as a string, and the call runs off the main thread. A null result is
     * handed back to the base list as is.
     */
    override suspend fun loadList(page: Int): PageBase<MyLiveBean>? {
        return withContext(Dispatchers.IO) {
            ClassInfoBiz.getLiveList(page.toString(), classId!!)
        }
    }


}
