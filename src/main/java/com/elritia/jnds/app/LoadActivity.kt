/*
 * Splash screen that decides where the app starts. onCreate clears the webview and tbs private
 * directories on a background thread. onStart asks for consent to the user agreement and privacy
 * policy until YSXYTIP is stored as "true", then schedules runAfterPermission two seconds later on
 * a Handler. onStop cancels that call, so the launch only happens if the screen stays visible for
 * the whole delay.
 */
package com.elritia.jnds.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.widget.Button
import com.elritia.jnds.R
import com.elritia.jnds.app.home.MainActivity
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.utils.FileUtil
import com.elritia.jnds.utils.Global
import com.mx.dialog.tip.MXTipDialog
import kotlin.concurrent.thread

class LoadActivity : BaseActivity(0, true) {

    private val mHandler = Handler()

    /**
     * Keeps onStart from opening a second consent dialog when it runs again while one is still
     * open.
     */
    private var consentShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load)
        MyApp.exitAllActivity(this)
        thread {
            try {
                val fileList = arrayOf(getDir("webview", Context.MODE_PRIVATE), getDir("tbs", Context.MODE_PRIVATE))
                for (f in fileList) {
                    FileUtil.deleteFile(f)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<Button>(R.id.aboutBtn).setOnClickListener {
            WebActivity.open(this, Global.h5Host + "about")
        }

    }

    override fun onStart() {
        super.onStart()
        if (MyApp.getProp("YSXYTIP") != "true") {
            if (consentShowing) return
            consentShowing = true
            val html = "请你务必审慎阅读、充分理解“用户注册协议与隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读<a href=\"${Global.h5Host}about\">《用户注册协议与隐私政策》</a>了解详细信息。如你同意，请点击“同意”开始接受我们的服务"
            MXTipDialog.confirm(this, Html.fromHtml(html), "用户注册协议与隐私政策", "同意", "拒绝") { result ->
                consentShowing = false
                if (result) {
                    MyApp.setProp("YSXYTIP", "true")
                    // Drops any launch already queued so that only one runAfterPermission is
                    // pending.
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({
                        runAfterPermission()
                    }, 2000)
                } else {
                    // Refusing consent closes the splash without launching anything.
                    finish()
                }
            }
        } else {
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                runAfterPermission()
            }, 2000)
        }

    }

    private fun runAfterPermission() {
        when {
            InfoBiz.isLogin() -> {
                if (InfoBiz.isStudentUser()) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    startActivity(Intent(this, TeacherHomeActivity::class.java))
                }
                // A deep link only produces a toast: a path containing courseDetail with
                // detailId=12 shows the id 12, and a missing or blank detailId shows nothing.
                val data = intent.data
                if (data != null) {
                    val path = data.path
                    var id = data.getQueryParameter("detailId")
                    if (path != null && path.contains("courseDetail") && id != null && !id.isBlank()) {
                        showToast("课程详情schema id=$id")
                    }
                }
            }
            else -> {
                startActivity(Intent(this, MainActivity::class.java))
            }
        }
        // Finishing here removes the splash from the back stack in every branch.
        finish()
    }

    override fun onStop() {
        mHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }
}
