/*
 * Shows a paged list of order records. The base list activity calls loadList for each page, which
 * fetches the page from MasterLiveBiz on the IO dispatcher. The adapter set up in init binds each
 * OrderDetailBean into an inflated AdaptOrderItemBinding row.
 */
package com.zalrorix.muke.app.pay.order_pay_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.MasterLiveBiz
import com.zalrorix.muke.base.BaseListActivity
import com.zalrorix.muke.base.asString
import com.zalrorix.muke.base.dp2px
import com.zalrorix.muke.beans.OrderDetailBean
import com.zalrorix.muke.beans.PageBase
import com.zalrorix.muke.databinding.AdaptOrderItemBinding
import com.mx.adapt.MXBaseSimpleAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderPayListActivity : BaseListActivity<OrderDetailBean>() {
    override fun getTitleStr(): String {
        return "全部订单"
    }

    override fun init() {
        setLayoutManager(LinearLayoutManager(this))
        setItemDivider(5.dp2px(), 5.dp2px(), 5.dp2px(), 5.dp2px())

        setAdapt(object : MXBaseSimpleAdapt<OrderDetailBean>() {
            override fun bindView(p: Int, b: ViewBinding, e: OrderDetailBean) {
                val binding = b as AdaptOrderItemBinding
                binding.dateTxv.text = e.payTime
                binding.orderNoTxv.text = e.orderNo
                binding.courseNameTxv.text = e.liveTitle
                // actualPrice is divided by 100 to show yuan, so 1999 becomes 19.99 before
                // asString(2) formats it.
                binding.payYuanTxv.text = "￥ ${(e.actualPrice / 100.0f).asString(2)}"
                // Only the two channel codes get a label; any other value, null included, falls to
                // the unknown label.
                binding.payFromTxv.text = when (e.payChannel) {
                    "WX_PAY" -> "微信"
                    "AL_PAY" -> "支付宝"
                    else -> "未知"
                }
            }

            override fun createItem(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): AdaptOrderItemBinding {
                return AdaptOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
        })
    }

    /**
     * Runs the fetch on the IO dispatcher and returns whatever page MasterLiveBiz gives, which may
     * be null.
     */
    override suspend fun loadList(page: Int): PageBase<OrderDetailBean>? {
        return withContext(Dispatchers.IO) {
            MasterLiveBiz.selMasterOrderList(page)
        }
    }
}
