/*
 * Student settings screen that only routes two rows to other screens: the password row opens
 * ModifyPasswordActivity and the cancel-account row opens DeleteAccountActivity.
 */
package com.zalrorix.muke.app.home.student.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.zalrorix.muke.app.user.ModifyPasswordActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.databinding.ActivitySettingBinding

/**
 * 描述：设置
 */
class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    override val binding: ActivitySettingBinding by lazy {
        ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE, true)
        /*修改密码*/
        binding.xgmmLay.setOnClickListener {
            startActivity(Intent(this, ModifyPasswordActivity::class.java))
        }
        /*注销账户*/
        binding.unregisterLay.setOnClickListener {
            // Both launches pass no extras, and DeleteAccountActivity reads none.
            startActivity(Intent(this, DeleteAccountActivity::class.java))
        }
    }
}
