/*
 * Drives a password-reset screen. The SMS button checks the phone number, opens a dialog and
 * stores the value it hands back in verCode. The OK button validates every field and sends the
 * phone, that value, the typed SMS code and the new password to UserBiz.forgetPassword through an
 * observable. verCode is the only state the two button handlers share, so the dialog must report
 * back before a submission can pass. A text watcher and two icon toggles handle the clear button
 * and the password masking.
 */
package com.zalrorix.muke.app.user

import android.os.Bundle
import android.text.Editable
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
import com.zalrorix.muke.databinding.ActivityForgetPasswordBinding

class ForgetPasswordActivity : BaseActivity<ActivityForgetPasswordBinding>() {
    override val binding by lazy {
        ActivityForgetPasswordBinding.inflate(layoutInflater)
    }
    /**
     * Null until the SMS dialog's callback fires. A later send overwrites it, and editing the
     * phone field afterwards leaves it as it is.
     */
    var verCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.smsCodeBtn.setOnClickListener {
            val phone = binding.phoneEdt.text.toString()

            if (!phone.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The lambda runs only when the dialog calls back, so verCode, the toast and
            // startTicket all wait on it.
            SendSmsCodeDialog(this, phone) {
                verCode = it
                showToast("发送成功！")
                binding.smsCodeBtn.startTicket()
            }.show()

        }

        binding.okBtn.setOnClickListener {
            val phone = binding.phoneEdt.text.toString()
            // Shadows the field with an empty default, so a missing dialog result fails the
            // emptiness check below instead of carrying null onward.
            val verCode = verCode ?: ""
            val code = binding.code.text.toString()
            val pwd = binding.pwdEdt.text.toString()
            val pwd2 = binding.pwd2Edt.text.toString()

            // Checks run in order and stop at the first failure with a single toast. For example,
            // a valid phone with an empty pwd and pwd2 stops at the empty-password check before
            // the match test runs.
            if (!phone.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }

            if (verCode.isEmpty()) {
                showToast("请输入正确的图形验证码")
                return@setOnClickListener
            }

            if (code.isEmpty()) {
                showToast("请输入正确的短信证码")
                return@setOnClickListener
            }

            if (pwd.isEmpty()) {
                showToast("请输入正确的密码")
                return@setOnClickListener
            }

            if (pwd != pwd2) {
                showToast("两次密码输入不一致，请修改后重试。")
                return@setOnClickListener
            }
            // The strength rule runs only after both entries match, so a mismatch is reported
            // ahead of a weak password.
            if (!pwd.isPassword()) {
                showToast("密码长度不少于8位，必须包含数字、大小写字母、特殊字符！")
                return@setOnClickListener
            }
            showProgress()
            createObservable {
                UserBiz.forgetPassword(phone, verCode, code, pwd)
            }.bind(scope, { result ->
                if (result.success()) {
                    showToast("修改成功！")
                    finish()
                } else {
                    showToast(result.returnMsg ?: "修改失败！")
                }
                dismissProgress()
            }, {
                showToast("修改失败！")
                dismissProgress()
            })
        }

        binding.phoneClean.setOnClickListener { binding.phoneEdt.setText("") }
        binding.phoneEdt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Null or whitespace-only text hides the clear button, so "  " hides it while "1"
                // shows it.
                binding.phoneClean.visibility =
                    if (s == null || s.isBlank()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.passHidden.setOnClickListener {
            // Any type other than bare TYPE_CLASS_TEXT counts as masked, so the first tap reveals
            // whatever type the layout set. Masking is restored as the password variation combined
            // with the text class.
            if (binding.pwdEdt.inputType != InputType.TYPE_CLASS_TEXT) {
                binding.pwdEdt.inputType = InputType.TYPE_CLASS_TEXT
                binding.passHidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                binding.pwdEdt.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.passHidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }

        // Same toggle for the confirmation field, with its own icon.
        binding.pass2Hidden.setOnClickListener {
            if (binding.pwd2Edt.inputType != InputType.TYPE_CLASS_TEXT) {
                binding.pwd2Edt.inputType = InputType.TYPE_CLASS_TEXT
                binding.pass2Hidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                binding.pwd2Edt.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.pass2Hidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }
}
