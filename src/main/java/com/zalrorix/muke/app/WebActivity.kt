/*
 * Hosts a WebView that loads the page named by the "URL" extra and links that page to native
 * screens. Each load first attaches cookies rebuilt by createCookieMap from InfoBiz, so the page
 * sees the current login state. Traffic between page and app runs two ways. setOverrideUrlLoading
 * catches login pages, course deep links and outside links before the WebView loads them. A
 * JavaScript object registered as "android" lets the page trigger login, logout, sharing and live
 * or course screens. File-chooser requests pass through a permission request and a camera, picker
 * or generic pick flow, and each outcome goes back through onChooserResult.
 */
package com.zalrorix.muke.app

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.zalrorix.muke.app.class_course_detail.ClassCourseDetailActivity
import com.zalrorix.muke.app.class_course_detail.fujian.FujianClassCourseDetailActivity
import com.zalrorix.muke.app.course_center_detail.CourseCenterDetailActivity
import com.zalrorix.muke.app.home.student.MainActivity
import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.StudentMasterLiveBroadcastActivity
import com.zalrorix.muke.app.student_live_list.StudentLiveListActivity
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.base64
import com.zalrorix.muke.base.setGone
import com.zalrorix.muke.base.setVisible
import com.zalrorix.muke.beans.StudentLiveBean
import com.zalrorix.muke.beans.SYLiveRoomBean
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.biz.UserBiz
import com.zalrorix.muke.databinding.ActivityWebviewBinding
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.PermissionUtils
import com.zalrorix.muke.utils.ShareBiz
import com.zalrorix.muke.utils.UriHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.mx.imgpicker.builder.MXCaptureBuilder
import com.mx.imgpicker.builder.MXPickerBuilder
import com.mx.imgpicker.models.MXCompressType
import com.mx.imgpicker.models.MXPickerType
import com.mx.starter.MXStarter
import java.io.File
import java.net.URLEncoder
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

class WebActivity : BaseActivity<ActivityWebviewBinding>() {

    override val binding by lazy {
        ActivityWebviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar(true)
        // initView runs before initIntent so the progress, override and JavaScript hooks are in
        // place before the first request goes out.
        initView()
        initIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The same WebView is reused for a new launch, and this does not replace the activity's
        // intent property, so isTrustedUrl keeps reading the URL from the original launching
        // intent.
        initIntent(intent)
    }

    /**
     * A null or empty URL finishes the activity, and that includes an activity already showing a
     * page when a new intent arrives. Cookies are added before loadWebUrl so the first request
     * already carries them.
     */
    private fun initIntent(intent: Intent?) {
        val url = intent?.getStringExtra("URL")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        binding.webView.addCookie(url, createCookieMap())
        binding.webView.loadWebUrl(url)
    }

    private fun initView() {
        binding.webView.setOnProgressChanged { progress ->
            binding.webLoadingView.setProgress(progress)
        }
        // type holds the page's accepted types and isPhoto asks for capture. Each branch ends in
        // exactly one onChooserResult call, passing null when permission is denied or nothing
        // usable comes back.
        binding.webView.setOnFileChooser { intent, type, isPhoto ->
            PermissionUtils.request(this, PermissionUtils.CAMERA + PermissionUtils.STORAGE) {
                if (!it) {
                    binding.webView.onChooserResult(null)
                } else {
                    val isImage = type?.firstOrNull { item -> item.contains("image", true) }
                    if (isImage != null) {
                        // The comparison with true treats a null isPhoto the same as false.
                        if (isPhoto == true) {
                            val builder = MXCaptureBuilder().setType(MXPickerType.Image)
                            MXStarter.start(this, builder.createIntent(this)) { _, _ ->
                                val captureFile = builder.captureFile
                                // The result callback's arguments are ignored. Success is judged
                                // only by the capture file existing with length above zero, so a
                                // missing or zero-byte file reports null.
                                if (captureFile.exists() && captureFile.length() > 0) {
                                    binding.webView.onChooserResult(captureFile.absolutePath)
                                } else {
                                    binding.webView.onChooserResult(null)
                                }
                            }
                        } else {
                            // The picker allows one image with compression on and a target file
                            // size of 200. Only the first returned path is used, and it must exist
                            // on disk.
                            val builder = MXPickerBuilder().setType(MXPickerType.Image)
                                .setCompressType(MXCompressType.ON).setMaxSize(1).setTargetFileSize(200)
                            MXStarter.start(this, builder.createIntent(this)) { _, result ->
                                val path = MXPickerBuilder.getPickerResult(result).firstOrNull()
                                if (path != null && File(path).exists()) {
                                    binding.webView.onChooserResult(path)
                                } else {
                                    binding.webView.onChooserResult(null)
                                }
                            }
                        }
                    } else {
                        // For non-image types the chooser's own intent is used, or ACTION_PICK
                        // when it is null. The path from UriHelp is passed on even when it is
                        // null.
                        MXStarter.start(this, intent ?: Intent(Intent.ACTION_PICK)) { _, result ->
                            val path = UriHelp.getPathFromIntent(this, result)
                            binding.webView.onChooserResult(path)
                        }
                    }
                }
            }
        }
        // playGroup is emptied first so at most one custom view is attached. A view switches to
        // landscape and shows the group, and null returns to portrait and hides it.
        binding.webView.onShowCustomView { customView ->
            binding.playGroup.removeAllViews()
            if (customView != null) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                binding.playGroup.setVisible()
                binding.playGroup.addView(customView)
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                binding.playGroup.setGone()
            }
        }
        // Returning true means the URL was handled here and the WebView does not load it.
        // Returning false lets the WebView load it.
        binding.webView.setOverrideUrlLoading override@{
            if (it != null) {
                //判断是否需要H5进行登录
                val isLoginUrl = it.lowercase(Locale.ENGLISH).let { url ->
                    url.contains("/logon.html") || url.startsWith("danengshoujide://login")
                }
                // After LoginActivity returns, the page reloads only if InfoBiz.isLogin is set. It
                // uses the current URL, or Global.h5Host when there is none, and attaches fresh
                // cookies so the page sees the new session.
                if (isLoginUrl) {
                    MXStarter.start(this, LoginActivity::class.java) { c, _ ->
                        if (InfoBiz.isLogin) {
                            val webUrl = binding.webView.getCurrentUrl() ?: Global.h5Host
                            binding.webView.addCookie(webUrl, createCookieMap())
                            binding.webView.loadWebUrl(webUrl)
                        }
                    }
                    return@override true
                }
                // Matching uses the lowercased copy, but parsing below uses the original it, so
                // query values keep their letter case.
                val url = it.lowercase(Locale.ENGLISH)
                when {
                    //H5 打开学习详情增加app端的支持
                    url.contains("/study.html") -> {
                        val uri = Uri.parse(it)
                        // A missing id is passed on as an empty string rather than stopping the
                        // navigation.
                        val id = uri.getQueryParameter("id") ?: ""
                        ClassCourseDetailActivity.start(this, id)
                        return@override true
                    }
                    url.startsWith("danengshoujide://course") -> {
                        val uri = Uri.parse(it)
                        // A course-scheme URL with any other path is not handled here; it does not
                        // start with http, so it falls through to the system-open branch below.
                        when (uri.path) {
                            "/classCourseDetail" -> {
                                val classCode = uri.getQueryParameter("classCode") ?: ""
                                // String.toBoolean is true only for "true" in any case, so "TRUE"
                                // opens the Fujian screen while "1" or a missing value opens the
                                // regular one.
                                val isFujianClass = uri.getQueryParameter("isFujianClass")?.toBoolean() == true
                                if (isFujianClass) {
                                    FujianClassCourseDetailActivity.start(this, classCode)
                                } else {
                                    ClassCourseDetailActivity.start(this, classCode)
                                }
                                return@override true
                            }
                            "/courseDetail" -> {
                                val detailId = uri.getQueryParameter("detailId") ?: ""
                                CourseCenterDetailActivity.start(this, detailId)
                                return@override true
                            }
                        }
                    }
                }
                //站外 http 链接交由系统浏览器打开
                if (url.startsWith("http") && !isTrustedUrl(it)) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return@override true
                }
                //非 http 链接交由系统打开
                if (!url.startsWith("http")) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(it)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        return@override true
                    } catch (e: Exception) {
                        return@override false
                    }
                }
            }
            // Reached for a null URL or an http link on a host matched by isTrustedUrl; the
            // WebView loads these itself.
            return@override false
        }
        binding.webView.setOnPageStarted {
            // The bar is reset to 0 before being shown so a new page does not start from the
            // previous page's progress.
            binding.webLoadingView.setProgress(0)
            binding.webLoadingView.visibility = View.VISIBLE
        }
        binding.webView.setOnPageFinish {
            binding.webLoadingView.visibility = View.GONE
        }

        // Page scripts reach these methods as window.android.<name>. Methods that touch views or
        // start screens do that work inside scope.launch or runOnUiThread rather than directly in
        // the bridge call.
        binding.webView.addJavascriptInterface(
            object {
                @JavascriptInterface
                fun webGoBack() {
                    scope.launch {
                        // Steps back through web history first and closes the activity only when
                        // there is none left.
                        if (binding.webView.canGoBack()) {
                            binding.webView.goBack()
                        } else {
                            finish()
                        }
                    }
                }

                @JavascriptInterface
                fun loginSuccess(json: String?) {
                    if (json == null) return
                    // The JSON is turned into a user by UserBiz off the calling thread. A null
                    // result saves nothing, and the page is not reloaded here.
                    thread {
                        val userBean = UserBiz.loginByWebJson(json)
                        if (userBean != null) {
                            InfoBiz.saveUser(userBean, "TYPE_STUDENT")
                        }
                    }
                }

                @JavascriptInterface
                fun loginOut(version: String?) {
                    // Logout runs off the UI thread first. Cookies and cache are then cleared
                    // before new cookies are added, because adding them first would let the clear
                    // wipe them. After that the H5 home is loaded.
                    thread {
                        InfoBiz.logout()
                        runOnUiThread {
                            binding.webView.cleanCookieAndCache()
                            val h5Host = Global.h5Host
                            binding.webView.addCookie(h5Host, createCookieMap())
                            binding.webView.loadWebUrl(h5Host)
                        }
                    }
                }

                //到直播课列表
                @JavascriptInterface
                fun homeJoinLiveClass(version: String?) {
                    scope.launch {
                        startActivity(Intent(this@WebActivity, SYLiveListActivity::class.java))
                    }
                }

                //到登录过的等你视界
                @JavascriptInterface
                fun homeJoinDsLive(paramJson: String?) {
                    if (paramJson == null) return
                    scope.launch {
                        try {
                            val mapper = jacksonObjectMapper()
                            val node = mapper.readTree(paramJson)
                            // A payload that maps to null, such as the JSON literal null, stops
                            // quietly. Malformed JSON is caught below and only logged.
                            val bean = mapper.treeToValue(node, SYLiveRoomBean::class.java)
                            if (bean == null) {
                                return@launch
                            }
                            startActivity(
                                Intent(
                                    this@WebActivity,
                                    ClassLiveStudentActivity::class.java
                                )
                                    .putExtra("SYLiveRoomBean", bean)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                //进入班级直播间
                @JavascriptInterface
                fun gotoClassLive(paramJson: String?) {
                    if (paramJson == null) return
                    scope.launch {
                        try {
                            val mapper = jacksonObjectMapper()
                            val node = mapper.readTree(paramJson)
                            // classCode is read straight from the node. If the field is absent,
                            // get returns null and the exception thrown inside the try is caught
                            // and logged, so no screen opens.
                            val classCode = node.get("classCode").asText() ?: return@launch
                            val bean = mapper.treeToValue(node, StudentLiveBean::class.java)
                            StudentLiveListActivity.open(this@WebActivity, classCode, bean!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                //进入大师课
                @JavascriptInterface
                fun startMasterLive(paramJson: String?) {
                    if (paramJson == null) return
                    scope.launch {
                        try {
                            val mapper = jacksonObjectMapper()
                            val node = mapper.readTree(paramJson)
                            // bizCode must be present for the screen to open, while a missing
                            // courseCode becomes an empty string.
                            val bizCode = node.get("bizCode").asText()
                            val courseCode = node.get("courseCode")?.asText() ?: ""
                            StudentMasterLiveBroadcastActivity.start(this@WebActivity, bizCode!!, courseCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                //播放回放
                @JavascriptInterface
                fun startMasterLiveVideo(paramJson: String?) {
                    if (paramJson == null) return
                    scope.launch {
                        try {
                            val mapper = jacksonObjectMapper()
                            val node = mapper.readTree(paramJson)
                            // Both lookBackUrl and liveTitle must be present; an absent field
                            // throws inside the try and is only logged.
                            val lookBackUrl = node.get("lookBackUrl").asText()
                            val liveTitle = node.get("liveTitle").asText()
                            VideoPlayerActivity.open(this@WebActivity, lookBackUrl, liveTitle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                //直播列表直播中
                @JavascriptInterface
                fun homeJoinLivingClass(bizCode: String?) {
                    if (bizCode == null) return
                    scope.launch {
                        // Both the living and the history callbacks open the same detail screen,
                        // with bizCode passed as the "ID" extra.
                        startActivity(
                            Intent(
                                this@WebActivity, SYLiveDetailActivity::class.java
                            ).putExtra("ID", bizCode)
                        )
                    }
                }

                //直播列表直播回放
                @JavascriptInterface
                fun homeJoinHistoryLiveClass(bizCode: String?) {
                    if (bizCode == null) return
                    scope.launch {
                        startActivity(
                            Intent(
                                this@WebActivity, SYLiveDetailActivity::class.java
                            ).putExtra("ID", bizCode)
                        )
                    }
                }

                @JavascriptInterface
                fun webGoToAppHome() {
                    scope.launch {
                        // Closes the activities tracked by MyApp first, so MainActivity is started
                        // without the earlier screens beneath it.
                        MyApp.exitAllActivity()
                        startActivity(Intent(this@WebActivity, MainActivity::class.java))
                    }
                }

                @JavascriptInterface
                fun webShare(paramJson: String) {
                    scope.launch {
                        try {
                            val mapper = jacksonObjectMapper()
                            val node = mapper.readTree(paramJson)
                            // asText(null) gives null for a JSON null value, and the safe call
                            // gives null for an absent field. shareTitle must be non-null to reach
                            // ShareBiz, while the description, link and image may each be null.
                            val shareTitle = node.get("shareTitle")?.asText(null)
                            val shareLinkUrl = node.get("shareLinkUrl")?.asText(null)
                            val shareImageUrl = node.get("shareImageUrl")?.asText(null)
                            val shareDesc = node.get("shareDesc")?.asText(null)
                            ShareBiz.share(
                                this@WebActivity,
                                shareTitle!!,
                                shareDesc,
                                shareLinkUrl,
                                shareImageUrl
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                //比如上课
                @JavascriptInterface
                fun startClassLivePlay(paramJson: String) {
                    scope.launch {
                        try {
                            val mapper = jacksonObjectMapper()
                            val node = mapper.readTree(paramJson)
                            val classCode = node.get("classCode")?.asText()
                            val roomCode = node.get("roomCode")?.asText()
                            val intent = Intent(this@WebActivity, ClassLiveStudentActivity::class.java)
                                .putExtra("CLASS_ID", classCode)
                                .putExtra("ROOM_ID", roomCode)
                            // The page reloads when the live screen returns, so it shows state
                            // changed during the class.
                            MXStarter.start(this@WebActivity, intent) { _, _ ->
                                binding.webView.reload()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                @JavascriptInterface
                fun goToCourseDetail(paramJson: String) {
                    scope.launch {
                        try {
                            val mapper = jacksonObjectMapper()
                            val node = mapper.readTree(paramJson)
                            // If either field is absent the call returns quietly without opening
                            // anything.
                            val bizCode = node.get("bizCode")?.asText() ?: return@launch
                            val courseCode = node.get("courseCode")?.asText() ?: return@launch
                            CourseDetailActivity.start(this@WebActivity, bizCode, courseCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            },
            "android"
        )

        binding.webView.setDownloadListener {
            try {
                // Downloads are handed to whichever app views the URL, and a failure to start one
                // is only logged.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares the link's host, ignoring case, with the hosts of Global.h5Host and of the launch
     * URL. A link with no host gives false. Entries without a host, such as the empty fallback,
     * are dropped by mapNotNull, so a link whose host differs from the launch host only in letter
     * case matches.
     */
    private fun isTrustedUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val trustedHosts = listOf(Global.h5Host, intent.getStringExtra("URL") ?: "").mapNotNull { Uri.parse(it).host }
        return trustedHosts.any { host.equals(it, true) }
    }

//   为 WebView 注入一些Cookie，主要包含登录信息，供页面根据不同情况进行展示。
    fun createCookieMap(): HashMap<String, String> {
        val cookies = HashMap<String, String>()
        // USER_TOKEN is always set, as an empty string when there is no token, while the user
        // fields are added only for a stored user. Three keys all carry bizCode.
        cookies["USER_TOKEN"] = InfoBiz.token ?: ""
        val user = InfoBiz.user
        if (user != null) {
            cookies["USER_CODE"] = user.bizCode ?: ""
            cookies["JIDE_USERID"] = user.bizCode ?: ""
            cookies["USER_NAME"] = user.nickName ?: ""
            cookies["USER_PHONE"] = user.userMobile ?: ""
            cookies["ICON_PATH"] = user.userPicUrl ?: ""
            cookies["JIDE_USER_ID"] = user.bizCode ?: ""
            // The nickname is run through base64, then URL-encoded as UTF-8, so characters in the
            // encoded text stay intact inside a cookie value.
            cookies["USER_exam_NICKNAME"] =
                URLEncoder.encode(user.nickName?.base64() ?: "", "UTF-8")
        }
        // These two flags are set whether or not anyone is logged in.
        cookies["isNativeAPP"] = "YES"
        cookies["needInvokeGoBack"] = "YES"
        return cookies
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        // Back first walks the WebView's history, and only an empty history reaches the default
        // behaviour.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        // The WebView is paused before super.onPause, and it is resumed only after super.onResume,
        // which keeps it running only while the activity is in the resumed state.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, so no further page or bridge callbacks
        // arrive during teardown.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Passes the URL under the "URL" key, which initIntent and isTrustedUrl read; an empty URL
         * makes the new activity finish immediately.
         */
        fun open(context: Context, url: String) {
            context.startActivity(
                Intent(context, WebActivity::class.java).putExtra("URL", url)
            )
        }
    }
}
