/*
 * Drives a phone-number registration screen in three steps: loading a picture code for a valid
 * phone number, sending an SMS code once the server accepts that number, and submitting the
 * registration. All views are looked up by id on each event, so no view state is cached in fields.
 * Each network step shows a progress indicator, runs its `UserBiz` calls inside
 * `createObservable`, and hands the outcome to `bind`. The success and error lambdas passed to
 * `bind` each dismiss that indicator. Registering needs the agreement checkbox ticked, which the
 * agreement dialog can also set.
 */
package com.elritia.jnds.app.user

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.addTextChangedListener

import com.elritia.jnds.R
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.isPassword
import com.elritia.jnds.base.isPhone
import com.elritia.jnds.base.Log
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.utils.BitmapHelp
import com.elritia.jnds.utils.Global
import com.elritia.jnds.views.TicketTextView
import com.mx.dialog.tip.MXTipDialog

class RegisterActivity : BaseActivity(-1) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initView()
    }

    /**
     * Wires every listener in one pass and is called once from `onCreate` after the layout is set,
     * since each `findViewById` here needs the inflated layout.
     */
    private fun initView() {
        findViewById<LinearLayout>(R.id.tv_about).setOnClickListener {
            MXTipDialog.confirm(
                this, Html.fromHtml(
                    "请你务必审慎阅读、充分理解“用户注册协议与隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读<a href=\"${Global.h5Host}about\">《用户注册协议与隐私政策》</a>了解详细信息。如你同意，请点击“同意”开始接受我们的服务"
                ),
                "用户注册协议与隐私政策", "同意", "拒绝"
            ) {
                // The dialog passes a boolean answer to this callback, so choosing agree ticks the
                // box and choosing refuse clears it.
                findViewById<CheckBox>(R.id.rb_agree).isChecked = it
            }
        }

        //获取验证码
        findViewById<TicketTextView>(R.id.smsCodeBtn).setOnClickListener {

            // The SMS send needs both the phone number and the picture code, because both
            // `UserBiz` calls take both values.
            val phoneStr = findViewById<EditText>(R.id.phoneEdt).text.toString()
            val verStr = findViewById<EditText>(R.id.phoneVerTxv).text.toString()

            if (!phoneStr.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (verStr.isEmpty()) {
                showToast("请输入正确的图片验证码")
                return@setOnClickListener
            }

            // Progress is shown only after local checks pass, so an early return never leaves it
            // showing.
            showProgress()

            // The phone check and the SMS send run in sequence inside one block, so the send
            // starts only after the check succeeds. The block's result, the send response, is what
            // reaches the first `bind` lambda.
            createObservable {
                //校验手机号码的可用性
                val reg = UserBiz.checkPhoneCanUse(phoneStr, verStr)
                // A null response and an unsuccessful one are handled alike: both stop the chain
                // with an exception.
                if (reg != null && reg.success()) {

                    //发送验验证码
                    UserBiz.vercodeSend(phoneStr, verStr)
                } else {
                    // The server's message is used when there is one. If the response is null, or
                    // its message is null, the fixed text is shown instead. The exception reaches
                    // the error lambda below.
                    throw Exception(reg?.returnMsg ?: "校验手机号码失败")
                }
            }.bind(this, {
                if (it.success()) {
                    showToast("发送成功！")
                    // The ticket on the SMS button starts only after a successful send.
                    findViewById<TicketTextView>(R.id.smsCodeBtn).startTicket()
                } else {
                    showToast(it.returnMsg ?: "发送失败！")
                }
                // Dismissed in both branches, and in the error lambda too, so the progress
                // indicator never stays up.
                dismissProgress()
            }, {
                showToast(it.message ?: "发送失败！")
                dismissProgress()
            })
        }

        //手机号码输入变化监听
        findViewById<EditText>(R.id.phoneEdt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Reloads the picture code on every edit that leaves a valid phone number, because the
            // image address is built from that number. Nothing loads while the number is invalid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val phoneStr = findViewById<EditText>(R.id.phoneEdt).text.toString()
                if (phoneStr.isPhone()) {
                    BitmapHelp.displayImage(Global.getVerPic(phoneStr), findViewById(R.id.verCodeImg))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        //图形验证码
        findViewById<ImageView>(R.id.verCodeImg).setOnClickListener {

            val phoneStr = findViewById<EditText>(R.id.phoneEdt).text.toString()
            if (phoneStr.isPhone()) {
                BitmapHelp.displayImage(Global.getVerPic(phoneStr), findViewById(R.id.verCodeImg))
            }
        }

        //注册事件
        findViewById<Button>(R.id.button_register).setOnClickListener {

            // The agreement check comes before any field check, so an unticked box is reported
            // even when every field is empty.
            if (!findViewById<CheckBox>(R.id.rb_agree).isChecked) {
                showToast("请阅读“用户注册协议与隐私政策”")
                return@setOnClickListener
            }

            val phoneStr = findViewById<EditText>(R.id.phoneEdt).text.toString()
            val verStr = findViewById<EditText>(R.id.phoneVerTxv).text.toString()
            val codeStr = findViewById<EditText>(R.id.code).text.toString()
            val pwdStr = findViewById<EditText>(R.id.pwdEdt).text.toString()
            val pass2Str = findViewById<EditText>(R.id.pwd2Edt).text.toString()

            if (!phoneStr.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (verStr.isEmpty()) {
                showToast("请输入正确的图形验证码")
                return@setOnClickListener
            }
            if (codeStr.isEmpty()) {
                showToast("请输入正确的短信证码")
                return@setOnClickListener
            }
            if (pwdStr.isEmpty()) {
                showToast("请输入密码")
                return@setOnClickListener
            }
            // Equality is checked before length and strength. For example, "abc" typed twice
            // passes this check and then fails the eight-character rule.
            if (pwdStr != pass2Str) {
                showToast("两次密码输入不一致，请修改后重试。")
                return@setOnClickListener
            }
            if (pwdStr.length < 8) {
                showToast("密码长度至少8位！")
                return@setOnClickListener
            }
            // Runs last, so a password of 8 or more characters that fails `isPassword` gets the
            // character-class message rather than the length one.
            if (!pwdStr.isPassword()) {
                showToast("密码需要由大写、小写、数字、特殊字符组成！")
                return@setOnClickListener
            }

            showProgress()

            // Only the phone number, picture code, SMS code and first password are sent; the
            // confirmation field is used only locally.
            createObservable {
                //注册
                UserBiz.userMsgRegister(phoneStr, verStr, codeStr, pwdStr)
            }.bind(this, {
                // On success the screen closes itself; on failure it stays open with the entered
                // values kept.
                if (it.success()) {
                    showToast("注册成功！")
                    finish()
                } else {
                    showToast(it.returnMsg ?: "注册失败！")
                }
                dismissProgress()
            }, {
                showToast(it.message ?: "注册失败！")
                dismissProgress()
            })
        }

        //直接登录
        findViewById<LinearLayout>(R.id.loginNowBtn).setOnClickListener {
            // Closes this screen without registering.
            finish()
        }

        //获取验证码
        val changeImgCall: (view: View) -> Unit = {
            val phoneStr: String = findViewById<EditText>(R.id.phoneEdt).text.toString()
            if (phoneStr.isPhone()) {
                val url: String = Global.getVerPic(phoneStr)
                Log("图形验证码地址：${url}")
                BitmapHelp.displayImage(url, findViewById(R.id.verCodeImg), R.drawable.bg_place_holder)
            }
        }
        findViewById<ImageView>(R.id.verCodeImg).setOnClickListener(changeImgCall)
        findViewById<TextView>(R.id.verCodeReset).setOnClickListener(changeImgCall)

        //输入框的处理
        findViewById<ImageView>(R.id.phoneClean).setOnClickListener {
            findViewById<EditText>(R.id.phoneEdt).setText("")
        }

        // A second watcher on the phone field, added alongside the picture-code watcher. It shows
        // the clear icon only while the text is not blank, so whitespace-only input keeps the icon
        // hidden.
        findViewById<EditText>(R.id.phoneEdt).addTextChangedListener(onTextChanged = { text: CharSequence?, _: Int, _: Int, _: Int ->
            findViewById<ImageView>(R.id.phoneClean).visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        })

        findViewById<ImageView>(R.id.phoneVerClean).setOnClickListener {
            findViewById<EditText>(R.id.phoneVerTxv).setText("")
        }

        findViewById<EditText>(R.id.phoneVerTxv).addTextChangedListener(onTextChanged = { text: CharSequence?, _: Int, _: Int, _: Int ->
            findViewById<ImageView>(R.id.phoneVerClean).visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        })

        //密码隐藏显示
        findViewById<ImageView>(R.id.passHidden).setOnClickListener {
            // Any input type other than plain text counts as hidden. The first tap therefore
            // reveals the password, whatever type the layout set.
            if (findViewById<EditText>(R.id.pwdEdt).inputType != InputType.TYPE_CLASS_TEXT) {
                findViewById<EditText>(R.id.pwdEdt).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<ImageView>(R.id.passHidden).setImageResource(R.drawable.icon_pwd_visible)
            } else {
                // Adding the password variation masks the text again, and the icon is switched to
                // match each state.
                findViewById<EditText>(R.id.pwdEdt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<ImageView>(R.id.passHidden).setImageResource(R.drawable.icon_pwd_hidden)
            }
        }

        //确认密码隐藏显示
        findViewById<ImageView>(R.id.pass2Hidden).setOnClickListener {
            // Same toggle as above, applied to the confirmation field and its own icon.
            if (findViewById<EditText>(R.id.pwd2Edt).inputType != InputType.TYPE_CLASS_TEXT) {
                findViewById<EditText>(R.id.pwd2Edt).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<ImageView>(R.id.pass2Hidden).setImageResource(R.drawable.icon_pwd_visible)
            } else {
                findViewById<EditText>(R.id.pwd2Edt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<ImageView>(R.id.pass2Hidden).setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }
}
