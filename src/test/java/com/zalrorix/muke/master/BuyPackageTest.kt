/*
 * Tests paying for the master package ML01 as student 13800000002, through WeChat and Alipay,
 * against the server's order store. payWith opens the package screen, waits until it offers
 * payment, and picks a channel in the dialog. order reads that student's single order back from
 * the store, and weChatAnswers delivers the WeChat answer to the pay callback screen. The test
 * server's markOrderPaid decides whether the screen's check finds the order paid.
 */
package com.zalrorix.muke.master

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.MasterPackageActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrorix.muke.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuyPackageTest : MasterTestBase() {

    /** Student 13800000002 opens the paid package ML01 and chooses [way] to pay. */
    private fun payWith(way: String): MasterPackageActivity {
        loginAs("13800000002", "Stu@12345")
        val intent = Intent(RuntimeEnvironment.getApplication(), MasterPackageActivity::class.java).putExtra("BIZ_CODE", "ML01")
        val pack = Robolectric.buildActivity(MasterPackageActivity::class.java, intent).setup().get()
        // The button shows this label only once the package has loaded as unpaid, so a click
        // before this wait would act on another state.
        waitFor { pack.requireViewById<TextView>(R.id.joinLiveBtn).text == "立即支付" }
        pack.requireViewById<View>(R.id.joinLiveBtn).performClick()
        shownDialog()!!.clickText(way)
        return pack
    }

    /**
     * Null while no order exists for stu1002, and also if more than one does.
     */
    private fun order() = server.store.list("orders").singleOrNull { it.path("userCode").asText() == "stu1002" }

    /** WeChat's answer reaches the app's pay callback screen, as Android would start it. */
    private fun weChatAnswers(pack: MasterPackageActivity) {
        waitFor { shadowOf(pack).peekNextStartedActivity() != null }
        val answer = shadowOf(pack).nextStartedActivity
        assertEquals(WXPayEntryActivity::class.java.name, answer.component!!.className)
        // The callback screen must finish during setup.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get().isFinishing)
    }

    @Test
    fun unpaidOrderStaysUnpaidAndTheScreenSaysSo() {
        val pack = payWith("微信支付")
        weChatAnswers(pack)
        // Waits until no showing dialog holds the progress text, so the checks below see the
        // settled outcome.
        waitFor { !dialogSays("正在") }
        assertEquals("WX_PAY", order()!!.path("requestedChannel").asText())
        assertEquals("UNPAID", order()!!.path("status").asText())
        assertFalse(dialogSays("支付成功！") || dialogSays("支付失败！"))

        pack.requireViewById<View>(R.id.joinLiveBtn).performClick()
        // Paying again with Alipay reuses the same order: its requested channel becomes AL_PAY
        // while its status stays UNPAID.
        shownDialog()!!.clickText("支付宝支付")
        // The Alipay paths wait up to 20000 instead of waitFor's default.
        waitFor(20000) { dialogSays("支付失败！") }
        assertEquals("AL_PAY", order()!!.path("requestedChannel").asText())
        assertEquals("UNPAID", order()!!.path("status").asText())
        assertEquals(View.VISIBLE, pack.requireViewById<View>(R.id.joinLiveBtn).visibility)
    }

    @Test
    fun aWeChatAnswerSetToPaidByTheTestMakesTheScreenAskTheServer() {
        // payAnswer is a static setting shared by all tests, so the finally block puts -2 back
        // whatever happens here.
        WXAPIFactory.payAnswer = 0
        try {
            val pack = payWith("微信支付")
            waitFor { order()?.path("requestedChannel")?.asText() == "WX_PAY" }
            // Marked paid on the server before the answer arrives, so the screen's check with the
            // server finds it paid.
            server.markOrderPaid(order()!!.path("orderNo").asText())
            weChatAnswers(pack)
            waitFor { dialogSays("支付成功！") }
            waitFor { pack.requireViewById<View>(R.id.joinLiveBtn).visibility == View.GONE }
        } finally {
            WXAPIFactory.payAnswer = -2
        }
    }

    @Test
    fun aPaidAnswerSetByTheTestMarksItPaid() {
        val pack = payWith("支付宝支付")
        waitFor { order()?.path("requestedChannel")?.asText() == "AL_PAY" }
        server.markOrderPaid(order()!!.path("orderNo").asText())
        waitFor(20000) { dialogSays("支付成功！") }
        waitFor { pack.requireViewById<View>(R.id.joinLiveBtn).visibility == View.GONE }
        assertEquals(View.VISIBLE, pack.requireViewById<View>(R.id.liveListLay).visibility)
        assertEquals("PAID", order()!!.path("status").asText())
    }
}
