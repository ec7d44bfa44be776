/*
 * Implements IWebView on the platform WebView. The constructor enables JavaScript and DOM storage,
 * saves the user agent and installs clients that forward each page, title, progress, fullscreen
 * and download event to a callback set later; each callback stays null until its setter runs. A
 * file chooser request keeps the WebView's callback until onChooserResult answers it. Cookie
 * changes are flushed and synced after each call.
 */
package com.zalrorix.muke.views.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalrorix.muke.base.getHost
import com.zalrorix.muke.utils.SPUtils
import java.io.File

class SystemWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(
    context,
    attrs,
    defStyleAttr
),
    IWebView {
    private var pageStartCall: (() -> Unit)? = null
    private var pageFinishCall: (() -> Unit)? = null
    private var progressChangedCall: ((progress: Int) -> Unit)? = null
    private var titleReceivedCall: ((title: String) -> Unit)? = null
    private var overrideUrlCall: ((String) -> Boolean)? = null
    private var dowloadCall: ((String) -> Unit)? = null
    /**
     * Pending answer for the current chooser request, held until onChooserResult.
     */
    private var fileChooserCallBack: ValueCallback<Array<Uri>>? = null
    private var fileChooserCall: ((Intent?, Array<String>?, Boolean?) -> Unit)? = null
    private var showCustomView: ((View?) -> Unit)? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        val settings = settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.pluginState = WebSettings.PluginState.ON //启用插件
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        // Used only for pages that declare no encoding.
        settings.defaultTextEncodingName = "GBK"
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS //单列显示
        settings.cacheMode = WebSettings.LOAD_DEFAULT //默认缓存模式
        settings.useWideViewPort = true //视图扩大或缩小
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Saves the default user agent under the key "UA".
        settings.userAgentString?.also {
            SPUtils.setProp("UA", it)
        }
        setWebViewClient(object : WebViewClient() {
            // Without a callback this returns false, so the WebView loads the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return overrideUrlCall?.invoke(url) ?: false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageStartCall?.invoke()
            }

            override fun onPageFinished(view: WebView, url: String) {
                pageFinishCall?.invoke()
            }
        })
        setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressChangedCall?.invoke(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title reaches the callback as an empty string.
                titleReceivedCall?.invoke(title ?: "")
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                fileChooserCallBack = filePathCallback
                fileChooserCall?.invoke(
                    fileChooserParams?.createIntent(),
                    fileChooserParams?.acceptTypes,
                    fileChooserParams?.isCaptureEnabled
                )
                // Returning true means the WebView waits for an answer, so each request needs a
                // later onChooserResult call.
                return true
            }

            // The callback gets the fullscreen view on show and null on hide.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                showCustomView?.invoke(view)
                super.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                showCustomView?.invoke(null)
                super.onHideCustomView()
            }
        })
        // Only the download URL reaches the callback; the user agent, disposition, MIME type and
        // length are dropped.
        setDownloadListener { s: String, _: String, _: String, _: String, _: Long ->
            dowloadCall?.invoke(s!!)
        }
    }

    override fun setOnPageStarted(call: () -> Unit) {
        pageStartCall = call
    }

    override fun setOnPageFinish(call: () -> Unit) {
        pageFinishCall = call
    }

    override fun setOnProgressChanged(call: (progress: Int) -> Unit) {
        progressChangedCall = call
    }

    override fun setOnReceivedTitle(call: (title: String) -> Unit) {
        titleReceivedCall = call
    }

    override fun setOverrideUrlLoading(call: (url: String) -> Boolean) {
        overrideUrlCall = call
    }

    override fun setDownloadListener(call: (url: String) -> Unit) {
        dowloadCall = call
    }

    override fun getCurrentUrl(): String? = url
    override fun loadWebUrl(url: String) {
        try {
            // Sends a Referer header built from getHost on the URL. If that throws, the page loads
            // with no extra headers.
            loadUrl(url, mapOf("Referer" to url.getHost()))
        } catch (e: Exception) {
            loadUrl(url)
        }
    }

    override fun getView(): View = this

    override fun onResume() {
        super.onResume()
        // Resuming and pausing timers applies to every WebView in the process, not just this one.
        resumeTimers()
    }

    override fun onPause() {
        pauseTimers()
        super.onPause()
    }

    override fun setOnFileChooser(call: (Intent?, Array<String>?, Boolean?) -> Unit) {
        fileChooserCall = call
    }

    /**
     * Example: "/sdcard/a.jpg" is sent back as a file URI, and null cancels. The stored callback
     * is cleared either way, so one request gets only one answer.
     */
    override fun onChooserResult(path: String?) {
        if (path != null && fileChooserCallBack != null) {
            val file = File(path)
            val uri = Uri.fromFile(file)
            fileChooserCallBack!!.onReceiveValue(arrayOf(uri))
        } else {
            if (fileChooserCallBack != null)
                fileChooserCallBack!!.onReceiveValue(null)
        }
        fileChooserCallBack = null
    }


    override fun cleanCookieAndCache() {
        // Removal is asynchronous and its completion callbacks are ignored; flush then writes the
        // cookie store to disk.
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookies { }
        cookieManager.removeAllCookies { }
        cookieManager.flush()
        cookieSyncManager.sync()
    }

    override fun onShowCustomView(call: (View?) -> Unit) {
        showCustomView = call
    }

    override fun addCookie(url: String, map: HashMap<String, String>) {
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Each entry becomes its own "key=value" cookie for the URL. An empty map only flushes and
        // syncs.
        for ((key, value) in map.entries) {
            cookieManager.setCookie(url, "${key}=${value}")
        }
        cookieManager.flush()
        cookieSyncManager.sync()
    }
}
