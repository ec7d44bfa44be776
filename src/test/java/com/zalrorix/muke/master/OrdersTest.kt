/*
 * Covers the order screens and the WeChat callback activity. The first test confirms an order for
 * a live within its own course, and sees a mismatched course refused, with the screen finishing.
 * The second lists each logged-in student's orders, opens one order's detail from the bean in the
 * adapter, and toggles the payment-method checkboxes. The third feeds WXEntryActivity response
 * extras and reads the broadcast it sends back.
 */
package com.zalrorix.muke.master

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.pay.OrderConfirmActivity
import com.zalrorix.muke.app.pay.OrderPayActivity
import com.zalrorix.muke.app.pay.order_pay_list.OrderDetailActivity
import com.zalrorix.muke.app.pay.order_pay_list.OrderPayListActivity
import com.zalrorix.muke.beans.OrderDetailBean
import com.zalrorix.muke.wxapi.WXEntryActivity
import com.mx.adapt.MXBaseSimpleAdapt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrdersTest : MasterTestBase() {
    /**
     * A getter, so the application is looked up on each use and never held across tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun orderConfirmationShowsTheLiveOrRefusesAForeignCourse() {
        loginAs("13800000002", "Stu@12345")
        val host = Robolectric.buildActivity(OrderPayActivity::class.java).setup().get()
        // open() only starts an activity from host; the test takes that intent from the shadow and
        // builds OrderConfirmActivity from it itself.
        OrderConfirmActivity.open(host, "MLV01", "ML01")
        val confirm = Robolectric.buildActivity(OrderConfirmActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { confirm.requireViewById<TextView>(R.id.titleTxv).text == "电机拆装实操" }
        // Only the time part of the live time is checked, so the date in front of it does not
        // matter.
        assertTrue(confirm.requireViewById<TextView>(R.id.liveTimeTxv).text.endsWith("23:59:00"))
        assertEquals(View.VISIBLE, confirm.requireViewById<View>(R.id.submitOrderBtn).visibility)

        // The same live with course ML02 instead of ML01 is refused: the error dialog appears, and
        // confirming it finishes the activity.
        OrderConfirmActivity.open(host, "MLV01", "ML02")
        val foreign = Robolectric.buildActivity(OrderConfirmActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { dialogSays("获取详情信息失败！") }
        shownDialog()!!.clickText("确定")
        assertTrue(foreign.isFinishing)
    }

    @Test
    fun myOrdersListTheirStateAndOneShowsItsPayment() {
        loginAs("13800000003", "Stu@12345")
        val list = Robolectric.buildActivity(OrderPayListActivity::class.java).setup().get()
        val recycler = list.requireViewById<RecyclerView>(R.id.recycleView)
        // Each student sees only their own orders: this student has one unpaid 99.00 order, and
        // the student logged in below has one paid order.
        waitFor { recycler.adapter!!.itemCount == 1 }
        val row = recycler.shownRow(0)
        assertEquals("202405160002", row.requireViewById<TextView>(R.id.orderNoTxv).text)
        assertEquals("￥ 99.00", row.requireViewById<TextView>(R.id.payYuanTxv).text)
        assertEquals("未知", row.requireViewById<TextView>(R.id.payFromTxv).text)

        // Logging in again switches the user, so the new list belongs to that student.
        loginAs("13800000001", "Stu@12345")
        val paid = Robolectric.buildActivity(OrderPayListActivity::class.java).setup().get().requireViewById<RecyclerView>(R.id.recycleView)
        waitFor { paid.adapter!!.itemCount == 1 }
        // The adapter's type argument is erased at runtime, so the cast is unchecked. list[0] is
        // the very bean the detail screen receives as its extra.
        @Suppress("UNCHECKED_CAST")
        val order = (paid.adapter as MXBaseSimpleAdapt<OrderDetailBean>).list[0]
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java,
            Intent(app, OrderDetailActivity::class.java).putExtra("OrderDetailBean", order)).setup().get()
        // The detail screen shows fields of the bean passed to it. The paid order shows its
        // payment method, its time and a saved price of 0.00.
        assertEquals("202405150001", detail.requireViewById<TextView>(R.id.orderNoTxv).text)
        assertEquals("微信支付", detail.requireViewById<TextView>(R.id.payFromTxv).text)
        assertEquals("2024-05-15 10:01:00", detail.requireViewById<TextView>(R.id.dateTxv).text)
        assertEquals("￥ 0.00", detail.requireViewById<TextView>(R.id.savePriceTxv).text)

        val pay = Robolectric.buildActivity(OrderPayActivity::class.java).setup().get()
        // Clicking the wxLay row checks WeChat and clears Alipay; clicking the zfbCB box directly
        // flips both back. At most one method ends up checked after each click.
        pay.requireViewById<View>(R.id.wxLay).performClick()
        assertTrue(pay.requireViewById<CheckBox>(R.id.wxCB).isChecked && !pay.requireViewById<CheckBox>(R.id.zfbCB).isChecked)
        pay.requireViewById<View>(R.id.zfbCB).performClick()
        assertTrue(!pay.requireViewById<CheckBox>(R.id.wxCB).isChecked && pay.requireViewById<CheckBox>(R.id.zfbCB).isChecked)
    }

    @Test
    fun weChatLoginAnswersBecomeBroadcasts() {
        // Builds WXEntryActivity with the given extras and returns the last broadcast the app has
        // sent. last() throws if the activity sent none.
        fun answer(extras: Bundle): Intent {
            Robolectric.buildActivity(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java).putExtras(extras)).setup()
            return shadowOf(app).broadcastIntents.last()
        }
        // An error code of 0 yields WX_LOGIN_OK carrying the auth token as CODE.
        val ok = answer(Bundle().apply { putInt("_wxapi_baseresp_errcode", 0); putString("_wxapi_sendauth_resp_token", "wx-code-1") })
        assertEquals("WX_LOGIN_OK", ok.action)
        assertEquals("wx-code-1", ok.getStringExtra("CODE"))
        // An error code of -4 yields WX_LOGIN_FAILED with the code as the string "-4" and the
        // error text as MSG.
        val failed = answer(Bundle().apply { putInt("_wxapi_baseresp_errcode", -4); putString("_wxapi_baseresp_errstr", "用户拒绝授权") })
        assertEquals("WX_LOGIN_FAILED", failed.action)
        assertEquals("-4", failed.getStringExtra("CODE"))
        assertEquals("用户拒绝授权", failed.getStringExtra("MSG"))
    }
}
