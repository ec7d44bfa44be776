package com.zalrorix.muke

import android.os.Looper
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.utils.SPUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * Starts the server stand-in on a free port of this machine and points the app at it.
 */
abstract class ServerTestBase {
    protected lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        SPUtils.serverBase = "http://127.0.0.1:${server.port()}/"
        // The app's store outlives a test within its class: each test starts signed out.
        InfoBiz.logout()
    }

    @After
    fun stopServer() {
        // Pending layout passes run while this test's application still stands.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /** Runs the main looper until [done] holds, letting background requests finish. */
    protected fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for [ms], letting background requests answer. */
    protected fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Logs in as the login screens do: stores the token and the user with its type. */
    protected fun loginAs(phone: String, password: String, type: String = InfoBiz.TYPE_STUDENT) {
        val result = when (type) {
            InfoBiz.TYPE_TEACHER -> UserBiz.loginTeacher(phone, password)
            InfoBiz.TYPE_MASTER -> UserBiz.loginMaster(phone, password)
            else -> runBlocking { UserBiz.loginStudent(phone, password) }
        }
        InfoBiz.token = result?.returnData?.userToken
        InfoBiz.saveUser(result?.returnData?.user, type)
        check(InfoBiz.isLogin) { "login failed: ${result?.returnMsg}" }
    }
}
