/*
 * Shows a paid order's details from an OrderDetailBean passed in the launching intent. The bean is
 * read lazily and only once. onCreate sets a white status bar, then calls initIntent, which fills
 * the text views: order number, a label for the payment channel, three prices scaled down by 100
 * for display, pay time and live title. If no bean was passed, every view keeps its layout
 * default.
 */
package com.zalrorix.muke.app.pay.order_pay_list

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.zalrorix.muke.R
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.databinding.ActivityOrderDetailBinding
import com.zalrorix.muke.base.asString
import com.zalrorix.muke.beans.OrderDetailBean

class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>() {
    override val binding by lazy { ActivityOrderDetailBinding.inflate(layoutInflater) }


    /**
     * Null when the intent carries no "OrderDetailBean" extra, which makes initIntent return
     * early.
     */
    private val detail by lazy {
        intent.getSerializableExtra("OrderDetailBean") as OrderDetailBean?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE, true)
        initIntent()
    }

    private fun initIntent() {
        // Once this check passes, the later detail!! reads rely on the lazy value never changing.
        if (null == detail) {
            return
        }
        findViewById<TextView>(R.id.orderNoTxv)!!.text = detail!!.orderNo
        findViewById<TextView>(R.id.payFromTxv)!!.text = run {
            // Each known channel code gets a Chinese label, and any other code, including null,
            // gets the fallback label.
            when (detail!!.payChannel) {
                "WX_PAY" -> {
                    "微信支付"
                }
                "AL_PAY" -> {
                    "支付宝支付"
                }
                else -> {
                    "未知"
                }
            }
        }
       // Prices are integers divided by 100 before formatting, so 1990 becomes 19.9 and is passed
       // to asString with 2.
       val actualPrice = detail!!.actualPrice.toFloat() / 100
        findViewById<TextView>(R.id.payYuanTxv)!!.text = "￥ " + actualPrice.asString(2)
        findViewById<TextView>(R.id.priceTxv)!!.text = "￥ " + (detail!!.originalPrice.toFloat() / 100).asString(2)
        // The saving is computed on the raw integers before scaling, so 2990 - 1990 = 1000 gives
        // 10.0.
        findViewById<TextView>(R.id.savePriceTxv)!!.text = "￥ " + ((detail!!.originalPrice - detail!!.actualPrice).toFloat() / 100).asString(2)
        findViewById<TextView>(R.id.dateTxv)!!.text = detail!!.payTime
        findViewById<TextView>(R.id.nameTxv)!!.text = detail!!.liveTitle
    }
}
