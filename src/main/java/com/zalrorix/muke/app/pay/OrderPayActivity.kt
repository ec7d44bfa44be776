/*
 * Handles the choice of payment method. Tapping the Alipay checkbox or its row selects Alipay, and
 * tapping the WeChat checkbox or its row selects WeChat; all four go through checkZfb.
 */
package com.zalrorix.muke.app.pay

import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.databinding.ActivityOrderPayBinding

class OrderPayActivity : BaseActivity<ActivityOrderPayBinding>() {
    override val binding by lazy { ActivityOrderPayBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<CheckBox>(R.id.zfbCB)!!.setOnClickListener { checkZfb(true) }
        findViewById<LinearLayout>(R.id.zfbLay)!!.setOnClickListener { checkZfb(true) }
        findViewById<CheckBox>(R.id.wxCB)!!.setOnClickListener { checkZfb(false) }
        findViewById<LinearLayout>(R.id.wxLay)!!.setOnClickListener { checkZfb(false) }
    }

    // Alipay and WeChat Pay are mutually exclusive
    private fun checkZfb(check: Boolean){
        // Setting both boxes on every tap overrides the checkbox's own toggle, so tapping a box
        // that is already checked leaves it checked.
        findViewById<CheckBox>(R.id.zfbCB)!!.isChecked = check
        findViewById<CheckBox>(R.id.wxCB)!!.isChecked = !check
    }
}
