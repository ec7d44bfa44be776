/*
 * Drives a phone-number registration screen. The SMS button checks the phone and opens
 * SendSmsCodeDialog, whose callback stores verCode and starts the button countdown. The register
 * button later requires that stored value. The register handler checks the agreement box, the
 * phone, the stored verCode, the SMS code and both passwords in that order. It then runs
 * UserBiz.userMsgRegister through createObservable bound to scope and closes the screen on
 * success.
 */
package com.zalrorix.muke.app.user

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import com.zalrorix.muke.R
import com.zalrorix.muke.app.user.login.captcha.SendSmsCodeDialog
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.base.isPassword
import com.zalrorix.muke.base.isPhone
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.ActivityRegisterBinding
import com.zalrorix.muke.utils.Global
import com.mx.dialog.MXDialog

class RegisterActivity : BaseActivity<ActivityRegisterBinding>() {
    /**
     * Set only by the SendSmsCodeDialog callback and null until then. The register handler treats
     * null as empty and refuses to submit.
     */
    var verCode: String? = null

    /**
     * Inflated on first access, so onCreate and every listener share one binding instance.
     */
    override val binding: ActivityRegisterBinding by lazy {
        ActivityRegisterBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.argb(255, 255, 255, 255), true)
        initView()
    }


    private fun initView() {
        binding.tvAbout.setOnClickListener {
            // The callback's Boolean is written straight into rbAgree, so the answer given in this
            // dialog also decides whether the agreement check passes.
            MXDialog.confirm(this,
                Html.fromHtml(
                    "请你务必审慎阅读、充分理解“用户注册协议与隐私政策”各条款，" +
                            "包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、" +
                            "操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。" +
                            "你可阅读<a href=\"${Global.h5Host}about\">《用户注册协议与隐私政策》</a>了解详细信息。" +
                            "如你同意，请点击“同意”开始接受我们的服务"
                ),
                "用户注册协议与隐私政策",
                "同意",
                "拒绝"
            ) { whichButton ->
                binding.rbAgree.isChecked = whichButton
            }
        }
        binding.smsCodeBtn.setOnClickListener {
            val phone = binding.phoneEdt.text.toString()
            if (phone.isPhone()) {
                // The countdown starts only when this callback fires, so an invalid phone or an
                // unfinished dialog leaves the button usable.
                SendSmsCodeDialog(this, phone) {
                    this.verCode = it
                    showToast("发送成功！")
                    binding.smsCodeBtn.startTicket()
                }.show()
            } else {
                showToast("请输入正确的手机号码")
            }
        }

        binding.buttonRegister.setOnClickListener {
            if (!binding.rbAgree.isChecked) {
                showToast("请阅读“用户注册协议与隐私政策”")
                return@setOnClickListener
            }
            val phone = binding.phoneEdt.text.toString()
            // A non-null local copy of the field, so the empty check below also rejects the case
            // where no code was ever sent.
            val verCode = verCode ?: ""
            val smsCode = binding.code.text.toString()
            val pwd1 = binding.pwdEdt.text.toString()
            val pwd2 = binding.pwd2Edt.text.toString()
            if (!phone.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (verCode.isEmpty()) {
                showToast("请输入正确的图形验证码")
                return@setOnClickListener
            }
            if (smsCode.isEmpty()) {
                showToast("请输入正确的短信证码")
                return@setOnClickListener
            }
            if (pwd1.isEmpty()) {
                showToast("请输入密码")
                return@setOnClickListener
            }
            // Equality is checked before strength, so two mismatched weak passwords report the
            // mismatch first.
            if (pwd1 != pwd2) {
                showToast("两次密码输入不一致，请修改后重试。")
                return@setOnClickListener
            }
            if (!pwd1.isPassword()) {
                showToast("密码长度不少于8位，必须包含数字、大小写字母、特殊字符！")
                return@setOnClickListener
            }
            showProgress()

            createObservable {
                UserBiz.userMsgRegister(phone, verCode, smsCode, pwd1)
            }.bind(scope, {
                if (it.success()) {
                    showToast("注册成功！")
                    finish()
                } else {
                    // Falls back to a generic message when the result has no returnMsg.
                    showToast(it.returnMsg ?: "注册失败！")
                }
                // dismissProgress runs in both the result and the error callback, so the spinner
                // closes on success, failure or an exception.
                dismissProgress()
            }, {
                showToast("注册失败！")
                dismissProgress()
            })
        }

        binding.loginNowBtn.setOnClickListener {
            finish()
        }
        binding.phoneClean.setOnClickListener {
            binding.phoneEdt.setText("")
        }
        binding.phoneEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hidden for null, empty or whitespace-only text.
                binding.phoneClean.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.passHidden.setOnClickListener {
            // TYPE_CLASS_TEXT is 1, so any other value counts as masked, including the 129 set
            // below (1 or 0x80). A masked field switches to plain text, and the icon changes with
            // it.
            if (binding.pwdEdt.inputType != 1) {//现在是密码
                binding.pwdEdt.inputType = InputType.TYPE_CLASS_TEXT
                binding.passHidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                binding.pwdEdt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.passHidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }

        binding.pass2Hidden.setOnClickListener {
            // Same toggle for the confirmation field, using its own icon.
            if (binding.pwd2Edt.inputType != 1) {//现在是密码
                binding.pwd2Edt.inputType = InputType.TYPE_CLASS_TEXT
                binding.pass2Hidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                binding.pwd2Edt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.pass2Hidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }

}
