/*
 * Hosts the app's main screen as a full-window web page and links it to native screens. initView
 * sets up the TBSWebView callbacks: the progress bar, a file chooser that uses the camera or
 * gallery, fullscreen video in playGroup, URL interception that opens native activities, and a
 * JavaScript object named "android" that the page calls. Results come back through
 * onActivityResult by request code: 34 camera photo, 51 picked file, 102 face video, 153 login,
 * 545 live class. The face-video flow goes from startVideoCheck to the capture result, then to
 * onVideoRecordResult for the upload, and onVideoRecordResultCall reports back to the page's
 * JavaScript. Login state reaches the page only as cookies from createCookieMap, which are set
 * before loads and on every resume.
 */
package com.elritia.jnds.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import androidx.core.content.FileProvider
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.R
import com.elritia.jnds.app.class_course_detail.ClassCourseDetailActivity
import com.elritia.jnds.app.course_center_detail.CourseCenterDetailActivity
import com.elritia.jnds.app.user.LoginActivity
import com.elritia.jnds.base.BaseActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.base64
import com.elritia.jnds.base.createObservable
import com.elritia.jnds.base.setGone
import com.elritia.jnds.base.setVisible
import com.elritia.jnds.base.toJson
import com.elritia.jnds.beans.SYLiveRoomBean
import com.elritia.jnds.biz.InfoBiz
import com.elritia.jnds.biz.TeacherBiz
import com.elritia.jnds.biz.UpdateBiz
import com.elritia.jnds.biz.UserBiz
import com.elritia.jnds.utils.FileUploadBiz
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.ShareBiz
import com.elritia.jnds.utils.UriHelp
import com.elritia.jnds.utils.VideoUtil
import com.elritia.jnds.views.webview.IWebView
import com.elritia.jnds.views.webview.TBSWebView
import kotlinx.android.synthetic.main.activity_main.*
import java.io.File
import java.net.URLEncoder
import java.util.Locale
import kotlin.concurrent.thread

class MainActivity : BaseActivity(Color.parseColor("#2E87FF"), false) {


    /**
     * Created on first access. initView adds its view into webContent, so all later calls go
     * through this same instance.
     */
    internal val mWebView: IWebView? by lazy {
        val view = TBSWebView(this)
        view
    }

    /**
     * Created while the activity is built on the main thread, so posts through it run there. The
     * JavaScript bridge methods use it to get back to the UI thread.
     */
    internal val mHandler = Handler()

    private val updateBiz by lazy {
        UpdateBiz(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window format and soft-input mode are set before super.onCreate and setContentView
        // so the window is created with them. The keyboard starts hidden and resizes the layout
        // when it opens.
        window.format = PixelFormat.TRANSLUCENT
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE // 键盘弹出的则自动显示在下面
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initView()

        MyApp.exitAllActivity(this)

        // The welcome screen opens on top whenever the WELCOME_PAGE property is unset or empty,
        // because the default passed here is also empty.
        if (MyApp.getProp("WELCOME_PAGE", "") == "") {
            startActivity(Intent(this, WelcomeActivity::class.java))
        }

    }

    /**
     * Registers every web view callback and the JavaScript bridge before the first page load at
     * the end, so the start page already sees them.
     */
    private fun initView() {

        mWebView?.view?.apply {
            webContent.addView(this, -1, -1)
        }

        mWebView?.onProgressChanged = {
            webLoadingView.progress = it
        }

        mWebView?.onReceivedTitle = {

        }

        mWebView?.onFileChooser = { intent, p1, isCapture ->
            Log("OnFileChooser ${p1.toJson()}")

            val mimePic = p1?.find { it.contains("image/*", ignoreCase = true) }
            if (mimePic != null) {
                if (isCapture == true) {
                    takePicture()
                } else {
                    // Item 0 takes a photo and any other index opens the gallery. Both answer the
                    // page later from onActivityResult.
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("图片选取")
                    builder.setItems(
                        arrayOf(
                            "拍照",
                            "从相册选取"
                        )
                    ) { dialogInterface, i ->
                        when (i) {
                            0 -> {
                                takePicture()
                            }
                            else -> {
                                openImage()
                            }
                        }

                    }
                    // Cancelling the dialog reports null, so the page's pending chooser request is
                    // released instead of left waiting.
                    builder.setOnCancelListener {
                        mWebView?.onChooserResult(null)
                    }
                    builder.create().show()

                }
            } else {
                val intent2 = intent ?: Intent(Intent.ACTION_PICK)
                startActivityForResult(intent2, 51)
            }

        }

        // A non-null view is the page's fullscreen video: it replaces whatever is in playGroup and
        // forces landscape. A null view hides the group and returns to portrait.
        mWebView?.onShowCustomView {
            playGroup.removeAllViews()
            if (it != null) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                playGroup.setVisible()
                playGroup.addView(it)
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                playGroup.setGone()
            }
        }

        // Returning true stops the web view from loading the URL because a native screen takes
        // over. Returning false lets the load go ahead.
        mWebView?.overrideUrlLoading = fun(url: String?): Boolean {
            // Matching uses a lowercased copy, while query values are read from the original url
            // so their case is kept. For example, host/Study.html?id=A7 matches the study rule and
            // opens ClassCourseDetailActivity with id A7.
            val loadUrl = url?.lowercase(Locale.ENGLISH)
            Log("UrlLoading = $url")
            if (
                loadUrl?.contains("/logon.html") == true ||
                loadUrl?.startsWith("danengshoujide://login") == true
            ) {

                startActivityForResult(Intent(this, LoginActivity::class.java), 153)
                finish()
                return true
            } else if (loadUrl?.contains("/study.html") == true) {

                val loadUri = Uri.parse(url)
                // A missing query parameter is passed on as an empty string rather than null.
                ClassCourseDetailActivity.start(this, loadUri.getQueryParameter("id") ?: "")

                return true
            } else if (loadUrl?.startsWith("danengshoujide://course") == true) {
                val loadUri = Uri.parse(url)
                when (loadUri.path) {
                    "/courseDetail" -> {
                        CourseCenterDetailActivity.start(
                            this,
                            loadUri.getQueryParameter("detailId") ?: ""
                        )
                        return true
                    }
                    "/classCourseDetail" -> {
                        ClassCourseDetailActivity.start(
                            this,
                            loadUri.getQueryParameter("classCode") ?: ""
                        )
                        return true
                    }
                }

            }
            return false
        }

        // Each page start resets the bar to 0 and shows it, and onPageFinish hides it again.
        mWebView?.onPageStarted = {
            webLoadingView.progress = 0
            webLoadingView.visibility = View.VISIBLE
        }

        mWebView?.onPageFinish = {
            webLoadingView.visibility = View.GONE
        }

        // The page reaches these methods through the global name android. Bridge methods are
        // called off the UI thread, so most of them post screen or view work through mHandler or
        // runOnUiThread, and they move storage or network work to a new thread.
        mWebView?.addJavascriptInterface(object {
            @JavascriptInterface
            fun webGoBack() {
                Log("webGoBack")
                // Steps back in web history when possible. At the first page the activity closes
                // instead.
                mHandler.post {
                    if (mWebView?.canGoBack() == true) {
                        mWebView?.goBack()
                    } else {
                        finish()
                    }
                }
            }

            @JavascriptInterface
            fun loginSuccess(info: String?) {
                info ?: return
                Log("loginSuccess  $info")
                // Parsing and saving the user run on a new thread. A null bean from loginByWebJson
                // means nothing is saved.
                thread {
                    val bean = UserBiz.loginByWebJson(info)
                    if (bean != null) {
                        InfoBiz.saveUser(bean, "TYPE_STUDENT")
                    }
                }
            }

            @JavascriptInterface
            fun loginOut(info: String?) {
                Log("loginOut")
                // Logout runs in the background. Then, on the UI thread, cookies and cache are
                // cleared and the start page reloads with a newly built cookie map that reflects
                // InfoBiz after logout.
                thread {
                    InfoBiz.logout()
                    runOnUiThread {
                        mWebView?.cleanCookieAndCache()
                        val url = Global.h5Host
                        Log("url = $url")
                        mWebView?.addCookie(url, createCookieMap())
                        mWebView?.loadWebUrl(url)
                    }
                }
            }

            @JavascriptInterface
            fun homeJoinLiveClass(info: String?) {
                Log("homeJoinLiveClass")
                mHandler.post {
                    startActivity(Intent(this@MainActivity, SYLiveListActivity::class.java))
                }
            }

            @JavascriptInterface
            fun homeJoinDsLive(info: String?) {
                info?.apply {
                    Log("homeJoinDsLive  $info")
                    try {
                        val mapper = ObjectMapper()
                        val jsonNode = mapper.readTree(info)
                        // Any JSON or mapping error ends in the catch and is only printed. A null
                        // bean ends the call without opening a screen.
                        val bean = mapper.treeToValue(jsonNode, SYLiveRoomBean::class.java) ?:return

                        startActivity(
                            Intent(
                                this@MainActivity,
                                ClassLiveStudentActivity::class.java
                            )
                                .putExtra("SYLiveRoomBean", bean)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            @JavascriptInterface
            fun homeJoinLivingClass(id: String?) {
                // A null id does nothing. Otherwise SYLiveDetailActivity opens with the id under
                // extra ID, the same as in homeJoinHistoryLiveClass.
                id?.apply {
                    Log("homeJoinLivingClass")
                    mHandler.post {
                        startActivity(
                            Intent(this@MainActivity, SYLiveDetailActivity::class.java)
                                .putExtra("ID", id)
                        )
                    }
                }
            }

            @JavascriptInterface
            fun homeJoinHistoryLiveClass(id: String?) {
                id?.apply {
                    Log("homeJoinHistoryLiveClass")
                    mHandler.post {
                        startActivity(
                            Intent(
                                this@MainActivity,
                                SYLiveDetailActivity::class.java
                            )
                                .putExtra("ID", id)
                        )
                    }
                }
            }

            @JavascriptInterface
            fun webGoToAppHome() {
                Log("webGoToAppHome")
                mHandler.post {
                    MyApp.exitAllActivity()
                    startActivity(Intent(this@MainActivity, MainActivity::class.java))
                }
            }

            @JavascriptInterface
            fun webShare(data: String) {
                Log("webShare")
                try {
                    val jsonNode = ObjectMapper().readTree(data)
                    // A missing shareTitle becomes an empty string, while a missing link, image or
                    // description is passed to ShareBiz as null.
                    val title = jsonNode["shareTitle"]?.asText(null) ?: ""
                    val link = jsonNode["shareLinkUrl"]?.asText(null)
                    val image = jsonNode["shareImageUrl"]?.asText(null)
                    val content = jsonNode["shareDesc"]?.asText(null)
                    mHandler.post {
                        ShareBiz.share(this@MainActivity, title, content, link, image)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @JavascriptInterface
            fun startVideoRecordCheck(data: String) {
                Log("startVideoRecordCheck   $data")
                try {
                    val jsonNode = ObjectMapper().readTree(data)
                    // Only parsing happens on the bridge thread. The dialog in startVideoCheck is
                    // built on the UI thread through this post.
                    mHandler.post {
                        startVideoCheck(jsonNode)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @JavascriptInterface
            fun startClassLivePlay(data: String) {
                Log("startClassLivePlay   $data")
                try {
                    val jsonNode = ObjectMapper().readTree(data)

                    val classId = jsonNode["classCode"]?.asText()

                    val liveId = jsonNode["roomCode"]?.asText()

                    // Started for request 545, whose result reloads the current page. A missing
                    // classCode or roomCode is sent as a null extra.
                    mHandler.post {
                        startActivityForResult(
                            Intent(
                                this@MainActivity,
                                ClassLiveStudentActivity::class.java
                            )
                                .putExtra("CLASS_ID", classId)
                                .putExtra("ROOM_ID", liveId),
                            545
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            @JavascriptInterface
            fun goToCourseDetail(data: String) {
                Log("goToCourseDetail   $data")
                try {
                    val jsonNode = ObjectMapper().readTree(data)
                    // If either bizCode or courseCode is absent, the method returns without
                    // opening anything. bizCode is passed as the package code.
                    val packageCode = jsonNode["bizCode"]?.asText() ?: return
                    val courseCode = jsonNode["courseCode"]?.asText() ?: return
                    mHandler.post {
                        CourseDetailActivity.start(this@MainActivity, packageCode, courseCode)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }, "android")


        // Downloads are handed to whatever app can view the URL. If none can, the exception is
        // printed and nothing else happens.
        mWebView?.setDownloadListener { url ->
            try {
                Log("DownloadListener:" + url)
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent);
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val url = Global.h5Host
        Log("url = $url")
        // Cookies are set before the first load so the first request already carries them.
        mWebView?.addCookie(url, createCookieMap())
        mWebView?.loadWebUrl(url)
    }

    /**
     * Builds the cookies that carry login state to the page. USER_TOKEN and isNativeAPP are always
     * present, and a null token is stored as an empty string. User fields are added only when
     * InfoBiz.user is non-null, with each null field stored as an empty string. USER_CODE,
     * JIDE_USERID and JIDE_USER_ID all carry the same bizCode.
     */
    internal fun createCookieMap(): HashMap<String, String> = HashMap<String, String>().apply {
        put(
            "USER_TOKEN",
            InfoBiz.token ?: ""
        )

        InfoBiz.user?.apply {
            put("USER_CODE", bizCode ?: "")
            put("JIDE_USERID", bizCode ?: "")
            put("USER_NAME", nickName ?: "")
            put("USER_PHONE", userMobile ?: "")
            put("ICON_PATH", userPicUrl ?: "")
            put("JIDE_USER_ID", bizCode ?: "")

            // The nickname goes through base64() and then UTF-8 URL encoding, so characters that
            // would break a cookie value are escaped.
            put("USER_exam_NICKNAME", URLEncoder.encode(nickName?.base64() ?: "", "UTF-8"))
        }

        put(
            "isNativeAPP", "YES"
        )
    }

    /**
     * Holds whichever video dialog is showing, either the recording prompt or the completion
     * notice, so a new prompt can dismiss the old one.
     */
    internal var mVideoTipDialog: AlertDialog? = null

    /**
     * A single fixed capture target in cacheDir. startVideoCheck deletes it before each recording,
     * so if it exists after a result, the camera wrote it.
     */
    private val mVideoFile by lazy {
        val dialog: File = File(cacheDir, "record_check.mp4")

        dialog
    }

    /**
     * The page's request for the current recording. It is read again after capture for the
     * required length, the study codes, and the bizCode sent back to the page.
     */
    private var mVideoJson: JsonNode? = null

    /**
     * Shows a prompt with the required seconds from recordVideoTime, or 0 when that field is
     * missing. Confirming launches the camera for request 102 and writes to mVideoFile through the
     * app's FileProvider authority. Quitting tells the page to exit the video lesson.
     */
    fun startVideoCheck(data: JsonNode) {
        mVideoTipDialog?.dismiss()
        mVideoJson = data
        val length = data["recordVideoTime"]?.asInt(0) ?: 0
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("即将开始人脸视频录制，请确保面部没有遮挡物，当前视频须录制 $length 秒")
        builder.setCancelable(false)
        builder.setPositiveButton(
            "确认录制"
        ) { dialog, which ->
            var limit = length
            // Limits of ten seconds or more get one extra second. For example, 15 becomes a
            // 16-second cap, while 5 stays 5.
            if (limit >= 10) {
                limit++
            }
            mVideoFile.delete()
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limit)
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    applicationContext.packageName + ".fileProvider",
                    mVideoFile
                )
            )
            startActivityForResult(intent, 102)
        }
        builder.setNegativeButton("退出学习") { _, _ ->
            onVideoRecordResultCall(false, true)
        }
        builder.setOnCancelListener {
            onVideoRecordResultCall(false)
        }
        mVideoTipDialog = builder.create()
        mVideoTipDialog?.show()
    }

    /**
     * Accepts the recording only when its measured length is positive and at least
     * recordVideoTime. With recordVideoTime 30, a 29-second clip shows the retry toast and reports
     * failure, while a 30-second clip is uploaded. A null length counts as 0 and always fails.
     * Nothing happens when mVideoJson is null.
     */
    private fun onVideoRecordResult(path: String, res: Int?) {
        mVideoJson?.apply {

            val should = this["recordVideoTime"]?.asInt(0) ?: 0

            if ((res ?: 0) > 0 && (res ?: 0) >= should) {

                val userCode = InfoBiz.userBizCode
                val courseCode = this["courseCode"]?.asText() ?: ""
                val detailCode = this["bizCode"]?.asText() ?: ""
                val packageCode = this["packageCode"]?.asText() ?: ""
                val classCode = this["classCode"]?.asText() ?: ""
                val thirdType = this["isThird"]?.asText() ?: ""
                val studyPlatformCode = this["studyPlatformCode"]?.asText() ?: ""
                val parentCode = this["parentCode"]?.asText() ?: ""

                showProgress("上传视频...", false)
                createObservable {

                    var mProgress = 0

                    // The progress callback posts an update only when the percentage changes, so
                    // repeated values don't queue redundant UI messages.
                    val res = FileUploadBiz.upload(File(path)) {
                        if (mProgress != it) {
                            mProgress = it
                            mHandler.post {
                                showProgress("上传视频 $mProgress % ...")
                            }
                            this@MainActivity.Log("进度：$it %")
                        }
                    }

                    val videoUrl = res!!.filePath!!
                    // When isThird is "3", starting the study and submitting the video URL run
                    // first. A null from either throws at !!, so saveStudyHour is not reached.
                    if (thirdType == "3") {

                        TeacherBiz.startStudy(
                            studyPlatformCode, detailCode,
                            userCode, parentCode, classCode, courseCode
                        )!!

                        TeacherBiz.submitRecordVideoUrl(
                            studyPlatformCode,
                            videoUrl,
                            "",
                            userCode,
                            classCode,
                            courseCode,
                            detailCode,
                            packageCode
                        )!!
                    }
                    TeacherBiz.saveStudyHour(
                        videoUrl,
                        "",
                        classCode,
                        courseCode,
                        detailCode,
                        packageCode
                    )


                }.bind(this@MainActivity, {
                    dismissProgress()
                    // On success, a notice appears whose button reports success to the page.
                    // Otherwise the server message, or a default text, is shown and failure is
                    // reported.
                    if (it.success()) {

                        val builder = AlertDialog.Builder(this@MainActivity)
                        builder.setTitle("提示")
                        builder.setMessage("人脸视频录制完成，请继续开始学习")
                        builder.setCancelable(true)
                        builder.setPositiveButton("继续学习"
                        ) { dialog, which ->
                            onVideoRecordResultCall(true)
                        }
                        mVideoTipDialog = builder.create()
                        mVideoTipDialog?.show()

                    } else {
                        showToast(it.returnMsg ?: "上传失败！")
                        onVideoRecordResultCall(false)
                    }

                }, {
                    showToast("上传失败！")
                    onVideoRecordResultCall(false)
                    dismissProgress()
                })


            } else {
                showToast(
                    "当前录制视频时长${res ?: 0}秒，视频需要录制 ${should} 秒" +
                            ",请重现尝试！"
                )
                onVideoRecordResultCall(false)
            }
        }
    }

    /**
     * Calls back into the page with exitVideoLearn(bizCode) when the user quits. Otherwise it
     * calls videoRecordResult with success as the string 'true' or 'false' plus bizCode. A missing
     * bizCode is sent as an empty string.
     */
    private fun onVideoRecordResultCall(success: Boolean, cancelLearn: Boolean = false) {
        val bizCode = mVideoJson?.get("bizCode")?.asText() ?: ""
        if (cancelLearn) {
            mWebView?.loadWebUrl("javascript:exitVideoLearn('$bizCode')")
        } else {
            mWebView?.loadWebUrl("javascript:videoRecordResult('$success','$bizCode')")
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Each start checks for an app update before calling MyApp.exitAllActivity with this activity.
     */
    override fun onStart() {
        //检查更新
        updateBiz.checkUpdate()
        MyApp.exitAllActivity(this)
        super.onStart()
    }

    override fun onBackPressed() {
        // Back walks the web history first and leaves the activity only from the first page.
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mWebView?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Cookies are rebuilt for the current URL on every resume, so login changes made on other
        // screens reach the page. Nothing is set before any page has loaded.
        mWebView?.currentUrl?.apply {
            mWebView?.addCookie(this, createCookieMap())
        }
        mWebView?.onResume()
    }

    override fun onPause() {
        mWebView?.onPause()
        super.onPause()
    }


    private var picPath: File? = null
    /**
     * Each photo gets a new timestamped file in cacheDir, shared with the camera through the
     * FileProvider authority. picPath keeps it for the request 34 result.
     */
    internal fun takePicture() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file: File = File(cacheDir, "cache_${System.currentTimeMillis()}.jpg")
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".fileProvider",
                file
            )
        )
        startActivityForResult(intent, 34)
        picPath = file
    }

    internal fun openImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, 51)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Dispatches on request code. Codes not listed here are ignored.
        when (requestCode) {
            34, 51 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // For a photo, the file written by the camera is used first, and the returned
                    // intent is the fallback. A result other than RESULT_OK reports null so the
                    // page's chooser isn't left waiting.
                    var filePath = if (requestCode == 34) {
                        if (picPath?.exists() == true)
                        picPath?.absolutePath
                        else UriHelp.getPathFromIntent(this, data)

                    } else {
                        UriHelp.getPathFromIntent(this, data)
                    }
                    Log("获取文件返回：$filePath")
                    mWebView?.onChooserResult(filePath)
                } else {
                    mWebView?.onChooserResult(null)
                }
            }
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Prefers mVideoFile and falls back to the intent's path. With no path at all,
                    // the result is dropped without calling back into the page.
                    try {
                        //获得视频的路径
                        var path = if (mVideoFile.exists()) mVideoFile.absolutePath
                        else UriHelp.getPathFromIntent(this, data) ?: return
                        val res = VideoUtil.getVideoLength(this, path)
                        Log("视频时长：$res s")
                        onVideoRecordResult(path, res)
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                } else {
                    showToast("录制视频失败！")
                    onVideoRecordResultCall(false)
                }
            }
            153 -> {
                // After returning from login, the current page reloads with refreshed cookies, or
                // the start page loads when no page is open.
                val url = mWebView?.currentUrl ?: Global.h5Host
                Log("url = $url")
                mWebView?.addCookie(url, createCookieMap())
                mWebView?.loadWebUrl(url)
            }
            545 ->{
                // Returning from the live class reloads the page whatever the result code.
                mWebView?.reload()
            }
        }

    }

}
