/*
 * Login form for the master account type, drawn with the teacher login layout. The login button
 * first needs the host activity's agreement checkbox to be checked and both fields to be non-empty
 * after trimming. It then runs UserBiz.loginMaster off the click handler through createObservable
 * and bind. On success it stores the token and user with the master type and moves to the teacher
 * home screen. The other listeners clear the name field, show the clear button only while the name
 * has text, and toggle password visibility.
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
import com.zalrorix.muke.app.home.teacher.TeacherHomeActivity
import com.zalrorix.muke.base.BaseFragment
import com.zalrorix.muke.base.createObservable
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.FragmentLoginTeacherBinding

class LoginMasterFragment:BaseFragment<FragmentLoginTeacherBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loginBtn.setOnClickListener {
            // A null host activity counts as not agreed, so the click only shows the agreement
            // toast.
            if ((activity as LoginActivity?)?.hasAgreeCB() == true) {
                val username = binding.nameEdt.text.toString().trim()
                val password = binding.pwdEdt.text.toString().trim()
                binding.run {
                    // The return leaves the whole click listener, so no progress indicator is
                    // shown for empty input.
                    if (username.isEmpty()) {
                        showToast("请输入正确的用户名")
                        return@setOnClickListener
                    }

                    if (password.isEmpty()) {
                        showToast("请输入正确的密码")
                        return@setOnClickListener
                    }
                }
                showProgress()
                createObservable {
                    UserBiz.loginMaster(username,password)
                }.bind(scope,{
                    it.run {
                        // On success the progress indicator is left up because the host activity
                        // finishes; the failure branch and the error callback below both dismiss
                        // it.
                        if(success()){
                            InfoBiz.token = returnData?.userToken
                            // The user is saved with the type string "TYPE_MASTER" next to the
                            // token set on the line above.
                            InfoBiz.saveUser(returnData?.user,"TYPE_MASTER")
                            showToast("登录成功！")
                            startActivity(Intent(activity,TeacherHomeActivity::class.java))
                            activity?.finish()
                        }else{
                            showToast(this.returnMsg?:"登录失败!")
                            dismissProgress()
                        }
                    }
                },{
                    showToast("登录失败!")
                    dismissProgress()
                })
            }else{
                showToast("请同意“《用户注册协议与隐私政策 》”后再试！")
            }
        }
        binding.userNameClean.setOnClickListener {
            binding.nameEdt.setText("")
        }

        binding.nameEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, text made only of spaces is blank, so the clear button is hidden.
                binding.userNameClean.setVisibility(if(s != null && s.isNotBlank()) View.VISIBLE else View.GONE)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.passHidden.setOnClickListener {
            binding.run {
                // Any input type other than exactly TYPE_CLASS_TEXT counts as hidden, so the first
                // tap on a password field shows the text in plain form.
                if(pwdEdt.inputType!= InputType.TYPE_CLASS_TEXT){
                    pwdEdt.inputType = InputType.TYPE_CLASS_TEXT
                    passHidden.setImageResource(R.drawable.icon_pwd_visible)
                }else{
                    pwdEdt.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    passHidden.setImageResource(R.drawable.icon_pwd_hidden)
                }
            }
        }
    }

    override fun generalViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentLoginTeacherBinding {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return FragmentLoginTeacherBinding.inflate(LayoutInflater.from(container?.context), container, false)
    }

}
