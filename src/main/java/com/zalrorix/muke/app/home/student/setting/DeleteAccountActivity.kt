/*
 * Lets a student cancel their account. Tapping the action button opens a confirm dialog, and only
 * on confirm does a coroutine call UserBiz.userCancel while a progress dialog shows. On success,
 * InfoBiz.logout clears the login and a second dialog leads to LoginActivity. On failure, the
 * server's returnMsg or a default text is shown.
 */
package com.zalrorix.muke.app.home.student.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.ActivityDeleteAccountBinding
import com.mx.dialog.MXDialog
import kotlinx.coroutines.launch

/**
 * 描述：注销账户
 */
class DeleteAccountActivity : BaseActivity<ActivityDeleteAccountBinding>(){
    override val binding: ActivityDeleteAccountBinding by lazy {
        ActivityDeleteAccountBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE, true)

        binding.actionBtn.setOnClickListener {
            MXDialog.confirm(
                this,
                "注销后你将立即退出登录" + "\n是否确定？",
                onClickListener = { confirm ->
                    if (confirm) {
                        // The progress dialog is dismissed as soon as the call returns and before
                        // either branch, so it closes on both success and failure.
                        showProgress("正在注销...")
                        scope.launch {
                            /*注销*/
                            val basePo = UserBiz.userCancel()
                            dismissProgress()
                            // A null result counts as failure, because the safe call yields null
                            // and null is not equal to true.
                            if(basePo?.success() == true){
                                /*退出登陆*/
                                InfoBiz.logout()
                                MXDialog.confirm(this@DeleteAccountActivity, "已成功注销账号！"){
                                    startActivity(Intent(
                                        this@DeleteAccountActivity, LoginActivity::class.java
                                    ))
                                    // Both the start and the finish run inside the success
                                    // dialog's callback, so this screen stays open until that
                                    // dialog reacts.
                                    finish()
                                }
                            }else{
                                MXDialog.tip(
                                    this@DeleteAccountActivity, basePo?.returnMsg?: "注销失败！"
                                )
                            }
                        }
                    }
                }, title = "注销"
            )
        }
    }
}
