/*
 * Handles teacher sign-in. The login button checks the host LoginActivity's agreement checkbox and
 * the trimmed name and password. It then runs UserBiz.loginTeacher through createObservable,
 * stores the returned token and user in InfoBiz and opens TeacherHomeActivity. The other listeners
 * only manage the name field's clear icon and the password visibility toggle.
 */
package com.elritia.jnds.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.elritia.jnds.R
import com.elritia.jnds.app.TeacherHomeActivity
import com.elritia.jnds.app.user.LoginActivity
import com.elritia.jnds.base.BaseFragment
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.UserBiz

class LoginTeacherFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_login_teacher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.loginBtn).setOnClickListener {
            // When the host is not a LoginActivity, the as? cast yields null, and null == true is
            // false, so login is refused as if the box were unchecked.
            val hasAgree = (activity as? LoginActivity)?.hasAgreeCB() == true
            if (!hasAgree) {
                showToast("请同意“《用户注册协议与隐私政策 》”后再试！")
                return@setOnClickListener
            }
            // Both fields are trimmed before checking, so input of only spaces counts as empty and
            // surrounding spaces are never sent.
            val name = requireView().findViewById<EditText>(R.id.nameEdt).text.toString().trim()
            val pass = requireView().findViewById<EditText>(R.id.pwdEdt).text.toString().trim()
            if (name.isEmpty()) {
                showToast("请输入正确的用户名")
                return@setOnClickListener
            }
            if (pass.isEmpty()) {
                showToast("请输入正确的密码")
                return@setOnClickListener
            }
            // The progress indicator is left up on success because the activity is finished; only
            // the failure and error branches dismiss it.
            showProgress()
            createObservable {
                UserBiz.loginTeacher(
                    name,
                    pass
                )
            }.bind(this, { result ->
                if (result.success()) {
                    // Token and user are saved before the teacher home screen starts, so that
                    // screen can read them from InfoBiz. A null returnData passes null for both.
                    InfoBiz.token = result.returnData?.userToken
                    InfoBiz.saveUser(result.returnData?.user, "TYPE_TEACHER")
                    showToast("登录成功！")
                    startActivity(Intent(activity, TeacherHomeActivity::class.java))
                    // Finishing the host removes the login screen from the back stack, so Back
                    // does not return to it.
                    activity?.finish()
                } else {
                    // The server's returnMsg is preferred; the fixed failure text appears only
                    // when it is null.
                    showToast(result.returnMsg ?: "登录失败!")
                    dismissProgress()
                }
            }, {
                // This third lambda handles a call that errors instead of returning a result, with
                // a generic message.
                showToast("登录失败!")
                dismissProgress()
            })
        }

        requireView().findViewById<ImageView>(R.id.userNameClean).setOnClickListener {
            requireView().findViewById<EditText>(R.id.nameEdt).setText("")
        }
        requireView().findViewById<EditText>(R.id.nameEdt)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                // The clear icon shows only while the name has non-blank text, so it also hides
                // when only spaces remain.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    requireView().findViewById<ImageView>(R.id.userNameClean).visibility =
                        if (text.isNullOrBlank()) View.GONE else View.VISIBLE
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        requireView().findViewById<ImageView>(R.id.passHidden).setOnClickListener {
            // This is an exact comparison with plain TYPE_CLASS_TEXT, so any other value,
            // including one with extra flags, counts as hidden. One tap switches to visible text
            // and the next switches back to the password variation, with the icon matching each
            // state.
            if (requireView().findViewById<EditText>(R.id.pwdEdt).inputType != InputType.TYPE_CLASS_TEXT) {
                requireView().findViewById<EditText>(R.id.pwdEdt).inputType =
                    InputType.TYPE_CLASS_TEXT
                requireView().findViewById<ImageView>(R.id.passHidden)
                    .setImageResource(R.drawable.icon_pwd_visible)
            } else {
                requireView().findViewById<EditText>(R.id.pwdEdt).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                requireView().findViewById<ImageView>(R.id.passHidden)
                    .setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }
}
