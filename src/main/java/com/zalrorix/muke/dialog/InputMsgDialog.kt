package com.zalrorix.muke.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.databinding.DialogInputMsgBinding

/**
 * sendCall gets the trimmed text, which may be empty. Tapping rootLay closes the dialog without
 * sending.
 */
class InputMsgDialog(context: Context, private val sendCall: ((String) -> Unit)? = null) :
    BaseDialog<DialogInputMsgBinding>(context) {
    // The binding is inflated reflectively through its static inflate(LayoutInflater)
    override val binding: DialogInputMsgBinding by lazy {
        Class.forName(DialogInputMsgBinding::class.java.name)
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogInputMsgBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {

            confrimBtn.setOnClickListener {
                val msg = inputMessage.text.toString().trim()
                sendCall?.invoke(msg)
                dismiss()
            }

            rootLay.setOnClickListener {
                dismiss()
            }
        }
    }
}
