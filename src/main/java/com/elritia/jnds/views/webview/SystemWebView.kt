/*
 * Implements IWebView on the platform WebView. The constructor configures settings and installs a
 * WebViewClient, a WebChromeClient and a download listener. Each forwards its event to a nullable
 * Kotlin callback stored by a setter, so events that arrive before a setter runs are dropped. A
 * file-chooser request is split in two steps: onShowFileChooser keeps the platform callback, and
 * onChooserResult later answers and clears it.
 */
package com.elritia.jnds.views.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elritia.jnds.base.MyApp
import java.io.File
import java.util.HashMap

class SystemWebView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : WebView(context, attrs, defStyle), IWebView {
    override fun getCurrentUrl(): String? {
        return url
    }


    /**
     * Each is null until its setter runs; the clients below invoke them with ?. so unset ones are
     * skipped.
     */
    private var pageStartCall: (() -> Unit)? = null
    private var pageFinishCall: (() -> Unit)? = null
    private var progressChangedCall: ((Int) -> Unit)? = null
    private var titleReceivedCall: ((String) -> Unit)? = null
    private var fileChooserCall: ((Intent?, Array<String>?, Boolean?) -> Unit)? = null
    /**
     * Pending platform callback from onShowFileChooser, held until onChooserResult answers it.
     */
    private var fileChooserCallBack: ValueCallback<Array<Uri>>? = null
    private var overrideUrlCall: ((String) -> Boolean)? = null
    private var showCustomView: ((View?) -> Unit)? = null
    private var dowloadCall: ((String) -> Unit)? = null

    init {
        //使webview,focus
        isFocusable = true
        isFocusableInTouchMode = true

        val settings = settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        // Used to decode pages that do not declare their own charset.
        settings.defaultTextEncodingName = "GBK"
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // Always loads from the network rather than the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.useWideViewPort = true
        if (Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Hands the default user agent to MyApp.setProp under the key UA when it is non-null.
        settings.userAgentString?.let { MyApp.setProp("UA", it) }
        this.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // With no callback set, false lets the WebView load the URL itself; a true from
                // the callback stops that load.
                return (overrideUrlCall?.invoke(url) ?: false)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pageStartCall?.invoke()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pageFinishCall?.invoke()
            }
        }
        this.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressChangedCall?.invoke(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A null title is passed on as an empty string.
                titleReceivedCall?.invoke(title ?: "")
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                fileChooserCallBack = filePathCallback
                fileChooserCall?.invoke(fileChooserParams?.createIntent(), fileChooserParams?.acceptTypes, fileChooserParams?.isCaptureEnabled)
                // Returning true tells the WebView the app will answer filePathCallback, which
                // onChooserResult does. The intent, accepted types and capture flag are null when
                // no params arrive.
                return true
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // One callback receives the fullscreen view on show and null on hide, so a single
                // handler can both attach and remove it.
                showCustomView?.invoke(view)
                super.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                showCustomView?.invoke(null)
                super.onHideCustomView()
            }
        }
        // Only the URL is forwarded; user agent, content disposition, MIME type and length are
        // dropped.
        setDownloadListener(DownloadListener { url, _, _, _, _ ->
            dowloadCall?.invoke(url)
        })
    }

    override fun setOnPageStarted(call: () -> Unit) {
        pageStartCall = call
    }

    override fun setOnPageFinish(call: () -> Unit) {
        pageFinishCall = call
    }

    override fun setOnProgressChanged(call: (Int) -> Unit) {
        progressChangedCall = call
    }

    override fun setOnReceivedTitle(call: (String) -> Unit) {
        titleReceivedCall = call
    }

    override fun setOverrideUrlLoading(call: (String) -> Boolean) {
        overrideUrlCall = call
    }

    override fun setDownloadListener(call: (String) -> Unit) {
        dowloadCall = call
    }

    override fun loadWebUrl(url: String) {
        loadUrl(url)
    }

    /**
     * Returns this WebView itself as the view to place in a layout.
     */
    override fun getView() = this

    override fun onResume() {
        super.onResume()
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        resumeTimers()
    }

    override fun onPause() {
        pauseTimers()
        super.onPause()
    }

    override fun setOnFileChooser(call: (Intent?, Array<String>?, Boolean?) -> Unit) {
        fileChooserCall = call
    }

    override fun onChooserResult(path: String?) {
        if (path != null) {
            // Example: a bare path /storage/a.jpg has no scheme and becomes a file URI, while a
            // content: URI is kept as is. A null path sends null, which cancels the chooser.
            fileChooserCallBack?.onReceiveValue(arrayOf(Uri.parse(path).let { if (it.scheme == null) Uri.fromFile(File(path)) else it }))
        } else {
            fileChooserCallBack?.onReceiveValue(null)
        }
        // Cleared so a later result is not sent to a callback that was already answered.
        fileChooserCallBack = null
    }

    override fun cleanCookieAndCache() {
        val syncManager = CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // API 21 and above use the asynchronous removals with empty completion callbacks, then
        // flush to storage; older versions use the synchronous calls.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies { }
            cookieManager.removeAllCookies { }
            cookieManager.flush()
        } else {
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
        }
        syncManager.sync()
    }

    override fun onShowCustomView(call: (View?) -> Unit) {
        showCustomView = call
    }

    override fun addCookie(url: String, map: HashMap<String, String>) {
        val syncManager = CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for ((key, value) in map) {
            // Example: entries token→abc and lang→en set two cookies, token=abc and lang=en, on
            // the same URL, in HashMap iteration order.
            cookieManager.setCookie(url, "$key=$value")
        }
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush()
        }
        syncManager.sync()
    }
}
