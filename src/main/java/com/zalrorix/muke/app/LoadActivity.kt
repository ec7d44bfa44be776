/*
 * Acts as the launch screen. On each start it runs a device check, then shows a blocking consent
 * dialog until the user has agreed once. After that it waits briefly, runs deferred app
 * initialisation and routes to MainActivity when nobody is logged in or the user is a student, and
 * to TeacherHomeActivity otherwise. The launch screen finishes after routing, so back does not
 * return to it.
 */
package com.zalrorix.muke.app

import android.content.Intent
import android.os.Bundle
import android.text.Html
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.home.teacher.TeacherHomeActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.databinding.ActivityLoadBinding
import com.zalrorix.muke.utils.ApplicationInitBiz
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.PhoneUtils
import com.mx.dialog.MXDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadActivity : BaseActivity<ActivityLoadBinding>() {
    override val binding: ActivityLoadBinding by lazy {
        ActivityLoadBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        MyApp.exitAllActivity(this)

        binding.aboutBtn.setOnClickListener {
            WebActivity.open(this,Global.h5Host + "about")
        }
        if (Global.isTestMod) {
            binding.debugTag.setVisible()
        }else
            binding.debugTag.setGone()
    }



    /**
     * Runs on every start, not only on creation, so the check and the whole flow repeat when the
     * screen returns to the foreground; a failed check exits all activities instead of continuing.
     */
    override fun onStart() {
        super.onStart()
        if (!PhoneUtils.safeJudgement(this)){
            MyApp.exitAllActivity()
        }else
            startRun()
    }

    /**
     * Keeps a second consent dialog from opening when onStart runs again while the first is still
     * waiting for an answer.
     */
    private var consentShowing = false

    private fun startRun() {
        scope.launch {
            if (!Global.hasAgreeYs) {
                if (consentShowing) return@launch
                consentShowing = true
                // Suspends until a button is chosen; a false result finishes the screen without
                // initialising or routing.
                val agree = MXDialog.confirmSync(
                    this@LoadActivity,
                    Html.fromHtml("请你务必审慎阅读、充分理解“用户注册协议与隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读<a href=\"${Global.h5Host}about\">《用户注册协议与隐私政策》</a>了解详细信息。如你同意，请点击“同意”开始接受我们的服务"),
                    "用户注册协议与隐私政策", "同意", "拒绝")
                consentShowing = false
                if (agree) {
                    Global.hasAgreeYs = true
                }else{
                    finish()
                    return@launch
                }

            }
            delay(500)
            // Runs only after consent has been recorded, so nothing it does happens before
            // agreement.
            ApplicationInitBiz.initDelay(application)
            if (!InfoBiz.isLogin){
                startActivity(Intent(this@LoadActivity,MainActivity::class.java))
                finish()
                return@launch
            }
            if (InfoBiz.isStudentUser)
                startActivity(Intent(this@LoadActivity,MainActivity::class.java))
            else
                startActivity(Intent(this@LoadActivity,TeacherHomeActivity::class.java))
            finish()
        }

    }
}
