/*
 * Puts a web view behind plain Kotlin callbacks. Callers register listeners for page, progress,
 * title, file-chooser, URL-override, download and fullscreen events. They also drive loading and
 * history, and manage cookies and lifecycle, without touching a concrete WebView class.
 */
package com.elritia.jnds.views.webview

import android.content.Intent
import android.view.View
import java.util.HashMap

interface IWebView {
    fun getView(): View

    fun setOnPageStarted(call: () -> Unit)

    fun setOnPageFinish(call: () -> Unit)

    fun setOnProgressChanged(call: (Int) -> Unit)

    fun setOnReceivedTitle(call: (String) -> Unit)

    fun setOnFileChooser(call: (Intent?, Array<String>?, Boolean?) -> Unit)

    fun setOverrideUrlLoading(call: (String) -> Boolean)

    fun setDownloadListener(call: (String) -> Unit)

    fun onShowCustomView(call: (View?) -> Unit)


    fun onPause()
    fun onResume()



    fun loadWebUrl(url: String)


    fun reload()

    fun addJavascriptInterface(obj: Any, name: String)

    fun cleanCookieAndCache()

    /**
     * Answers the request last raised through the setOnFileChooser callback.
     */
    fun onChooserResult(path: String?)

    fun destroy()

    fun addCookie(url: String, map: HashMap<String, String>)

    fun canGoBack(): Boolean

    fun goBack()

    fun clearHistory()

    fun getCurrentUrl(): String?
}
