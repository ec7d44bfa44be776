/*
 * Drives the student login screen, which offers either account-and-password login or phone login
 * with a graphic captcha code plus an SMS code. Click handlers read and validate the edit fields,
 * then a coroutine on the base fragment's scope calls UserBiz. On success it stores the token and
 * user in InfoBiz, opens MainActivity and finishes the host activity. The graphic code arrives
 * through the SendSmsCodeDialog callback and is kept in a field until the SMS login reads it, and
 * which input layout is visible alone decides which login path the button takes.
 */
package com.zalrorix.muke.app.user.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalrorix.muke.R
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.user.ForgetPasswordActivity
import com.zalrorix.muke.app.user.ModifyPasswordActivity
import com.zalrorix.muke.app.user.RegisterActivity
import com.zalrorix.muke.app.user.login.captcha.SendSmsCodeDialog
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.isPassword
import com.zalrorix.muke.base.isPhone
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.beans.LoginBaseBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.FragmentLoginStudentBinding
import com.mx.dialog.MXDialog
import kotlinx.coroutines.launch

/**
 * verCode stays null until SendSmsCodeDialog reports success, so phone login is refused until an
 * SMS code has been requested in this fragment instance.
 */
class LoginStudentFragment : BaseFragment<FragmentLoginStudentBinding>() {

    /**
     * 验证码(图形)
     */
    private var verCode: String? = null;//验证码

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //注册
        binding.register.setOnClickListener {
            startActivity(Intent(requireContext(), RegisterActivity::class.java))
        }
        //忘记密码
        binding.forgetPwd.setOnClickListener {
            startActivity(Intent(requireContext(), ForgetPasswordActivity::class.java))
        }
        //登录
        binding.loginBtn.setOnClickListener {
            // Login proceeds only when the host LoginActivity's hasAgreeCB() returns true; a null
            // activity gives null, which fails the == true test and falls through to the agreement
            // toast.
            if ((activity as LoginActivity?)?.hasAgreeCB() == true) {
                scope.launch {
                    val resetPwd: Boolean
                    val baseBean: LoginBaseBean?
                    if (binding.pwdLay.isShown) {
                        val loginName = binding.nameEdt.text.toString().trim()
                        val password = binding.pwdEdt.text.toString().trim()
                        if (loginName.isEmpty()) {
                            showToast("请输入正确的用户名")
                            return@launch
                        }
                        // A password that isPassword() rejects does not block login; it is still
                        // sent, and resetPwd forces the reset prompt after a successful login.
                        resetPwd = !password.isPassword()
                        if (password.isEmpty()) {
                            showToast("请输入正确的密码")
                            return@launch
                        }

                        showProgress()
                        //账号密码登录
                        baseBean = UserBiz.loginStudent(loginName, password)
                    } else {
                        val phone = binding.phoneEdt.text.toString().trim()
                        // This is the graphic code handed back by the SMS dialog, not typed into a
                        // field; a null value becomes empty and trips the check below.
                        val v = verCode ?: ""//图形验证码
                        val c = binding.codeEdt.text.toString().trim()//短信验证码
                        resetPwd = false
                        if (!phone.isPhone()) {
                            showToast("请输入正确的手机号码")
                            return@launch
                        }
                        if (v.isEmpty()) {
                            showToast("请输入正确的图形验证码")
                            return@launch
                        }
                        if (c.isEmpty()) {
                            showToast("请输入正确的短信验证码")
                            return@launch
                        }

                        showProgress()
                        //手机验证码登录
                        baseBean = UserBiz.loginStudentBySms(phone, v, c)
                    }
                    // A null bean or one whose success() is false ends the attempt, showing the
                    // server's returnMsg when present and a generic failure message otherwise.
                    if (baseBean == null || !baseBean.success()) {
                        showToast(baseBean?.returnMsg ?: "登录失败!")
                        dismissProgress()
                        return@launch
                    }

                    // Token and user are saved before the reset prompt, so the reset runs as a
                    // logged-in user; every way out of it without completing the reset calls
                    // InfoBiz.logout and stays on this screen.
                    InfoBiz.token = baseBean.returnData?.userToken
                    InfoBiz.saveUser(
                        baseBean.returnData?.user,
                        "TYPE_STUDENT"
                    )

                    if (resetPwd) {
                        // The dialog's answer is awaited inside the coroutine; declining, or
                        // ModifyPasswordActivity.modify returning false, undoes the login.
                        if (MXDialog.confirmSync(requireContext(), "登录成功，请立即重置密码。", null, "重置密码")) {
                            if (!ModifyPasswordActivity.modify(requireActivity())) {
                                InfoBiz.logout()
                                dismissProgress()
                                return@launch
                            }
                        } else {
                            InfoBiz.logout()
                            dismissProgress()
                            return@launch
                        }
                    }

                    // Reached only after a successful login and, when resetPwd is set, a completed
                    // reset.
                    showToast("登录成功！")
                    startActivity(Intent(activity, MainActivity::class.java))
                    activity?.finish()
                }
            } else {
                showToast("请同意“《用户注册协议与隐私政策 》”后再试！")
            }
        }
        //密码登录切换
        binding.yzmType.setOnClickListener {
            // The label names the mode the user can switch to, not the current one; verCode is not
            // cleared here, so an already requested code stays usable after switching back.
            if (binding.pwdLay.isShown) {
                binding.yzmType.text = "账号登录"
                binding.pwdLay.setGone()
                binding.phoneLay.setVisible()
            } else {
                binding.yzmType.text = "手机验证码登录"
                binding.pwdLay.setVisible()
                binding.phoneLay.setGone()
            }
        }
        //布局内点击事件
        binding.smsCodeBtn.setOnClickListener {
            val phEdt = binding.phoneEdt
            val phone = phEdt.text.toString()
            if (!phone.isPhone()) {
                showToast("请输入正确的手机号码")
                return@setOnClickListener
            }

            // The number is validated before the dialog opens so no code is requested for a
            // malformed phone; the callback stores the graphic code that the SMS login later sends
            // together with the SMS code, and starts the button's ticket.
            SendSmsCodeDialog(requireContext(), phone) { vc ->
                verCode = vc
                showToast("发送成功！")
                binding.smsCodeBtn.startTicket()
            }.show()
        }
        binding.userNameClean.setOnClickListener {
            binding.nameEdt.setText("")
        }
        binding.nameEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The clear button is shown only for non-blank text, so input of only spaces hides
                // it as well.
                binding.userNameClean.visibility =
                    if (text != null && !text.isBlank()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.phoneClean.setOnClickListener {
            binding.phoneEdt.setText("")
        }
        binding.phoneEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Same rule as the name field: only non-blank text shows the clear button.
                binding.phoneClean.visibility =
                    if (text != null && !text.isBlank()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.passHidden.setOnClickListener {
            val inputType = binding.pwdEdt.inputType
            // Any inputType other than plain TYPE_CLASS_TEXT counts as hidden, so the first tap
            // reveals the password whatever variation the layout declared, and the icon is
            // switched to match.
            if (inputType != InputType.TYPE_CLASS_TEXT) {
                // 切换为密码可见
                binding.pwdEdt.inputType = InputType.TYPE_CLASS_TEXT
                binding.passHidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                // 切换为密码不可见
                binding.pwdEdt.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.passHidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }

    /**
     * Inflates with the container's context instead of the supplied inflater and returns the
     * binding that BaseFragment exposes as binding.
     */
    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentLoginStudentBinding {
        // Passing false leaves attaching the view to the fragment machinery.
        return FragmentLoginStudentBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }

}
