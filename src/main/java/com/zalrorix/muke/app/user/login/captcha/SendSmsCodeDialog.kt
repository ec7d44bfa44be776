/*
 * Shows a slider puzzle captcha for a phone number and, once the server accepts the puzzle answer,
 * passes that answer to successCall. reload fetches a background image and a piece image, then
 * scales the piece's size and top offset from canvas units to the on-screen container. While the
 * user drags, the piece and the slider handle move together. On release, checkResult turns the
 * piece's left margin back into a canvas x position and sends it with the phone. A wrong answer
 * shows a tip and loads a new puzzle. Both network paths run in scope coroutines behind a progress
 * indicator.
 */
package com.zalrorix.muke.app.user.login.captcha

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import android.util.Base64

import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.beans.CaptchaInfo
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.DialogCaptChaBinding
import com.mx.dialog.MXDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * @Description 发送验证码 图像拼拼
 */
class SendSmsCodeDialog(context: Context, val phone: String, val successCall: (call: String) -> Unit) :
    BaseDialog<DialogCaptChaBinding>(context) {

    private var actionDownX = 0f
    /**
     * Each assignment moves both views through updateMargin, so the touch handler only has to
     * store the raw x.
     */
    private var actionMoveX = 0f
        set(value) {
            field = value
            updateMargin()
        }
    private var captChaInfo: CaptchaInfo? = null

    // Inflated once, through the generated binding's static inflate(LayoutInflater)
    private val _binding by lazy {
        DialogCaptChaBinding.inflate(layoutInflater)
    }

    override val binding: DialogCaptChaBinding get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding.closeBtn.setOnClickListener { dismiss() }
        // Returning true consumes the gesture so move and up events keep arriving. Raw screen x
        // keeps offsets steady while the handle itself moves under the finger.
        binding.smoothImg.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    actionDownX = event.rawX
                }

                MotionEvent.ACTION_MOVE -> {
                    actionMoveX = event.rawX
                }

                // A cancelled drag is handled like a release, so it still submits the current
                // position.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    actionMoveX = event.rawX
                    checkResult()
                }

                else -> {

                }
            }
            true
        }
        binding.reloadBtn.setOnClickListener { reload() }
        reload()
    }

    /**
     * Sizes are mapped from canvas units to pixels by the container width. For example, a 300x150
     * canvas in a 600px container gives a 300px height, so a block width of 60 becomes 120px and a
     * blockY of 40 becomes 80px.
     */
    private fun reload() {
        scope.launch {
            showProgress()
            var captcha = UserBiz.getCaptcha(phone)
            if (captcha == null) {
                MXDialog.tipSync(context, "获取拼图失败！")
                dismiss()
                return@launch
            }
            captChaInfo = captcha
            binding.apply {
                bgImg.setRatio(captcha.canvasWidth, captcha.canvasHeight)
                val binRatio = captcha.canvasWidth / captcha.canvasHeight.toFloat()
                val containerH = imgContentLay.width / binRatio
                val layoutParams = tagImg.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = (captcha.blockWidth / captcha.canvasWidth.toFloat() * imgContentLay.width).toInt()
                layoutParams.topMargin = (captcha.blockY / captcha.canvasHeight.toFloat() * containerH).toInt()
                tagImg.layoutParams = layoutParams
                tagImg.setRatio(captcha.blockWidth, captcha.blockHeight)
                bgImg.setImageBitmap(captcha.canvasSrc?.base64ToBitmap())
                tagImg.setImageBitmap(captcha.blockSrc?.base64ToBitmap())
            }
            // Every new puzzle starts with the piece and the handle at the left edge.
            resetMargin()
            dismissProgress()
        }
    }

    private fun checkResult() {
        scope.launch {
            showProgress()
            val layoutParams = binding.tagImg.layoutParams as FrameLayout.LayoutParams
            // This reverses the layout scaling: a 240px margin in a 600px container gives 0.4,
            // which is position 120 on a 300-wide canvas.
            val r = layoutParams.leftMargin/binding.imgContentLay.width.toFloat()
            val position = captChaInfo?.run { (r * this.canvasWidth).toInt() } ?: return@launch
            val result = UserBiz.vercodeSend(phone, position.toString())
            dismissProgress()
            if (result?.success() == true) {
                dismiss()
                successCall(position.toString())
            } else {
                // Uses the local message when the result or its returnMsg is null, then fetches a
                // fresh puzzle.
                MXDialog.tipSync(context,result?.returnMsg ?: "校验认证失败，请重试！")
                reload()
            }
        }
    }

    private fun resetMargin() {
        val layoutParams = binding.tagImg.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = 0
        binding.tagImg.layoutParams = layoutParams

        val layoutParams2 = binding.smoothImg.layoutParams as FrameLayout.LayoutParams
        layoutParams2.leftMargin = 0
        binding.smoothImg.layoutParams = layoutParams2
    }

    /**
     * The drag distance is clamped between zero and the track width, and the resulting ratio
     * drives each view across its own free travel. For example, a 250px drag on a 500px track
     * gives 0.5, so a 120px piece in a 600px container gets a 240px margin.
     */
    private fun updateMargin() {
        val ratio = minOf(max((actionMoveX - actionDownX).roundToInt(), 0).toFloat() / binding.smoothLay.width, 1f)

        val imgMargin = ((binding.imgContentLay.width - binding.tagImg.width) * ratio).roundToInt()
        val layoutParams = binding.tagImg.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = imgMargin
        binding.tagImg.layoutParams = layoutParams

        val smoothMargin = (ratio * (binding.smoothLay.width - binding.smoothImg.width)).roundToInt()
        val layoutParams2 = binding.smoothImg.layoutParams as FrameLayout.LayoutParams
        layoutParams2.leftMargin = smoothMargin
        binding.smoothImg.layoutParams = layoutParams2
    }

    /**
     * Decoding runs on the IO dispatcher. A data URI prefix is dropped by keeping the text after
     * the comma.
     */
    private suspend fun String.base64ToBitmap() = withContext(Dispatchers.IO) {
        var base64Data: String = if (this@base64ToBitmap.startsWith("data:image")) {
            this@base64ToBitmap.split(",")[1]
        } else {
            this@base64ToBitmap
        }
        val bytes = Base64.decode(base64Data, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }


}
