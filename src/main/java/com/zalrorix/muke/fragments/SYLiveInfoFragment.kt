/*
 * Fills the live room's info panel (poster, title, start time, host and description) from the
 * liveItem in the IMData shared with the activity. It does this once, when the view is created.
 */
package com.zalrorix.muke.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.beans.IMData
import com.zalrorix.muke.databinding.FragmentSyLiveInfoBinding
import com.zalrorix.muke.utils.BitmapHelp

class SYLiveInfoFragment : BaseFragment<FragmentSyLiveInfoBinding>() {
    private val cLiveData by lazy {
        // Scoped to the activity, so this is the same IMData that the discuss fragment uses.
        ViewModelProvider(requireActivity()).get(IMData::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onUpdateInfo()
    }

    private fun onUpdateInfo() {
        // With no liveItem the method returns, and the views keep their layout defaults.
        val data = cLiveData.liveItem ?: return
        BitmapHelp.displayImage(data.livePoster,
            binding.livePosterImg,
            R.drawable.bg_place_holder)
        binding.titleTxv.text = data.liveTitle
        binding.timeTxv.text = "直播时间：${data.liveStartTime}"
        // A null host or description is shown as an empty string after its label.
        binding.infoTxv.text = "主持人：${data.sysMasterUser?.realName ?: ""}\n直播介绍：${data.liveDesc ?: ""}"
    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSyLiveInfoBinding {
        return FragmentSyLiveInfoBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }

}
