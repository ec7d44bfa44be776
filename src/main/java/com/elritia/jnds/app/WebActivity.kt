/*
 * Hosts a web page in an embedded web view and links it to native screens. open() passes a URL
 * extra; onCreate builds the window, registers every web view callback in initView, then
 * initIntent sets cookies from createCookieMap and loads the page. Link clicks are intercepted to
 * start native login, course and external-browser flows, and the page can call the object
 * registered under "android" to go back, log in or out, share, or open live and course screens.
 * Chooser, login and live-class results return through onActivityResult by request code: 34
 * camera, 51 picker, 153 login, 545 class live.
 */
package com.elritia.jnds.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.content.FileProvider
import androidx.core.net.toUri

import com.fasterxml.jackson.databind.ObjectMapper

import com.elritia.jnds.R
import com.elritia.jnds.app.class_course_detail.ClassCourseDetailActivity
import com.elritia.jnds.app.course_center_detail.CourseCenterDetailActivity
import com.elritia.jnds.app.user.LoginActivity
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.base64
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.base.toJson
import com.elritia.jnds.beans.SYLiveRoomBean
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.ShareBiz
import com.elritia.jnds.utils.UriHelp
import com.elritia.jnds.views.webview.IWebView
import com.elritia.jnds.views.webview.TBSWebView
import com.mx.starter.MXPermission

import java.io.File
import java.io.Serializable
import java.net.URLEncoder
import java.util.HashMap
import java.util.Locale

import kotlin.concurrent.thread

/**
 * Must be started with a non-empty "URL" extra; without one initIntent finishes the activity right
 * after creation.
 */
class WebActivity : BaseActivity(Global.mainColor, false) {
    companion object {
        /**
         * Puts the address under the "URL" key that initIntent and isTrustedUrl read back.
         */
        fun open(context: Context, url: String) {
            context.startActivity(
                Intent(context, WebActivity::class.java)
                    .putExtra("URL", url)
            )
        }
    }


    /**
     * Built on first access, which happens in initView after setContentView; every later caller
     * shares this one instance.
     */
    internal val mWebView: IWebView? by lazy { TBSWebView(this) }
    /**
     * Bound to the looper of the thread that constructs the activity, so bridge methods post UI
     * work through it to that thread.
     */
    internal val mHandler: Handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {


        // Window format and keyboard mode are applied before super.onCreate and before any content
        // view is attached.
        this.window.setFormat(PixelFormat.TRANSLUCENT)
        this.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        super.onCreate(savedInstanceState)

        // initView runs before initIntent so progress, navigation and bridge callbacks are in
        // place before the first page load starts.
        setContentView(R.layout.activity_webview)
        initView()
        initIntent()
    }

    /**
     * An empty or missing URL ends the activity without loading anything.
     */
    private fun initIntent() {
        val url = intent.getStringExtra("URL")
        if(url.isNullOrEmpty()) {
            finish()
            return
        }
        Log("url = " + url)

        // Cookies are added before loading so the first request already carries the token and user
        // fields.
        mWebView?.addCookie(url, createCookieMap())
        mWebView?.loadWebUrl(url)
    }

    private fun initView() {

        // Width and height of -1 are MATCH_PARENT, so the web view fills the webContent frame.
        mWebView?.view?.let {
            findViewById<FrameLayout>(R.id.webContent).addView(it,-1,-1)
        }

        mWebView?.setOnProgressChanged {
            findViewById<ProgressBar>(R.id.webLoadingView).progress = it
        }

        mWebView?.setOnReceivedTitle {
        }

        // Permissions are requested on every chooser call; whichever branch follows, the page's
        // chooser is answered with a path or with null.
        mWebView?.setOnFileChooser { intent, arrType, isCapture ->
            Log("OnFileChooser ${arrType.toJson()}")
            MXPermission.requestPermission(
                this,
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) { isSuccess, _ ->
                if (isSuccess) {
                    if (arrType?.any { it.contains("image/*", true) } == true) {
                        if (isCapture == true) {
                            takePicture()
                        } else {
                            // Item 0 opens the camera and any other item opens the gallery picker;
                            // both answer through onActivityResult.
                            val builder =
                                AlertDialog.Builder(this@WebActivity)
                            builder.setTitle("图片选取")
                            builder.setItems(arrayOf("拍照", "从相册选取")) { _, i ->
                                if (i == 0) {
                                    takePicture()
                                } else {
                                    openImage()
                                }
                            }
                            // Cancelling the dialog would otherwise leave the chooser without an
                            // answer, so null is passed back.
                            builder.setOnCancelListener {
                                mWebView?.onChooserResult(null)
                            }
                            builder.create().show()
                        }
                    } else {
                        // For non-image types the web view's own intent is used, or a bare
                        // ACTION_PICK if it gave none; the result shares request code 51 with the
                        // gallery picker.
                        val it = intent ?: Intent(Intent.ACTION_PICK)
                        startActivityForResult(it, 51)
                    }
                } else {
                    mWebView?.onChooserResult(null)
                }
            }
        }

        // playGroup is cleared first so it never holds more than one view; a non-null view
        // switches to landscape and shows it, while null restores portrait and hides the group.
        mWebView?.onShowCustomView {
            findViewById<FrameLayout>(R.id.playGroup).removeAllViews()
            if (it != null) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                findViewById<FrameLayout>(R.id.playGroup).setVisible()
                findViewById<FrameLayout>(R.id.playGroup).addView(it)
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                findViewById<FrameLayout>(R.id.playGroup).setGone()
            }
        }

        // Returns true for every URL routed to a native screen or the system browser and false
        // otherwise; the checks run in order, so a login URL is never treated as a study page.
        mWebView?.setOverrideUrlLoading {
            // Only the prefix and contains checks use this lower-cased copy; query values and
            // paths are read from the original string, so their letter case is kept.
            val url = it?.lowercase(Locale.ENGLISH) ?: null
            Log("UrlLoading = $it")
            if (
                url?.contains("/logon.html") == true ||
                url?.startsWith("danengshoujide://login") == true
            ) {
                // Any URL containing "/logon.html", on any host, opens native login; code 153
                // reloads the page with fresh cookies afterwards.
                startActivityForResult(
                    Intent(this, LoginActivity::class.java), 153
                )
                return@setOverrideUrlLoading true
            }
            // A study page opens the class course detail with its "id" query value, or with an
            // empty code when there is none.
            if (url?.contains("/study.html") == true) {
                val liveClassId = it?.toUri()?.getQueryParameter("id") ?: ""
                ClassCourseDetailActivity.start(this, liveClassId)
                return@setOverrideUrlLoading true
            }
            // A course-scheme URL whose path matches neither case falls through; it does not start
            // with "http", so the handler returns false.
            if (url?.startsWith("danengshoujide://course") == true) {
                when (it?.toUri()?.path) {
                    "/classCourseDetail" -> {
                        // A missing classCode still opens the detail screen, with an empty code.
                        it?.toUri()?.getQueryParameter("classCode")?.let {
                            ClassCourseDetailActivity.start(this, it)
                        } ?: ClassCourseDetailActivity.start(this, "")
                        return@setOverrideUrlLoading true
                    }
                    "/courseDetail" -> {
                        it?.toUri()?.getQueryParameter("detailId")?.let {
                            CourseCenterDetailActivity.start(this, it)
                        } ?: CourseCenterDetailActivity.start(this, "")

                        return@setOverrideUrlLoading true
                    }
                }
            }
            //站外 http 链接交由系统浏览器打开
            if (url?.startsWith("http") == true && !isTrustedUrl(it!!)) {
                // Reached only for http or https links whose host matches neither Global.h5Host
                // nor the launch URL; `it` is non-null here because url was derived from it.
                // Failure to start a viewer is caught, and the link is still reported as handled.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return@setOverrideUrlLoading true
            }
            // Hosts that match, and any other scheme not matched above, are left for the web view
            // to load.
            return@setOverrideUrlLoading false
        }

        // Each new page resets the bar to 0 and shows it; progress updates then fill it until the
        // page finishes and hides it.
        mWebView?.setOnPageStarted {
            findViewById<ProgressBar>(R.id.webLoadingView).progress = 0
            findViewById<ProgressBar>(R.id.webLoadingView).visibility = View.VISIBLE
        }

        mWebView?.setOnPageFinish {
            findViewById<ProgressBar>(R.id.webLoadingView).visibility = View.GONE
        }

        // Registered under the name "android" on the page. Most methods post UI work through
        // mHandler; parsing and user storage run on the calling thread or a new one.
        mWebView?.addJavascriptInterface(object {

            @JavascriptInterface
            fun webGoBack() {
                Log("webGoBack")
                // With page history left the web view steps back; with none the activity closes.
                mHandler.post {
                    if (mWebView?.canGoBack() == true) {
                        mWebView?.goBack()
                    } else
                        finish()
                }
            }

            /**
             * 登录成功
             */
            @JavascriptInterface
            fun loginSuccess(json: String?) {
                json ?: return
                Log("loginSuccess  " + json)
                // Parsing and saving run on a worker thread; a null parse result stores nothing
                // and gives the page no reply.
                thread {
                    val login = UserBiz.loginByWebJson(json)
                    login?: return@thread
                    InfoBiz.saveUser(login, "TYPE_STUDENT")
                }
            }

            /**
             * 退出登录
             */
            @JavascriptInterface
            fun loginOut(json: String?) {
                Log("loginOut")
                // Logout runs off the UI thread; the web work then returns to it. Cookies are
                // rebuilt after logout, so the reloaded host page gets the logged-out values.
                thread {
                    InfoBiz.logout()
                    runOnUiThread {
                        mWebView?.cleanCookieAndCache()
                        val url = Global.h5Host
                        Log("url = " + url)
                        mWebView?.addCookie(url, createCookieMap())
                        mWebView?.loadWebUrl(url)
                    }
                }


            }


            /**
             * 跳转到直播列表
             */
            @JavascriptInterface
            fun homeJoinLiveClass(json: String?) {
                Log("homeJoinLiveClass")
                mHandler.post {
                    startActivity(
                        Intent(
                            this@WebActivity,
                            SYLiveListActivity::class.java
                        )
                    )
                }
            }

            @JavascriptInterface
            fun homeJoinDsLive(json: String?) {
                json ?: return
                Log("homeJoinDsLive  " + json)
                try {
                    val mapper = ObjectMapper()
                    // The JSON is read as a tree and bound to SYLiveRoomBean, then sent whole as a
                    // Serializable extra; parse errors are caught and only printed.
                    val bean: SYLiveRoomBean? =
                        mapper.treeToValue(mapper.readTree(json), SYLiveRoomBean::class.java)
                    bean ?: return
                    startActivity(
                        Intent(
                            this@WebActivity,
                            ClassLiveStudentActivity::class.java
                        ).putExtra("SYLiveRoomBean", bean as Serializable)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * 跳转到直播详情
             */
            @JavascriptInterface
            fun homeJoinLivingClass(bizCode: String?) {
                // Both this method and homeJoinHistoryLiveClass open the same detail screen with
                // the code under "ID"; a null code does nothing.
                bizCode ?: return
                Log("homeJoinLivingClass")
                mHandler.post {
                    startActivity(
                        Intent(this@WebActivity, SYLiveDetailActivity::class.java)
                            .putExtra("ID", bizCode)
                    )
                }
            }

            @JavascriptInterface
            fun homeJoinHistoryLiveClass(bizCode: String?) {
                bizCode ?: return
                Log("homeJoinHistoryLiveClass")
                mHandler.post {
                    startActivity(
                        Intent(this@WebActivity, SYLiveDetailActivity::class.java)
                            .putExtra("ID", bizCode)
                    )
                }
            }


            /**
             * 返回到app首页
             */
            @JavascriptInterface
            fun webGoToAppHome() {
                Log("webGoToAppHome")
                mHandler.post {

                    // Existing activities are closed first, then the main screen is started from
                    // this activity's context.
                    MyApp.exitAllActivity()
                    startActivity(Intent(this@WebActivity, com.elritia.jnds.app.home.MainActivity::class.java))
                }
            }

            @JavascriptInterface
            fun webShare(json: String) {
                Log("webShare")
                try {
                    val share = ObjectMapper().readTree(json)

                    // A missing or JSON-null shareTitle becomes an empty string; the link, image
                    // and description stay null when absent.
                    val shareTitle = share.get("shareTitle")?.asText(null) ?: ""
                    val shareLinkUrl = share.get("shareLinkUrl")?.asText(null)
                    val shareImageUrl = share.get("shareImageUrl")?.asText(null)
                    val shareDesc = share.get("shareDesc")?.asText(null)

                    mHandler.post {
                        ShareBiz.share(this@WebActivity, shareTitle, shareDesc, shareLinkUrl, shareImageUrl)
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * 开始上课
             */
            @JavascriptInterface
            fun startClassLivePlay(json: String) {
                Log("startClassLivePlay   $json")

                try {
                    val c = ObjectMapper().readTree(json)
                    // Either code stays null when its key is absent; the live screen is then
                    // opened with that null extra, and code 545 reloads this page when it returns.
                    val classId = c.get("classCode")?.asText()
                    val roomId = c.get("roomCode")?.asText()

                    mHandler.post {
                        startActivityForResult(
                            Intent(this@WebActivity, ClassLiveStudentActivity::class.java)
                                .putExtra("CLASS_ID", classId)
                                .putExtra("ROOM_ID", roomId)
                            , 545
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * 跳转课程详情
             */
            @JavascriptInterface
            fun goToCourseDetail(json: String) {
                Log("goToCourseDetail   $json")
                try {
                    val c = ObjectMapper().readTree(json)
                    val bizCode = c.get("bizCode")?.asText()
                    // Both bizCode and courseCode are required; if either is absent the call
                    // returns without opening anything.
                    bizCode ?: return
                    val courseCode = c.get("courseCode")?.asText()
                    courseCode ?: return

                    mHandler.post {
                        CourseDetailActivity.start(this@WebActivity, bizCode, courseCode)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }



        }, "android")

        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; if none starts,
        // the exception is caught and printed.
        mWebView?.setDownloadListener {
            try {
                Log("DownloadListener:$it")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Compares hosts ignoring case against the hosts of Global.h5Host and the launch URL. An empty
     * launch extra parses to no host and is dropped by mapNotNull, and a URL without a host
     * returns false.
     */
    private fun isTrustedUrl(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val trustedHosts = listOf(Global.h5Host, intent.getStringExtra("URL") ?: "").mapNotNull { Uri.parse(it).host }
        return trustedHosts.any { host.equals(it, true) }
    }

    /**
     * With no logged-in user the map holds three entries: the token, isNativeAPP and
     * needInvokeGoBack; with a user it holds ten. Null user fields become empty strings.
     */
    internal fun createCookieMap() : HashMap<String, String> {
        return HashMap<String, String>().apply {
            put("USER_TOKEN", InfoBiz.token ?: "")

            InfoBiz.user?.let {
                put("USER_CODE",  it.bizCode ?: "")
                put("JIDE_USERID",  it.bizCode ?: "")
                put("USER_NAME",  it.nickName ?: "")
                put("USER_PHONE",  it.userMobile ?: "")
                put("ICON_PATH",  it.userPicUrl ?: "")
                put("JIDE_USER_ID",  it.bizCode ?: "")
                // The nickname is Base64-encoded, then URL-encoded as UTF-8, so padding characters
                // such as '=' become percent escapes in the cookie value.
                put("USER_exam_NICKNAME",  URLEncoder.encode(it.nickName?.base64() ?: "", "UTF-8"))
            }

            put("isNativeAPP",  "YES")
            put("needInvokeGoBack",  "YES")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Back walks the page history first and closes the activity only when none is left.
     */
    override fun onBackPressed() {
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
            return
        }

        super.onBackPressed()
    }

    /**
     * The web view is torn down before the activity's own teardown, the reverse of onResume, where
     * it resumes after super.
     */
    override fun onDestroy() {
        mWebView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun onPause() {
        mWebView?.onPause()
        super.onPause()
    }

    /**
     * Set by takePicture and read in onActivityResult for code 34 to find the photo the camera
     * wrote.
     */
    private var picPath: File? = null

    /**拍照*/
    protected fun takePicture() {
        val intent: Intent = Intent("android.media.action.IMAGE_CAPTURE")

        // Each photo gets a new time-stamped file in the app cache; FileProvider must be declared
        // with the "<package>.fileProvider" authority, or getUriForFile throws.
        val path = File(cacheDir, "cache_${System.currentTimeMillis()}.jpg")

        intent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                this,
                "$packageName.fileProvider", path
            )
        )

        // picPath is assigned after the launch; the result only arrives in a later
        // onActivityResult call.
        startActivityForResult(intent, 34)
        picPath = path
    }

    /**打开相册*/
    protected fun openImage() {
        val intent: Intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, 51)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            //图片选取
            34, 51 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // For code 34 the camera file is used when it exists; otherwise, and always
                    // for code 51, the path is taken from the returned intent. Any non-OK result
                    // answers the chooser with null.
                    val imgSrc =
                        if (requestCode == 34 && picPath?.exists() == true)
                            picPath?.absolutePath else UriHelp.getPathFromIntent(
                            this,
                            data
                        )
                    Log("获取文件返回：${imgSrc}")
                    mWebView?.onChooserResult(imgSrc)
                } else {
                    mWebView?.onChooserResult(null)
                }
            }
            // Runs whatever the login result: reloads the current page, or Global.h5Host if none,
            // with cookies rebuilt from the latest user state.
            153 -> {
                val url = mWebView?.getCurrentUrl() ?: Global.h5Host

                Log("url = " + url)

                mWebView?.addCookie(url, createCookieMap())
                mWebView?.loadWebUrl(url)
            }
            // Returning from the class live screen reloads the page.
            545 -> {
                mWebView?.reload()
            }
        }
    }



}
