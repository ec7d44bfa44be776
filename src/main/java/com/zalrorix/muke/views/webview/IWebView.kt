/*
 * Abstracts a browser view. Hosts register callbacks for page events, forward lifecycle calls,
 * manage cookies and drive the file chooser.
 */
package com.zalrorix.muke.views.webview

import android.content.Intent
import android.view.View

interface IWebView {
    fun reload()
    fun setDownloadListener(call: (url: String) -> Unit)
    fun destroy()
    fun canGoBack(): Boolean
    fun goBack()
    /**
     * Ends a chooser request raised through setOnFileChooser. A null path cancels it.
     */
    fun onChooserResult(path: String?)
    fun onResume()
    fun onPause()
    fun getView(): View
    fun loadWebUrl(url: String)
    fun getCurrentUrl(): String?
    fun addJavascriptInterface(obj: Any, name: String)
    fun setOnPageStarted(call: () -> Unit)
    fun setOnPageFinish(call: () -> Unit)
    fun setOnProgressChanged(call: (progress: Int) -> Unit)
    fun setOnReceivedTitle(call: (title: String) -> Unit)
    fun setOverrideUrlLoading(call: (url: String) -> Boolean)
    /**
     * Receives the chooser intent, the accepted types and the capture flag. Any of them may be
     * null.
     */
    fun setOnFileChooser(call: (Intent?, Array<String>?, Boolean?) -> Unit)
    fun clearHistory()
    fun cleanCookieAndCache()
    fun onShowCustomView(call:(View?)->Unit)
    fun addCookie(url:String,map: HashMap<String,String>)
}
