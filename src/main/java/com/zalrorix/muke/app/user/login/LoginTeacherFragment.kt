/*
 * Teacher login screen. The login button first checks that the hosting LoginActivity reports its
 * agreement checkbox as ticked and that the trimmed name and password are not empty. It then runs
 * UserBiz.loginTeacher through createObservable, bound to the fragment's scope. On success it
 * stores the token and user in InfoBiz under "TYPE_TEACHER" and replaces the login activity with
 * TeacherHomeActivity; on a failed result or an error it shows a toast and dismisses the progress
 * indicator. The other listeners clear the name field, show its clear button only while the name
 * has visible text, and toggle password visibility.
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
import androidx.core.view.isVisible
import com.zalrorix.muke.R
import com.zalrorix.muke.app.home.teacher.TeacherHomeActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.FragmentLoginTeacherBinding

class LoginTeacherFragment : BaseFragment<FragmentLoginTeacherBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loginBtn.setOnClickListener {
            // A null activity, as when the fragment is detached, casts to null and is rejected the
            // same way as an unticked agreement.
            val act = activity as LoginActivity?
            if (act == null || !act.hasAgreeCB()) {
                showToast("请同意“《用户注册协议与隐私政策 》”后再试！")
                return@setOnClickListener
            }
            val userName = binding.nameEdt.text.toString().trim()
            val userPwd = binding.pwdEdt.text.toString().trim()
            if (userName.isEmpty()) {
                showToast("请输入正确的用户名")
                return@setOnClickListener
            }
            if (userPwd.isEmpty()) {
                showToast("请输入正确的密码")
                return@setOnClickListener
            }
            // The progress indicator is dismissed only on the failure paths; on success it stays
            // up because the activity is finished.
            showProgress()
            createObservable { UserBiz.loginTeacher(userName, userPwd) }.bind(scope, {
                if (it.success()) {
                    // The token is stored before the user record, and both are null when
                    // returnData is missing.
                    InfoBiz.token = it.returnData?.userToken
                    InfoBiz.saveUser(it.returnData?.user, "TYPE_TEACHER")
                    showToast("登录成功！")
                    startActivity(Intent(activity, TeacherHomeActivity::class.java))
                    activity?.finish()
                } else {
                    showToast(it.returnMsg ?: "登录失败!")
                    dismissProgress()
                }
            }, {
                showToast("登录失败!")
                dismissProgress()
            })
        }
        binding.userNameClean.setOnClickListener {
            binding.nameEdt.setText("")
        }
        binding.nameEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input such as "  " counts as blank, so the clear button stays
                // hidden.
                binding.userNameClean.isVisible = (s != null && s.isNotBlank())
            }
        })
        binding.passHidden.setOnClickListener {
            // Any input type other than plain text counts as hidden, including the
            // text-plus-password combination, so the first tap reveals the password.
            if (binding.pwdEdt.inputType != InputType.TYPE_CLASS_TEXT) {
                binding.pwdEdt.inputType = InputType.TYPE_CLASS_TEXT
                binding.passHidden
                    .setImageResource(R.drawable.icon_pwd_visible)
            } else {
                binding.pwdEdt.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.passHidden
                    .setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentLoginTeacherBinding {
        // The inflater is built from the container's context instead of the one passed in, and
        // container may be null.
        val layoutInflater = LayoutInflater.from(container?.context)
        return FragmentLoginTeacherBinding.inflate(layoutInflater, container, false)
    }
}
