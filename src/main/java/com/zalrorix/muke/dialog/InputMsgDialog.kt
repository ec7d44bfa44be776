/*
 * Collects a line of text. The confirm button passes the trimmed input to the optional sendCall
 * and closes the dialog, while tapping the root layout closes it without sending anything.
 */
package com.zalrorix.muke.dialog

import android.content.Context
import android.os.Bundle
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.databinding.DialogInputMsgBinding

class InputMsgDialog(context: Context, private val sendCall: ((String) -> Unit)? = null) :
    BaseDialog<DialogInputMsgBinding>(context) {
    override val binding: DialogInputMsgBinding by lazy {
        DialogInputMsgBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {

            confrimBtn.setOnClickListener {
                // sendCall is invoked even when the trimmed text is empty.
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
