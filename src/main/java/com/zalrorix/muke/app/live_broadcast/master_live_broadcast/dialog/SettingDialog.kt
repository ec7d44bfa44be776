/*
 * Shows the in-broadcast settings panel, which toggles camera direction, video push, audio push
 * and the speaker through MasterLiveViewModel LiveData. Each observer redraws its row, then binds
 * a fresh click listener that posts the negation of the value it just received, so the next tap
 * always works from the latest delivered state. The teacher can toggle video and audio freely.
 * Anyone else can only toggle them while isStudentOnLive is true, and otherwise gets a tip.
 * Tapping rootLay dismisses the panel.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog

import android.os.Bundle
import android.widget.FrameLayout
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveViewModel
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.databinding.DialogMasterLiveSettingBinding
import com.mx.dialog.MXDialog

class SettingDialog(val activity: BaseActivity<*>,
                    private val liveVM: MasterLiveViewModel
) : BaseDialog<DialogMasterLiveSettingBinding>(activity) {

    private val lazyBinding by lazy { DialogMasterLiveSettingBinding.inflate(layoutInflater) }
    override val binding: DialogMasterLiveSettingBinding get() = lazyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rootLay.setOnClickListener { dismiss() }
        // The cast needs contentLay to sit in a FrameLayout, or it throws ClassCastException.
        val layoutParams = binding.contentLay.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = (MyApp.screenWidth * 0.8f).toInt()
        // Both sides use screenWidth, so the panel is square: a 1080 px wide screen gives 864 x
        // 864.
        layoutParams.height = (MyApp.screenWidth * 0.8f).toInt()
        binding.contentLay.layoutParams = layoutParams

        // Observers are bound to the activity's lifecycle, not the dialog's, so they keep running
        // after dismiss while the activity lives.
        liveVM.isFrontCamera.observe(activity) {isFront->
            binding.cameraDirectLay.setOnClickListener(null)
            binding.cameraDirectTxv.text = if (isFront) "前摄像头 >" else "后摄像头 >"
            binding.cameraDirectLay.setOnClickListener {
                // postValue delivers later on the main thread, and that delivery calls this
                // observer again, which rebinds the listener with the new value.
                liveVM.isFrontCamera.postValue(!isFront)
            }
        }
        liveVM.isPushVideo.observe(activity) {isPushVideo->
            binding.cameraOnSC.setOnClickListener(null)
            binding.cameraOnSC.setImageResource(if (isPushVideo) R.drawable.icon_master_live_on else R.drawable.icon_master_live_off)
            binding.cameraOnSC.setOnClickListener {
                if (liveVM.isTeacher) {
                    liveVM.isPushVideo.postValue(!isPushVideo)
                } else {
                    // A null isStudentOnLive counts as not connected, so the tip is shown.
                    if (liveVM.isStudentOnLive.value == true) {
                        liveVM.isPushVideo.postValue(!isPushVideo)
                    } else {
                        MXDialog.tip( context,"申请连麦后才能切换！" )
                    }
                }
            }
        }
        liveVM.isPushAudio.observe(activity) {isPushAudio->
            binding.micOnSC.setOnClickListener(null)
            binding.micOnSC.setImageResource(if (isPushAudio) R.drawable.icon_master_live_on else R.drawable.icon_master_live_off)
            binding.micOnSC.setOnClickListener {
                if (liveVM.isTeacher) {
                    liveVM.isPushAudio.postValue(!isPushAudio)
                } else {
                    if (liveVM.isStudentOnLive.value == true) {
                        liveVM.isPushAudio.postValue(!isPushAudio)
                    } else {
                        MXDialog.tip( context,"申请连麦后才能切换！")
                    }
                }
            }
        }
        liveVM.isSpeakerOpen.observe(activity) {isSpeakerOpen->
            binding.audioOnSC.setOnClickListener(null)
            binding.audioOnSC.setImageResource(if (isSpeakerOpen) R.drawable.icon_master_live_on else R.drawable.icon_master_live_off)
            // The speaker toggle has no role or connection check, unlike video and audio.
            binding.audioOnSC.setOnClickListener {
                liveVM.isSpeakerOpen.postValue(!isSpeakerOpen)
            }
        }

    }
}
