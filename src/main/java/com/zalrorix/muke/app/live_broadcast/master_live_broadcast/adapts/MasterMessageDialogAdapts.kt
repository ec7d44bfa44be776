/*
 * Binds chat messages into the rows of the dialog's message list, showing the sender's name, a
 * colon, and the message text. It works the same way as the main message adapter but inflates the
 * dialog's own row layout.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.adapts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.ChatMessage
import com.zalrorix.muke.databinding.AdaptMasterDialogMessageItemBinding
import com.mx.adapt.MXBaseSimpleAdapt

class MasterMessageDialogAdapts(list: ArrayList<ChatMessage>) :
    MXBaseSimpleAdapt<ChatMessage>(list) {
    override fun createItem(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AdaptMasterDialogMessageItemBinding {
        // Inflate with the parent's context rather than the supplied inflater
        return AdaptMasterDialogMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindView(position: Int, binding: ViewBinding, record: ChatMessage) {
        // The cast is valid because createItem returns only the dialog row binding.
        with(binding as AdaptMasterDialogMessageItemBinding) {
            nameTxv.text = record.fromUserName + ":"
            chatTxv.text = record.message
        }
    }

}
