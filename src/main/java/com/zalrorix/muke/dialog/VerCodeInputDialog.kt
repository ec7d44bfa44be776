/*
 * Dialog that shows a captcha image from CodeUtils and calls successCall only once the typed text
 * matches CodeUtils.code, ignoring case and surrounding spaces; tapping the image draws a new one,
 * and cancel finishes the host activity.
 */
package com.zalrorix.muke.dialog

import android.os.Bundle
import android.view.Gravity
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.utils.CodeUtils
import com.zalrorix.muke.databinding.DialogInputVercodeBinding
import java.util.Locale

class VerCodeInputDialog(val activity: BaseActivity<*>, private val successCall: (code: String) -> Unit) : BaseDialog<DialogInputVercodeBinding>(activity) {
    override val binding by lazy { DialogInputVercodeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With back and outside taps disabled, the only ways out are a matching code or the cancel
        // button.
        setCancelable(false)

        binding.img.setImageBitmap(CodeUtils.getInstance().createBitmap())

        binding.img.setOnClickListener {
            binding.img.setImageBitmap(CodeUtils.getInstance().createBitmap())
        }

        binding.okBtn.setOnClickListener {
            val code = binding.cerCodeEdt.text.toString().trim().lowercase()
            if (code.isEmpty()) {
                showToast("请输入验证码！")
                return@setOnClickListener
            }

            // Both sides are lowercased, so typing " Ab3x " passes when the code is "AB3X".
            if (code != CodeUtils.code.lowercase(Locale.ROOT)) {
                showToast("验证码错误，请重新输入！")
                return@setOnClickListener
            }
            dismiss()
            successCall(code)
        }

        binding.cancelBtn.setOnClickListener {
            activity.finish()
        }

    }
}
