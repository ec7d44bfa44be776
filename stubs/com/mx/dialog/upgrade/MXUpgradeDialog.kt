// Stand-in for the outside library com.mx.dialog (MXDialog), written for this project.
package com.mx.dialog.upgrade

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.mx.dialog.MXDialogViews
import com.mx.dialog.base.MXBaseDialog
import java.io.File
import kotlin.concurrent.thread

/**
 * "New version" dialog. The upgrade button runs [IUpgrade.download] on a background thread with a
 * progress bar, then [IUpgrade.install]. When the dialog is not cancelable (forced update) the
 * "later" button is hidden and the dialog stays open after the install was started, offering to
 * install again. Without an [IUpgrade] the upgrade button just closes the dialog.
 */
class MXUpgradeDialog(context: Context) : MXBaseDialog(context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val messageTxv = MXDialogViews.text(context, 15f, MXDialogViews.TEXT_COLOR)
    private val progressBar =
        ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
            visibility = View.GONE
        }
    private val laterBtn = MXDialogViews.button(context, MXDialogViews.GRAY_COLOR).apply {
        text = "稍后再说"
    }
    private val upgradeBtn = MXDialogViews.button(context, MXDialogViews.MAIN_COLOR).apply {
        text = "立即升级"
    }
    private var upgrade: IUpgrade? = null
    private var downloaded: File? = null
    private var cancelableFlag = true

    init {
        val titleTxv = MXDialogViews.text(context, 18f, MXDialogViews.TEXT_COLOR).apply {
            text = "发现新版本"
            paint.isFakeBoldText = true
        }
        val root = MXDialogViews.card(context).apply {
            addView(titleTxv)
            MXDialogViews.matchWidth(titleTxv)
            addView(messageTxv)
            MXDialogViews.matchWidth(messageTxv, 12)
            addView(progressBar)
            MXDialogViews.matchWidth(progressBar, 12)
            addView(MXDialogViews.row(context).apply {
                addView(laterBtn)
                addView(upgradeBtn)
            })
        }
        setContentView(root)
        laterBtn.setOnClickListener { dismiss() }
        upgradeBtn.setOnClickListener { onUpgradeClick() }
    }

    override fun onStart() {
        super.onStart()
        MXDialogViews.fitWidth(this)
    }

    fun setMessage(message: CharSequence?) {
        messageTxv.text = message
    }

    fun setIUpgrade(upgrade: IUpgrade?) {
        this.upgrade = upgrade
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelableFlag = flag
        laterBtn.visibility = if (flag) View.VISIBLE else View.GONE
    }

    private fun onUpgradeClick() {
        val up = upgrade ?: return dismiss()
        downloaded?.let { return install(up, it) }
        upgradeBtn.isEnabled = false
        upgradeBtn.text = "正在下载..."
        progressBar.progress = 0
        progressBar.visibility = View.VISIBLE
        thread(name = "MXUpgradeDownload") {
            val file = try {
                up.download { p -> mainHandler.post { progressBar.progress = p.coerceIn(0, 100) } }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            mainHandler.post {
                upgradeBtn.isEnabled = true
                if (file == null) {
                    progressBar.visibility = View.GONE
                    upgradeBtn.text = "下载失败，重试"
                } else {
                    downloaded = file
                    progressBar.progress = 100
                    install(up, file)
                }
            }
        }
    }

    private fun install(up: IUpgrade, file: File) {
        up.install(file)
        if (cancelableFlag) dismiss() else upgradeBtn.text = "立即安装"
    }
}
