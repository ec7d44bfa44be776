/*
 * Lets the user change their password and reports whether it worked back to the code that opened
 * this screen. The companion's modify starts this activity through MXStarter and suspends until
 * the activity's result comes back. The OK button checks the two new-password fields locally, then
 * calls UserInfoBiz.updateMasterMsgAPP in a coroutine. On success it sets RESULT_OK and finishes,
 * which is what makes modify return true. Three eye icons each switch one field between plain and
 * masked text.
 */
package com.zalrorix.muke.app.user

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import androidx.fragment.app.FragmentActivity
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.isPassword
import com.zalrorix.muke.databinding.ActivityModifyPasswordBinding
import com.mx.dialog.MXDialog
import com.mx.starter.MXStarter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModifyPasswordActivity : BaseActivity<ActivityModifyPasswordBinding>() {

    companion object {
        /**
         * Returns true only for RESULT_OK; any other result code, such as a back press giving
         * RESULT_CANCELED, leaves modified false.
         */
        suspend fun modify(activity: FragmentActivity): Boolean {
            var modified = false
            val lock = CompletableDeferred<Unit>()
            MXStarter.start(activity, ModifyPasswordActivity::class.java) { resultCode, _ ->
                if (Activity.RESULT_OK == resultCode) {
                    modified = true
                }
                // Completing in every branch, not just on success, ensures the await below always
                // resumes once the activity closes.
                lock.complete(Unit)
            }
            // Suspend until the started activity reports its result
            lock.await()
            return modified
        }
    }

    override val binding: ActivityModifyPasswordBinding by lazy {
        ActivityModifyPasswordBinding.inflate(layoutInflater)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.okBtn.setOnClickListener {
            val oldPwd = binding.oldPwdEdt.text.toString()
            val password = binding.pwdEdt.text.toString()
            val pwd2 = binding.pwd2Edt.text.toString()

            // The match check runs before the strength check, so mismatched entries report a
            // mismatch even if both are weak. The old password gets no local check and goes to the
            // server as typed, even if empty.
            if (password != pwd2) {
                MXDialog.tip(this, "两次密码输入不一致，请修改后重试。")
                return@setOnClickListener
            }
            if (!password.isPassword()) {
                MXDialog.tip(this, "密码长度不少于8位，必须包含数字、大小写字母、特殊字符！")
                return@setOnClickListener
            }

            // The progress indicator is dismissed only on failure; on success the activity
            // finishes while it is still showing.
            showProgress()
            scope.launch {
                val r = UserInfoBiz.updateMasterMsgAPP(oldPwd, password)
                // A null response counts as failure, and the tip falls back to a generic message
                // when r or its returnMsg is null.
                if (r != null && r.success()) {
                    showToast("修改成功！")

                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    MXDialog.tip(this@ModifyPasswordActivity, r?.returnMsg ?: "修改失败！")
                    dismissProgress()
                }
            }
        }
        binding.oldPwdHidden.setOnClickListener {
            // Any inputType other than plain TYPE_CLASS_TEXT counts as hidden, so a masked field
            // is revealed on the first tap.
            if (binding.oldPwdEdt.inputType != InputType.TYPE_CLASS_TEXT) {
                binding.oldPwdEdt.inputType =
                    InputType.TYPE_CLASS_TEXT
                binding.oldPwdHidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                binding.oldPwdEdt.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.oldPwdHidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
        // Same visibility toggle, for the new-password field and its icon.
        binding.passHidden.setOnClickListener {
            if (binding.pwdEdt.inputType != InputType.TYPE_CLASS_TEXT) {
                binding.pwdEdt.inputType = InputType.TYPE_CLASS_TEXT
                binding.passHidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                binding.pwdEdt.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.passHidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
        // Same visibility toggle, for the confirmation field and its icon.
        binding.pass2Hidden.setOnClickListener {
            if (binding.pwd2Edt.inputType != InputType.TYPE_CLASS_TEXT) {
                binding.pwd2Edt.inputType = InputType.TYPE_CLASS_TEXT
                binding.pass2Hidden.setImageResource(R.drawable.icon_pwd_visible)
            } else {
                binding.pwd2Edt.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.pass2Hidden.setImageResource(R.drawable.icon_pwd_hidden)
            }
        }
    }
}
