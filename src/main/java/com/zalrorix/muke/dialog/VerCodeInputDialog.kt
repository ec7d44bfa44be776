package com.zalrorix.muke.dialog

import android.os.Bundle
import android.view.Gravity
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.utils.CodeUtils
import kotlinx.android.synthetic.main.dialog_input_vercode.*
import java.util.Locale

/**
 * Back and outside taps cannot close this dialog; it stays until the code matches or cancel
 * finishes the whole activity.
 */
class VerCodeInputDialog(val activity: BaseActivity, private val successCall: (code: String) -> Unit) : BaseDialog(activity, R.style.FullscreenInputStyle, Gravity.CENTER, -1) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setContentView(R.layout.dialog_input_vercode)

        img.setImageBitmap(CodeUtils.getInstance().createBitmap())

        img.setOnClickListener {
            img.setImageBitmap(CodeUtils.getInstance().createBitmap())
        }

        okBtn.setOnClickListener {
            // Input is trimmed and lowercased, so case and surrounding spaces never matter;
            // successCall receives this lowercased form.
            val code = cerCodeEdt.text.toString().trim().lowercase()
            if (code.isEmpty()) {
                showToast("请输入验证码！")
                return@setOnClickListener
            }

            if (code != CodeUtils.code.lowercase(Locale.getDefault())) {
                showToast("验证码错误，请重新输入！")
                return@setOnClickListener
            }
            dismiss()
            successCall(code)
        }

        cancelBtn.setOnClickListener {
            activity.finish()
        }

    }
}
