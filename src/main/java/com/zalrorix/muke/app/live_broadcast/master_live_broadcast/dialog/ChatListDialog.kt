/*
 * Shows the view model's chat messages in a dialog and keeps it scrolled to the newest entry while
 * it is visible. The adapter wraps liveVM.messageList directly, so it always renders that shared
 * list. The dialog subscribes to messageListLive in show and unsubscribes in dismiss. Each change
 * triggers a full refresh and a scroll.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.dialog

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterLiveViewModel
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.adapts.MasterMessageDialogAdapts
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.BaseDialog
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.databinding.DialogLiveChatListBinding

class ChatListDialog(val activity: BaseActivity<*>, val liveVM: MasterLiveViewModel) : BaseDialog<DialogLiveChatListBinding>(activity),
    Observer<Any> {

    override val binding: DialogLiveChatListBinding by lazy {
        DialogLiveChatListBinding.inflate(layoutInflater)
    }

    private val messageAdapts = MasterMessageDialogAdapts(liveVM.messageList)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taps on the root layout close the dialog.
        binding.rootLay.setOnClickListener { dismiss() }
        (binding.contentLay.layoutParams as FrameLayout.LayoutParams).apply {
            // The content area is a square with each side 80% of the screen width, e.g. 1080 px
            // wide gives 864 x 864.
            width = (MyApp.screenWidth * 0.8f).toInt()
            height = (MyApp.screenWidth * 0.8f).toInt()
        }.also {
            binding.contentLay.layoutParams = it
        }

        binding.recycleView.apply {
            layoutManager = LinearLayoutManager(this@ChatListDialog.context)
            adapter = messageAdapts
        }
        // Targets list.size so the view ends at the newest message.
        binding.recycleView.smoothScrollToPosition(messageAdapts.list.size)
    }

    override fun show() {
        super.show()
        // The observer is bound to the activity's lifecycle, not the dialog's, so dismiss has to
        // remove it by hand.
        liveVM.messageListLive.observe(activity, this)
    }


    override fun dismiss() {
        super.dismiss()
        liveVM.messageListLive.removeObserver(this)
    }


    /**
     * The emitted value is unused; the adapter rereads the shared list itself.
     */
    override fun onChanged(value: Any) {
        messageAdapts.notifyDataSetChanged()
        binding.recycleView.smoothScrollToPosition(messageAdapts.list.size)
    }
}
