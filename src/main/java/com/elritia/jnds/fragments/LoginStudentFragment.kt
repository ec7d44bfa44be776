/*
 * Drives the student login screen, which offers two modes through one login button: username and
 * password, or phone number with an image captcha and an SMS code. The mode button switches which
 * of two layouts is shown, and the login button reads that same visibility to decide which fields
 * to check and which UserBiz call to run. Network calls go through createObservable and bind on
 * this fragment: showProgress runs first, and every failure path calls dismissProgress. A
 * successful response stores the token and user through InfoBiz, opens MainActivity and finishes
 * the host activity; onActivityResult repeats that step from the saved loginResult when request
 * code 85 returns.
 */
package com.elritia.jnds.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elritia.jnds.R
import com.elritia.jnds.app.home.MainActivity
import com.elritia.jnds.app.user.ForgetPasswordActivity
import com.elritia.jnds.app.user.LoginActivity
import com.elritia.jnds.app.user.RegisterActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.isPhone
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.beans.LoginBaseBean
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.displayImage
import com.elritia.jnds.views.TicketTextView

/**
 * 登录窗口
 */
class LoginStudentFragment: BaseFragment() {

    /**
     * Inflates the login layout without attaching it to the container, because the fragment
     * manager attaches it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_login_student, container, false)

    /**
     * Wires every listener once the view exists. Each handler looks its views up again through
     * requireView, so handlers work only while the fragment's view is alive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //注册btn
        requireView().findViewById<TextView>(R.id.register).setOnClickListener {
            startActivity(Intent(requireContext(), RegisterActivity::class.java))
        }
        //忘记密码btn
        requireView().findViewById<TextView>(R.id.forget_pwd).setOnClickListener {
            startActivity(Intent(requireContext(), ForgetPasswordActivity::class.java))
        }
        //登录btn
        requireView().findViewById<Button>(R.id.loginBtn).setOnClickListener {
            // Login is refused unless the host is a LoginActivity whose agreement checkbox is
            // ticked. A null activity stops here before the cast, because the or short-circuits.
            if (getActivity() == null || !(getActivity() as LoginActivity).hasAgreeCB()) {
                showToast("请同意“《用户注册协议与隐私政策 》”后再试！")
                return@setOnClickListener
            }
            // Whether the password layout is shown acts as the mode flag. The yzmType toggle flips
            // it, so anything else that hides or shows pwdLay also changes which login path runs.
            if (requireView().findViewById<LinearLayout>(R.id.pwdLay).isShown) {
                //密码登录
                val userName = requireView().findViewById<EditText>(R.id.nameEdt).text.toString().trim()
                val pwd = requireView().findViewById<EditText>(R.id.pwdEdt).text.toString().trim()
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // is rejected.
                if (userName.isEmpty()) {
                    showToast("请输入正确的用户名")
                    return@setOnClickListener
                }
                if (pwd.isEmpty()) {
                    showToast("请输入正确的密码")
                    return@setOnClickListener
                }
                // The progress indicator stays up on success because loginSuccess leaves the
                // screen; only the failure branches dismiss it.
                showProgress()
                createObservable {
                    UserBiz.loginStudent(userName, pwd)
                }.bind(this, onNext = {
                    //登录成功
                    if (it.success()) {
                        //保存token，信息
                        loginSuccess(it)
                    } else {
                        // A failed response shows the server's returnMsg when present, else a
                        // generic failure text. onError covers thrown exceptions with the same
                        // generic text.
                        showToast(it.returnMsg ?: "登录失败!")
                        dismissProgress()
                    }
                }, onError = {
                    showToast("登录失败!")
                    dismissProgress()
                })
            } else {
                //手机号登录
                val phone = requireView().findViewById<EditText>(R.id.phoneEdt).text.toString().trim()
                // The image captcha is read from phoneVerTxv, an EditText, and sent with the phone
                // number and SMS code.
                val picCode = requireView().findViewById<EditText>(R.id.phoneVerTxv).text.toString().trim()
                val code = requireView().findViewById<EditText>(R.id.codeEdt).text.toString().trim()
                //校验
                if (!phone.isPhone()) {
                    showToast("请输入正确的手机号码")
                    return@setOnClickListener
                }
                // Checks run in order: phone format, then image code, then SMS code. Each stops at
                // its first failure with one toast, so only one problem is reported per tap.
                if (picCode.isEmpty()) {
                    showToast("请输入正确的图形验证码")
                    return@setOnClickListener
                }
                if (code.isEmpty()) {
                    showToast("请输入正确的短信验证码")
                    return@setOnClickListener
                }
                //验证通过
                showProgress()
                createObservable {
                    UserBiz.loginStudentBySms(phone, picCode, code)
                }.bind(this, onNext = {
                    //登录成功
                    if (it.success()) {
                        //保存token，信息
                        loginSuccess(it)
                    } else {
                        showToast(it.returnMsg ?: "登录失败!")
                        dismissProgress()
                    }
                }, onError = {
                    showToast("登录失败!")
                    dismissProgress()
                })
            }
        }
        //验证码登录按钮
        requireView().findViewById<TextView>(R.id.yzmType).setOnClickListener {
            // Toggles mode by the current visibility of pwdLay. When it is shown, the label
            // changes to offer account login and the phone layout appears; otherwise the reverse
            // happens. The label always names the mode that the next tap switches to.
            if (requireView().findViewById<LinearLayout>(R.id.pwdLay).isShown) {
                //手机号登录
                requireView().findViewById<TextView>(R.id.yzmType).text = "账号登录"
                requireView().findViewById<LinearLayout>(R.id.pwdLay).setGone()
                requireView().findViewById<LinearLayout>(R.id.phoneLay).setVisible()
            } else {
                //密码登录
                requireView().findViewById<TextView>(R.id.yzmType).text = "手机验证码登录"
                requireView().findViewById<LinearLayout>(R.id.pwdLay).setVisible()
                requireView().findViewById<LinearLayout>(R.id.phoneLay).setGone()
            }
        }
        //验证码应用
        requireView().findViewById<EditText>(R.id.phoneEdt).addTextChangedListener(
            object : TextWatcher {
                // Empty callbacks; only onTextChanged acts.
                override fun afterTextChanged(s: Editable?) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Re-reads the whole field instead of using s. It loads the captcha image only
                    // once the text passes isPhone, so a partial number leaves the previous image
                    // in place.
                    val phone = requireView().findViewById<EditText>(R.id.phoneEdt).text.toString()
                    if (phone.isPhone()) {
                        //如果是手机号格式，就显示当前验证图片
                        val pic = Global.getVerPic(phone)
                        Log(this, "图形验证码地址：$pic")
                        displayImage(pic, requireView().findViewById<ImageView>(R.id.verCodeImg), R.drawable.bg_place_holder)
                    }
                }
            }
        )
        //图形验证码-刷新图片
        val changeImgCall: ((View) -> Unit) = {
            val phone = requireView().findViewById<EditText>(R.id.phoneEdt).text.toString()
            if (phone.isPhone()) {
                //如果是手机号格式，就显示当前验证图片
                val pic = Global.getVerPic(phone)
                Log(this@LoginStudentFragment, "图形验证码地址：$pic")
                displayImage(pic, requireView().findViewById<ImageView>(R.id.verCodeImg), R.drawable.bg_place_holder)
            }
        }
        // Tapping the image or the reset text runs the same load, which refreshes the captcha for
        // the current number. Nothing happens unless the phone is valid.
        requireView().findViewById<ImageView>(R.id.verCodeImg).setOnClickListener(changeImgCall)
        requireView().findViewById<TextView>(R.id.verCodeReset).setOnClickListener(changeImgCall)
        //短信验证码btn
        requireView().findViewById<TicketTextView>(R.id.smsCodeBtn).setOnClickListener {
            // Unlike the login path, these values are not trimmed, so surrounding spaces are sent
            // as typed and make the isPhone check fail.
            val phone = requireView().findViewById<EditText>(R.id.phoneEdt).text.toString()
            val picCode = requireView().findViewById<EditText>(R.id.phoneVerTxv).text.toString()
            //校验
            if (!phone.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if (picCode.isEmpty()) {
                showToast("请输入正确的图片验证码")
                return@setOnClickListener
            }
            showProgress()
            createObservable {
                // Runs inside the observable. A null check result, or one that reports success,
                // aborts with the "phone does not exist" exception, and onError shows its message.
                // Only other results go on to vercodeSend. Example: the check returns success, the
                // exception is thrown, that message is toasted and no SMS is sent.
                val checkRst = UserBiz.checkPhoneCanUse(phone, picCode)
                if (checkRst == null || checkRst.success()) {
                    throw Exception("手机号码不存在!")
                }
                UserBiz.vercodeSend(phone, picCode)
            }.bind(this, onNext = {
                if (it.success()) {
                    showToast("发送成功！")
                    // The countdown on the SMS button starts only after a successful send, so the
                    // button stays tappable after a failed send.
                    requireView().findViewById<TicketTextView>(R.id.smsCodeBtn).startTicket()
                } else {
                    showToast(it.returnMsg ?: "发送失败！")
                }
                dismissProgress()
            }, onError = {
                showToast(it.message ?: "发送失败！")
                dismissProgress()
            })
        }
        //-用户名输入框
        //--清除btn
        requireView().findViewById<ImageView>(R.id.userNameClean).setOnClickListener {
            // Clearing the text fires the watcher below, which hides this clean button again.
            requireView().findViewById<EditText>(R.id.nameEdt).setText("")
        }
        //--绑定key
        requireView().findViewById<EditText>(R.id.nameEdt).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clean button is visible only while the field holds non-blank text; for
                // example, "  " counts as blank and keeps it hidden.
                requireView().findViewById<ImageView>(R.id.userNameClean).visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        } )
        //-手机号输入框
        //--清除btn
        requireView().findViewById<ImageView>(R.id.phoneClean).setOnClickListener {
            requireView().findViewById<EditText>(R.id.phoneEdt).setText("")
        }
        //--绑定key btn
        requireView().findViewById<EditText>(R.id.phoneEdt).addTextChangedListener(object : TextWatcher {
            // Second watcher on phoneEdt, registered after the captcha watcher, so both run on
            // each change in that order.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.phoneClean).visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        } )
        //-图形验证码输入框
        //--清除btn
        requireView().findViewById<ImageView>(R.id.phoneVerClean).setOnClickListener {
            // Clearing fires the watcher below and hides the button.
            requireView().findViewById<EditText>(R.id.phoneVerTxv).setText("")
        }
        //--绑定key btn
        requireView().findViewById<EditText>(R.id.phoneVerTxv).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same visibility rule as the other clean buttons, so blank text hides it.
                requireView().findViewById<ImageView>(R.id.phoneVerClean).visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        } )
        //密码登录
        //-密码输入框
        //-隐藏密码btn
        requireView().findViewById<ImageView>(R.id.passHidden).setOnClickListener {
            // Any input type other than 1 is switched to 1 with the visible icon. Exactly 1
            // switches to 129 with the hidden icon, so the icon always matches the type last set
            // here.
            if (requireView().findViewById<EditText>(R.id.pwdEdt).inputType != 1) {
                requireView().findViewById<EditText>(R.id.pwdEdt).inputType = 1
                requireView().findViewById<ImageView>(R.id.passHidden).setImageResource(R.drawable.icon_pwd_visible)
            } else {
                requireView().findViewById<EditText>(R.id.pwdEdt).inputType = 129
                requireView().findViewById<ImageView>(R.id.passHidden).setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }

    //要携带的登录信息
    private var loginResult: LoginBaseBean? = null

    /**
     * Keeps the response in loginResult so onActivityResult can complete the same login later.
     * Then it saves the token and the user with type "TYPE_STUDENT". If returnData is null, both
     * InfoBiz calls receive null.
     */
    fun loginSuccess(it: LoginBaseBean) {
        //保存
        loginResult = it
        InfoBiz.setToken(it.returnData?.userToken)
        InfoBiz.saveUser(it.returnData?.user, "TYPE_STUDENT")
        showToast("登录成功！")
        startActivity(Intent(getActivity(), MainActivity::class.java))
        // Finishing the host means pressing back in MainActivity does not return to this login
        // screen.
        getActivity()?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 85 is handled; other codes reach super and nothing else.
        if (requestCode == 85) {
            // The local copy lets the null check smart-cast the mutable property.
            val loginResult = loginResult
            // Failure means either no stored login or a result other than RESULT_OK. In that case
            // the user is asked to log in again, progress is dismissed and no token is saved.
            if (loginResult == null || resultCode != Activity.RESULT_OK) {
                showToast("录入身份信息失败，请重新登录！")
                dismissProgress()
            } else {
                // Repeats the saving and navigation steps of loginSuccess, using the stored
                // response instead of a new one.
                InfoBiz.setToken(loginResult.returnData?.userToken)
                InfoBiz.saveUser(loginResult.returnData?.user, "TYPE_STUDENT")
                showToast("登录成功！")
                startActivity(Intent(getActivity(), MainActivity::class.java))
                getActivity()?.finish()
            }
        }
    }
}
