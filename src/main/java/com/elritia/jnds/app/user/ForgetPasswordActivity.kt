/*
 * Runs a password-reset screen. A valid phone number loads a graphic captcha image. The typed
 * captcha is sent with the phone to request an SMS code. The phone, captcha, SMS code and a
 * twice-entered new password are checked locally and then passed to UserBiz.forgetPassword. Each
 * network call runs through createObservable bound to this activity, with a progress indicator
 * shown before the call and dismissed on both success and error. All state lives in the layout's
 * views, so every handler reads the current text when it fires.
 */
package com.elritia.jnds.app.user

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.isPassword
import com.elritia.jnds.base.isPhone
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global
import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BaseActivity(Global.mainColor) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        initView()
    }

    // Wires every listener. setOnClickListener keeps only the last listener per view, while
    // addTextChangedListener adds to a list, so both watchers on phoneEdt run on each edit.
    private fun initView() {
        smsCodeBtn.setOnClickListener {
            val phone = phoneEdt.text.toString()
            val code = phoneVerTxv.text.toString()
            // Checks run in order and the first failure shows its toast and stops, so no request
            // is sent and no progress is shown.
            if (!phone.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                showToast("请输入正确的图片验证码")
                return@setOnClickListener
            }
            showProgress()
            createObservable {
                UserBiz.vercodeSend(phone, code)
            }.bind(this, {
                if (it.success()) {
                    showToast("发送成功！")
                    // startTicket runs only when the server reports success, so a rejected send
                    // leaves the button as it was.
                    smsCodeBtn.startTicket()
                } else {
                    // The server's returnMsg is preferred and the fixed text is used only when it
                    // is null.
                    showToast(it.returnMsg ?: "发送失败！")
                }
                dismissProgress()
            }, {
                showToast(it.message ?: "发送失败！")
                dismissProgress()
            })
        }

        phoneEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Fires on every edit, so once the text is a valid phone each further change that
            // stays valid reloads a fresh captcha image.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phone = phoneEdt.text.toString()
                if (phone.isPhone()) {
                    BitmapHelp.displayImage(Global.getVerPic(phone), verCodeImg)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        verCodeImg.setOnClickListener {
            val phone = phoneEdt.text.toString()
            if (phone.isPhone()) {
                BitmapHelp.displayImage(Global.getVerPic(phone), verCodeImg)
            }
        }
        okBtn.setOnClickListener {
            val phone = phoneEdt.text.toString()
            val code = phoneVerTxv.text.toString()
            // The SMS code field is looked up by id at click time rather than through a synthetic
            // property.
            val smsCode = findViewById<EditText>(R.id.code).text.toString()
            val password = pwdEdt.text.toString()
            val password1 = pwd2Edt.text.toString()
            if (!phone.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                showToast("请输入正确的图形验证码")
                return@setOnClickListener
            }
            if (smsCode.isEmpty()) {
                showToast("请输入正确的短信证码")
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                showToast("请输入正确的密码")
                return@setOnClickListener
            }
            // Mismatch is checked before length, so "abc" and "abd" report a mismatch, while "abc"
            // typed twice fails the 8-character rule before isPassword runs.
            if (password != password1) {
                showToast("两次密码输入不一致，请修改后重试。")
                return@setOnClickListener
            }
            if (password.length < 8) {
                showToast("密码长度至少8位！")
                return@setOnClickListener
            }
            if (!password.isPassword()) {
                showToast("密码需要由大写、小写、数字、特殊字符组成！")
                return@setOnClickListener
            }

            showProgress()
            createObservable {
                UserBiz.forgetPassword(phone, code, smsCode, password)
            }.bind(this, {
                // finish only on success; a failure keeps every field filled so the user can
                // retry.
                if (it.success()) {
                    showToast("修改成功！")
                    finish()
                } else {
                    showToast(it.returnMsg ?: "修改失败！")
                }
                dismissProgress()
            }, {
                showToast(it.message ?: "修改失败！")
                dismissProgress()
            })
        }

        // Shared by the image and the reset control, and it does nothing until the phone is valid.
        // The placeholder drawable is passed here, unlike the watcher's reload.
        val changeImgCall = { _: View ->
            val phone = phoneEdt.text.toString()
            if (phone.isPhone()) {
                val url = Global.getVerPic(phone);
                Log(this, "图形验证码地址：${url}")
                BitmapHelp.displayImage(url, verCodeImg, R.drawable.bg_place_holder)
            }
        }

        // Replaces the click listener set earlier on verCodeImg, so this lambda is the one that
        // runs.
        verCodeImg.setOnClickListener(changeImgCall)
        verCodeReset.setOnClickListener(changeImgCall)

        //手机清空
        phoneClean.setOnClickListener {
            phoneEdt.setText("")
        }
        phoneEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text counts as blank, so "   " hides the clear button.
                phoneClean.visibility = if (s != null && s.isNotBlank()) View.VISIBLE
                else View.GONE
            }

        })

        //图形验证码清空
        phoneVerClean.setOnClickListener {
            phoneVerTxv.setText("")
        }
        phoneVerTxv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phoneVerClean.visibility = if (s != null && s.isNotBlank()) View.VISIBLE
                else View.GONE
            }

        })
        //密码隐藏显示
        passHidden.setOnClickListener {
            // Compares the whole inputType value, so any value other than exactly TYPE_CLASS_TEXT,
            // such as TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD, switches the field to
            // visible text on this tap.
            if (pwdEdt.inputType != InputType.TYPE_CLASS_TEXT) {
                pwdEdt.inputType = InputType.TYPE_CLASS_TEXT
                passHidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                pwdEdt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                passHidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
        // Same toggle for the confirmation field; its state is kept apart from the first field's,
        // so the two can differ.
        pass2Hidden.setOnClickListener {
            if (pwd2Edt.inputType != InputType.TYPE_CLASS_TEXT) {
                pwd2Edt.inputType = InputType.TYPE_CLASS_TEXT
                pass2Hidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                pwd2Edt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                pass2Hidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }
}
