/*
 * Tests WebActivity's page loading and the JavaScript bridge it registers as "android". openPage
 * starts the screen through WebActivity.open and takes the Intent that call started. It then
 * builds WebActivity from that Intent and returns the WebView found in it. callBridge calls bridge
 * methods by reflection, so each call acts as the page's script would. The checks read the shadow
 * WebView, cookies, login state and the Intents each call starts.
 */
package com.zalrorix.muke.home

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.zalrorix.muke.R
import com.zalrorix.muke.app.ClassLiveStudentActivity
import com.zalrorix.muke.app.CourseDetailActivity
import com.zalrorix.muke.app.SYLiveDetailActivity
import com.zalrorix.muke.app.SYLiveListActivity
import com.zalrorix.muke.app.VideoPlayerActivity
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.StudentMasterLiveBroadcastActivity
import com.zalrorix.muke.app.student_live_list.StudentLiveListActivity
import com.zalrorix.muke.beans.SYLiveRoomBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.Global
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
class WebActivityTest : HomeTestBase() {

    /** Opens [url] as WebActivity.open does; gives the screen and the system web view that shows the page. */
    private fun openPage(url: String): Pair<WebActivity, WebView> {
        // A plain Activity is built only to serve as the caller that WebActivity.open needs.
        WebActivity.open(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), url)
        val web = Robolectric.buildActivity(WebActivity::class.java, nextStarted()).setup().get()
        // Searches depth first for the first WebView under R.id.webView, which may be a container
        // rather than the WebView itself.
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return web to find(web.requireViewById(R.id.webView))!!
    }

    /** Calls a method of the bridge object that WebActivity registers, as the page's script would. */
    private fun callBridge(view: WebView, method: String, vararg args: String) {
        // The method is found by name with single(), so a name with overloads would fail. Every
        // argument is passed as a String.
        val bridge = shadowOf(view).getJavascriptInterface("android")
        bridge.javaClass.methods.single { it.name == method }.apply { isAccessible = true }.invoke(bridge, *args)
    }

    @Test
    fun openLoadsTheAddressWithTheUserCookiesAndTheBridgeLogsInAndOut() {
        loginAs("13800000001", "Stu@12345")
        val url = Global.h5Host + "about"
        // Global.h5Host points at the local server, so the pages and the cookie below belong to
        // that host.
        assertTrue(url.startsWith("http://127.0.0.1:${server.port()}/"))
        val (web, view) = openPage(url)
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // The cookie for the page carries the logged-in student's user code, stu1001.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("USER_CODE=stu1001"))

        // loginOut clears the login and makes the WebView load h5Host itself.
        callBridge(view, "loginOut", "1")
        waitFor { !InfoBiz.isLogin && shadowOf(view).lastLoadedUrl == Global.h5Host }
        // loginSuccess takes a JSON token and user and logs that user in, shown by userBizCode
        // becoming stu1002.
        callBridge(view, "loginSuccess", """{"userToken":"t-web","user":{"bizCode":"stu1002","nickName":"小李"}}""")
        waitFor { InfoBiz.isLogin && InfoBiz.userBizCode == "stu1002" }
        // A link to another site opens in the browser; the app's own pages stay here.
        val client = shadowOf(view).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.org/news"))
        assertEquals(Intent.ACTION_VIEW to "https://example.org/news", nextStarted().let { it.action to it.dataString })
        assertFalse(client.shouldOverrideUrlLoading(view, Global.h5Host + "search"))
        // webGoBack on this page finishes the activity.
        callBridge(view, "webGoBack")
        waitFor { web.isFinishing }
    }

    @Test
    fun bridgeOpensTheNamedScreensWithTheGivenCodesAndShares() {
        loginAs("13800000001", "Stu@12345")
        // These permissions are granted first, so any permission check on the live screens opened
        // below passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH)
        val (_, view) = openPage(Global.h5Host + "live-active")
        // Calls the method with one argument or none, then takes the next started Intent. The
        // method name is the message of the class assertion, so a failure names the call.
        fun opens(method: String, arg: String?, screen: Class<*>): Intent {
            if (arg == null) callBridge(view, method) else callBridge(view, method, arg)
            return nextStarted().also { assertEquals(method, screen.name, it.component!!.className) }
        }
        opens("homeJoinLiveClass", "1", SYLiveListActivity::class.java)
        // homeJoinDsLive parses its JSON into an SYLiveRoomBean and passes it as a Serializable
        // extra.
        val room = opens("homeJoinDsLive", """{"bizCode":"LV01","roomNo":"100001","liveStatus":1}""", ClassLiveStudentActivity::class.java)
        assertEquals("100001", (room.getSerializableExtra("SYLiveRoomBean") as SYLiveRoomBean).roomNo)
        assertEquals("CL01", opens("gotoClassLive", """{"classCode":"CL01","bizCode":"LV01"}""", StudentLiveListActivity::class.java).getStringExtra("classCode"))
        val master = opens("startMasterLive", """{"bizCode":"MLV01","courseCode":"ML01"}""", StudentMasterLiveBroadcastActivity::class.java)
        assertEquals("MLV01" to "ML01", master.getStringExtra("LIVE_CODE") to master.getStringExtra("COURSE_CODE"))
        assertEquals("http://v/1.mp4", opens("startMasterLiveVideo", """{"lookBackUrl":"http://v/1.mp4","liveTitle":"回放"}""", VideoPlayerActivity::class.java).getStringExtra("URL"))
        assertEquals("LV01", opens("homeJoinLivingClass", "LV01", SYLiveDetailActivity::class.java).getStringExtra("ID"))
        assertEquals("LV03", opens("homeJoinHistoryLiveClass", "LV03", SYLiveDetailActivity::class.java).getStringExtra("ID"))
        val play = opens("startClassLivePlay", """{"classCode":"CL01","roomCode":"100001"}""", ClassLiveStudentActivity::class.java)
        assertEquals("CL01" to "100001", play.getStringExtra("CLASS_ID") to play.getStringExtra("ROOM_ID"))
        val course = opens("goToCourseDetail", """{"bizCode":"CL01","courseCode":"C1001"}""", CourseDetailActivity::class.java)
        assertEquals("CL01" to "C1001", course.getStringExtra("classCode") to course.getStringExtra("courseCode"))
        // webGoToAppHome takes no argument and starts MainActivity.
        opens("webGoToAppHome", null, MainActivity::class.java)

        callBridge(view, "webShare", """{"shareTitle":"课程","shareLinkUrl":"http://s/1","shareImageUrl":"","shareDesc":"好课"}""")
        val share = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share text is shareDesc, a newline, then shareLinkUrl; title and image are left out
        // of it.
        assertEquals("好课\nhttp://s/1", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
