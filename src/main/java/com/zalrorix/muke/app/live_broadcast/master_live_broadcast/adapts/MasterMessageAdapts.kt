/*
 * Binds chat messages into list rows, showing the sender's name followed by a colon and then the
 * message text. The message list is passed in through the constructor, and each row gets its own
 * inflated binding.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.adapts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.ChatMessage
import com.zalrorix.muke.databinding.AdaptMasterMessageItemBinding
import com.mx.adapt.MXBaseSimpleAdapt

class MasterMessageAdapts(list: ArrayList<ChatMessage>) :
    MXBaseSimpleAdapt<ChatMessage>(list) {
    override fun createItem(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AdaptMasterMessageItemBinding {
        // Inflate with the parent's context rather than the supplied inflater
        return AdaptMasterMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindView(position: Int, binding: ViewBinding, record: ChatMessage) {
        // The cast is valid because createItem returns only this binding type.
        with(binding as AdaptMasterMessageItemBinding) {
            nameTxv.text = record.fromUserName + ":"
            chatTxv.text = record.message
        }
    }

}
