/*
 * Shows one live session's poster, title, start time, host and description, read once from the
 * liveItem of an IMData view model shared at activity scope; the views are filled in onViewCreated
 * and this code does not refresh them afterwards.
 */
package com.elritia.jnds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.beans.IMData
import com.elritia.jnds.utils.BitmapHelp

class SYLiveInfoFragment() : BaseFragment() {

    /**
     * Scoped to the activity, so it returns the same IMData instance that other screens of that
     * activity filled in; it is lazy because requireActivity throws before the fragment is
     * attached.
     */
    private val cLiveData by lazy { ViewModelProvider(requireActivity())[IMData::class.java] }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sy_live_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onUpdateInfo()
    }

    private fun onUpdateInfo() {
        // With no item the views keep their layout defaults.
        val data = cLiveData.liveItem ?: return

        BitmapHelp.displayImage(data.livePoster, requireView().findViewById<ImageView>(R.id.livePosterImg), R.drawable.bg_place_holder)
        requireView().findViewById<TextView>(R.id.titleTxv).text = data.liveTitle
        requireView().findViewById<TextView>(R.id.timeTxv).text = "直播时间：${data.liveStartTime}"
        requireView().findViewById<TextView>(R.id.infoTxv).text = "主持人：${data?.sysMasterUser?.realName ?: ""}\n" +
                "直播介绍：${data.liveDesc ?: ""}"
    }

}
