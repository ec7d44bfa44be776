/*
 * Wraps the Tencent X5 WebView behind the IWebView interface, turning engine callbacks into plain
 * Kotlin lambdas that a caller registers. The init blocks run in order: settings are applied and
 * the user agent is stored, then the page client, the chrome client and the download listener are
 * installed. Each client reads the lambda field when the event fires, so lambdas may be registered
 * after construction. File upload takes two steps: the chrome client stores the engine's
 * ValueCallback and calls fileChooserCall, and the caller later answers through onChooserResult,
 * which delivers the result and clears the stored callbacks.
 */
package com.elritia.jnds.views.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.toJson
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File

class TBSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr), IWebView {
    init {
        //获取焦点
        this.isFocusable = true
        //触摸焦点起作用
        this.isFocusableInTouchMode = true
        this.settings?.apply {
            //支持js交互
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            //支持插件
            pluginState = WebSettings.PluginState.ON
            allowFileAccess = true
            loadWithOverviewMode = true
            //开启Dom存储 用于存储自定义类型
            domStorageEnabled = true
            //编码
            defaultTextEncodingName = "GBK"
            //设置 setLayoutAlgorithm为 NARROW_COLUMNS，避免横向滚动条
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            cacheMode = 0
            //打开页面时， 自适应屏幕
            useWideViewPort = true
            //https&http混合模式
            if (Build.VERSION.SDK_INT >= 21) {
                // The constant comes from android.webkit and is assigned to the X5 settings as an
                // Int, so both APIs must agree on its value.
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // The user agent is read after the settings above are applied and is stored app-wide
            // under the key "UA".
            this.userAgentString?.also {
                MyApp.setProp("UA", it)
            }
        }
    }

    /**************************接口*********************************/
    private var pageStartCall: (() -> Unit)? = null
    /**
     * Each lambda is null until its setter runs, so events that arrive earlier are dropped.
     * Calling a setter again replaces the earlier lambda.
     */
    private var pageFinishCall: (() -> Unit)? = null
    private var progressChangedCall: ((Int) -> Unit)? = null
    private var titleReceivedCall: ((String) -> Unit)? = null
    /**
     * Returning true claims the URL. When no lambda is set, the client returns false and the
     * engine loads the page itself.
     */
    private var overrideUrlCall: ((url: String) -> Boolean)? = null
    private var dowloadCall: ((url: String) -> Unit)? = null
    private var showCustomView: ((view: View?) -> Unit)? = null
    /**
     * All three arguments are nullable because the single-Uri openFileChooser path has no intent
     * or type information to pass.
     */
    private var fileChooserCall: ((intent: Intent?, acceptTypes: Array<String>?, isCaptureEnabled: Boolean?) -> Unit)? = null
    override fun setOnPageStarted(call: () -> Unit) {
        this.pageStartCall = call
    }

    override fun setOnPageFinish(call: () -> Unit) {
        this.pageFinishCall = call
    }

    override fun setOnProgressChanged(call: (progress: Int) -> Unit) {
        this.progressChangedCall = call
    }

    override fun setOnReceivedTitle(call: (title: String) -> Unit) {
        this.titleReceivedCall = call
    }

    override fun setOverrideUrlLoading(call: (url: String) -> Boolean) {
        this.overrideUrlCall = call
    }

    override fun setDownloadListener(call: (url: String) -> Unit) {
        this.dowloadCall = call
    }

    override fun onShowCustomView(call: (view: View?) -> Unit) {
        this.showCustomView = call
    }

    override fun setOnFileChooser(call: (intent: Intent?, acceptTypes: Array<String>?, isCaptureEnabled: Boolean?) -> Unit) {
        this.fileChooserCall = call
    }

    /**************************加载选择文件结果回调*********************************/
    private var fileChooserCallBack: ValueCallback<Array<Uri>>? = null
    /**
     * fileChooserCallBack serves the array-based onShowFileChooser path, and fileChooserCallBack2
     * serves the single-Uri openFileChooser path. onChooserResult answers whichever of them is
     * set.
     */
    private var fileChooserCallBack2: ValueCallback<Uri>? = null

    /**
     * A non-null path becomes a file Uri. For example, "/sdcard/a.jpg" is sent as a one-element
     * array to the array callback and as the bare Uri to the single callback. A null path reports
     * a cancelled chooser by sending null to both.
     */
    override fun onChooserResult(path: String?) {
        Log(this, "onChooserResult $path")
        try {
            if (path != null) {
                val uri = Uri.fromFile(File(path))
                fileChooserCallBack?.onReceiveValue(arrayOf(uri))
                fileChooserCallBack2?.onReceiveValue(uri)
            } else {
                fileChooserCallBack?.onReceiveValue(null)
                fileChooserCallBack2?.onReceiveValue(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If delivery throws, both callbacks are still answered with null, and any second
            // failure is swallowed.
            try {
                fileChooserCallBack?.onReceiveValue(null)
                fileChooserCallBack2?.onReceiveValue(null)
            } catch (e: Exception) {
            }
        } finally {
            // Because the fields are cleared in finally, each stored callback gets at most one
            // answer from this method, and a repeated call finds nothing to notify.
            fileChooserCallBack = null
            fileChooserCallBack2 = null
        }
    }

    //WebViewClient主要帮助WebView处理各种通知、请求事件
    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                //如果返回true说明已经拦截了处理, 则不用再处理了
                return overrideUrlCall?.invoke(url) ?: false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageStartCall?.invoke()
            }

            override fun onPageFinished(view: WebView, url: String) {
                pageFinishCall?.invoke()
            }
        }

    }

    //WebChromeClient主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
    init {
        webChromeClient = object : WebChromeClient() {
            //更新加载进度条
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressChangedCall?.invoke(newProgress)
            }

            //获取Web页中的标题
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title becomes an empty string, so the lambda's String parameter is never
                // null.
                titleReceivedCall?.invoke(title ?: "")
            }

            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>,
                acceptType: String,
                captureType: String
            ) {
                Log(this, "openFileChooser $acceptType $captureType")
                fileChooserCallBack2 = uploadMsg
                // The caller receives three nulls here and must choose the chooser intent and file
                // types itself.
                fileChooserCall?.invoke(null,null,null)
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The params object is serialised only for logging, and a null is passed to toJson
                // as is.
                Log(this, "onShowFileChooser ${fileChooserParams.toJson()}")
                //保存回调函数用于返回所选文件
                fileChooserCallBack = filePathCallback
                fileChooserCall?.invoke(
                    fileChooserParams?.createIntent(),
                    fileChooserParams?.acceptTypes,
                    fileChooserParams?.isCaptureEnabled
                )
                // Returning true tells the engine that the chooser is handled, so onChooserResult
                // must later answer filePathCallback.
                return true
            }

            // The same lambda receives the full-screen view on show and null on hide, so callers
            // tell the two cases apart by null. The superclass is still called after the lambda.
            override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback?) {
                showCustomView?.invoke(view)
                super.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                showCustomView?.invoke(null)
                super.onHideCustomView()
            }
        }

    }

    override fun getCurrentUrl(): String? {
        return url
    }

    override fun loadWebUrl(url: String) {
        if (x5WebViewExtension == null) {
            Log(this, "x5内核模式")
        } else {
            Log(this, "系统内核模式")
        }
        loadUrl(url)
    }

    //设置下载监听
    init {
        // Only the URL of a download is passed on, and the remaining four listener arguments are
        // discarded.
        this.setDownloadListener(DownloadListener { url, _, _, _, _ ->
            dowloadCall?.invoke(url)
        })
    }

    override fun getView(): View {
        return this
    }


    override fun onResume() {
        super.onResume()
        // Timers resume after the superclass resumes and pause before it pauses, so the two steps
        // run in mirrored order.
        this.resumeTimers()
    }

    override fun onPause() {
        this.pauseTimers()
        super.onPause()
    }

    /**
     * CookieManager.getInstance returns a shared store, so every view that uses it loses these
     * cookies, not only this one. Both flush and sync run after the removal.
     */
    override fun cleanCookieAndCache() {
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.run {
            setAcceptCookie(true)
            removeSessionCookie()
            removeAllCookie()
            flush()
        }
        cookieSyncManager.sync()
    }

    override fun addCookie(url: String, map: HashMap<String, String>) {
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.run {
            this.setAcceptCookie(true)

            // Each map entry is set as its own "key=value" cookie for the URL; for example, {sid:
            // "42"} sets "sid=42". HashMap iteration gives no fixed order, and an entry replaces a
            // stored cookie of the same name.
            for ((key, value) in map) {
                this.setCookie(url, "$key=$value")
            }
            flush()
        }
        cookieSyncManager.sync()
    }

}
