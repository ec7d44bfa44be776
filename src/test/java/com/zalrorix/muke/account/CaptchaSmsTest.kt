package com.zalrorix.muke.account

import android.view.View
import com.zalrorix.muke.R
import com.zalrorix.muke.app.user.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CaptchaSmsTest : AccountTestBase() {

    @Test
    fun slidingThePuzzleToTheHoleSendsTheSmsCode() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.window.decorView.type(R.id.phoneEdt, "13600000009")
        val button = activity.requireViewById<View>(R.id.smsCodeBtn)
        assertNull(sendSmsCode(button, "13600000009", rightPlace = false))
        assertTrue(dialogShows("拼图位置不正确，请重试"))
        clickInDialog("确定")
        assertEquals(6, sendSmsCode(button, "13600000009")!!.length)
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast())
    }
}
