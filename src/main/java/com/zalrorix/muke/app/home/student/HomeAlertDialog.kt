/*
 * Shows a promotional poster in a dialog and, when the poster is tapped, opens the screen that
 * matches the alert item's resource type. onCreate sizes the content panel from the screen width,
 * loads the poster, and wires two taps: the backdrop only closes the dialog, while the image runs
 * openItem and then always closes. openItem picks a destination from the trimmed res_type string.
 * A null or unknown type opens nothing.
 */
package com.zalrorix.muke.app.home.student

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import com.zalrorix.muke.R
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.app.course_center_detail.CourseCenterDetailActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveInfoActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterPackageActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.beans.HomeAlertItem
import com.zalrorix.muke.databinding.DialogHomeAlertBinding
import com.zalrorix.muke.utils.BitmapHelp
import com.zalrorix.muke.utils.Global

class HomeAlertDialog(context: Context, private val item: HomeAlertItem) :
    BaseDialog<DialogHomeAlertBinding>(context) {

    override val binding: DialogHomeAlertBinding by lazy {
        DialogHomeAlertBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rootLay.setOnClickListener { dismiss() }
        // The cast assumes contentLay sits inside a LinearLayout; any other parent type would
        // throw ClassCastException here.
        val params = binding.contentLay.layoutParams as LinearLayout.LayoutParams
        // The panel takes 70% of the screen width, truncated to whole pixels; for example, 1080 ×
        // 0.7 gives 756.
        params.width = (MyApp.screenWidth.times(0.7f).toInt())
        binding.contentLay.layoutParams = params
        BitmapHelp.displayImage(
            item.getPoster_app_img_url(),
            binding.image,
            R.drawable.bg_place_holder
        )
        binding.image.setOnClickListener {
            // If navigation throws, the exception is only printed. The finally block still
            // dismisses the dialog, so it never stays open after an image tap.
            try {
                openItem()
            } catch (e: Exception) {
                e.printStackTrace()
            }finally {
                dismiss()
            }
        }
    }

    private fun openItem() {
        // Trimming lets a type with stray spaces still match. When nothing matches, openItem
        // returns and the caller dismisses the dialog anyway.
        when (item.getRes_type()?.trim()) {
            "news" -> {
                // Builds the news detail page under Global.h5Host with type=1 and the resource id.
                WebActivity.open(context, "${Global.h5Host}information-details.html?type=1&id=${item.getBaseResId()}")
            }

            "course" -> {
                // The elvis `return` leaves openItem without navigating when the item has no base
                // resource id.
                CourseCenterDetailActivity.start(context, item.getBaseResId() ?: return)
            }

            "master" -> {
                // A master entry also needs a circleId from the commend map; if it is missing,
                // nothing opens.
                val circleId = item.getCommendMap()?.get("circleId") ?: return
                WebActivity.open(context, Global.getMasterDetailUrl(item.getBaseResId(), circleId.toString()))
            }

            "live" -> {
                MasterLiveInfoActivity.open(context, item.getBaseResId() ?: return, "")
            }

            "liveCoursePackage" -> {
                MasterPackageActivity.open(context, item.getBaseResId() ?: return)
            }

            "class" -> {
                WebActivity.open(
                    context,
                    "${Global.h5Host}class-detail.html?id=${item.getBaseResId()}"
                )
            }

            "typeOfWork" -> {
                WebActivity.open(
                    context,"${Global.h5Host}profession?workCode=${item.getBaseResId()}&workName=${Uri.encode(item.getRecommendTitle())}")
            }

            "links" -> {
                WebActivity.open(
                    context, item?.getAppOuterChainUrl()?:return)
            }
        }
    }
}
