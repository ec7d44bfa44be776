/*
 * Wraps the SDK WebView so that callers use it only through IWebView. The init block configures
 * the settings and installs one WebViewClient and one WebChromeClient, whose overrides only
 * forward events to lambdas held in nullable fields. Each setter just replaces the matching field,
 * so a later registration overwrites the earlier one and receives only events that fire after it.
 * File uploads take two steps: the chrome client stores the page's ValueCallback and asks the host
 * to pick a file through fileChooserCall, and the host must later call onChooserResult, which
 * answers the stored callback and clears it. The cookie helpers act on the shared CookieManager,
 * not on this view alone.
 */
package com.zalrorix.muke.views.webview

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.zalrorix.muke.base.getHost
import com.zalrorix.muke.utils.SPUtils
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.File

class TBSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr), IWebView {

    private var pageStartCall: (() -> Unit)? = null
    private var pageFinishCall: (() -> Unit)? = null
    /**
     * Decides the result of shouldOverrideUrlLoading; a true result stops the WebView from loading
     * the URL itself.
     */
    private var overrideUrlCall: ((String) -> Boolean)? = null
    private var progressChangedCall: ((Int) -> Unit)? = null
    private var titleReceivedCall: ((String) -> Unit)? = null
    private var fileChooserCall: ((Intent?, Array<String>?, Boolean?) -> Unit)? = null
    /**
     * There are two slots because a page can request a file through the single-Uri openFileChooser
     * path or through the array-based onShowFileChooser; onChooserResult answers whichever slots
     * are set.
     */
    private var fileChooserCallBack: ValueCallback<Array<Uri>>? = null
    private var fileChooserCallBack2: ValueCallback<Uri>? = null
    private var dowloadCall: ((String) -> Unit)? = null
    private var showCustomView: ((View?) -> Unit)? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        settings?.run {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            pluginState = WebSettings.PluginState.ON
            allowFileAccess = true
            allowContentAccess = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            defaultTextEncodingName = "GBK"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            cacheMode = 0
            useWideViewPort = true
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Stores the engine's default user agent under the "UA" key through SPUtils, so other
            // code can read it; this is skipped when the engine reports none.
            userAgentString?.let { SPUtils.setProp("UA", it) }
        }
        webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // With no overrideUrlCall registered this stays false, and the WebView loads every
                // URL normally.
                var value = false
                overrideUrlCall?.let {
                    value = it(url)
                }
                return value
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pageStartCall?.invoke()
            }

            override fun onPageFinished(view: WebView, url: String) {
                pageFinishCall?.invoke()
            }
        }
        webChromeClient =object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressChangedCall?.invoke(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A null title is passed on as an empty string, so the callback's String parameter
                // never gets null.
                titleReceivedCall?.invoke(title ?: "")
            }

            // 支持文件上传
            override fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
                fileChooserCallBack2 = uploadFile
                // This path carries no intent, accept types or capture flag, so the host is called
                // with all nulls and must pick its own defaults.
                fileChooserCall?.invoke(null, null, null)
            }

            override fun onShowFileChooser(webView: WebView,
                                           filePathCallback: ValueCallback<Array<Uri>>,
                                           fileChooserParams: FileChooserParams?): Boolean {
                fileChooserCallBack = filePathCallback
                fileChooserCall?.let {
                    val intent = fileChooserParams?.createIntent()
                    val types = fileChooserParams?.acceptTypes
                    val capture = fileChooserParams?.isCaptureEnabled
                    it(intent, types, capture)
                }
                // Returning true claims the request, so the WebView waits for filePathCallback to
                // be answered through onChooserResult.
                return true
            }

            override fun onShowCustomView(p0: View?, p1: IX5WebChromeClient.CustomViewCallback?) {
                // The view is passed here and null is passed from onHideCustomView, so one host
                // callback can both show and remove the custom view.
                showCustomView?.invoke(p0)
                super.onShowCustomView(p0, p1)
            }

            override fun onHideCustomView() {
                showCustomView?.invoke(null)
                super.onHideCustomView()
            }
        }
        // Only the URL is forwarded; the user agent, content disposition, MIME type and length are
        // dropped.
        setDownloadListener { url, _, _, _, _ -> dowloadCall?.invoke(url!!) }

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

    /**
     * This only stores the lambda; the listener set in init reads dowloadCall when a download
     * starts, so registering late still works.
     */
    override fun setDownloadListener(call: (String) -> Unit) {
        dowloadCall = call
    }

    override fun onShowCustomView(call: (View?) -> Unit) {
        showCustomView = call
    }

    override fun getCurrentUrl(): String? = url

    override fun loadWebUrl(url: String) {
        x5WebViewExtension
        try {
            // Sends the host returned by getHost as the Referer header; if that call throws, the
            // URL is loaded again without extra headers.
            loadUrl(url, mapOf("Referer" to url.getHost()))
        } catch (e: Exception) {
            loadUrl(url)
        }
    }

    override fun getView(): View = this

    override fun onResume() {
        super.onResume()
        // Timers restart after the view resumes, and onPause stops them before pausing, so a
        // paused page keeps no JavaScript timers running.
        resumeTimers()
    }

    override fun onPause() {
        pauseTimers()
        super.onPause()
    }

    // 支持文件上传
    override fun setOnFileChooser(call: (Intent?, Array<String>?, Boolean?) -> Unit) {
        fileChooserCall = call
    }

    override fun onChooserResult(path: String?) {
        try {
            if (path != null) {
                val uri = Uri.fromFile(File(path))
                fileChooserCallBack?.onReceiveValue(arrayOf(uri))
                fileChooserCallBack2?.onReceiveValue(uri)
            } else {
                fileChooserCallBack?.onReceiveValue(null)
                fileChooserCallBack2?.onReceiveValue(null)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            try {
                fileChooserCallBack?.onReceiveValue(null)
                fileChooserCallBack2?.onReceiveValue(null)
            } catch (ex: java.lang.Exception) {

            }
        } finally {
            // Clearing both slots in finally means a later result cannot answer the same request a
            // second time.
            fileChooserCallBack = null
            fileChooserCallBack2 = null
        }
    }

    override fun cleanCookieAndCache() {
        // Removes session cookies and then all cookies from the shared CookieManager, and flush
        // and sync write the change out.
        val syncManager = CookieSyncManager.createInstance(context)
        val instance = CookieManager.getInstance()
        instance.setAcceptCookie(true)
        instance.removeSessionCookie()
        instance.removeAllCookie()
        instance.flush()
        syncManager.sync()
    }

    override fun addCookie(url: String, map: HashMap<String, String>) {
        val syncManager = CookieSyncManager.createInstance(context)
        val instance = CookieManager.getInstance()
        instance.setAcceptCookie(true)
        map.forEach {
            // Each entry becomes one name=value cookie for url; for example, the entry token to
            // abc gives "token=abc". Values are not encoded, and no other attributes are added.
            instance.setCookie(url, "${it.key}=${it.value}")
        }
        instance.flush()
        syncManager.sync()
    }
}
