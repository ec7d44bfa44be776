/*
 * Sends blocking HTTP requests through one shared OkHttp client and returns the response body as
 * text, or null when the URL is blank, the call throws or there is no body. The post methods
 * differ only in body and headers: plain JSON, form fields, a JSON envelope carrying device and
 * token headers with optional RSA-encrypted data, and JSON with an access-token header; getContent
 * puts its parameters in the query string instead. Every method except postJson passes the body
 * text to checkToken, which may log the user out and act on the current activity. The calls are
 * synchronous, so they must run off the main thread.
 */
package com.zalrorix.muke.utils

import android.widget.Toast
import com.zalrorix.muke.app.user.login.LoginActivity
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.md5
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.rsa.RSAUtils
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

object HttpDataHelp {

    /**
     * The same number of seconds applies to connect, write and read.
     */
    private const val TIME_OUT = 360L
    private const val CHARSET_NAME = "UTF-8"
    /**
     * Minutes of max-stale that getContent asks for when fromCache is true.
     */
    private const val CACHE_DEFAULT = 30
    private val JSON: MediaType? = "application/json;charset=UTF-8".toMediaTypeOrNull()

    /**
     * Built on first use and shared by every request, so the timeouts and retry setting are the
     * same for all calls.
     */
    private val CLIENT: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    fun postJson(
        url: String?,
        headers: HashMap<String, String>? = null,
        params:Any? = null
    ): String? {
        var result: String? = null
        // A null or blank URL skips the request and returns null.
        if (!url.isNullOrBlank()) {
            val body = params.toJson().toRequestBody(JSON)
            val builder: Request.Builder = Request.Builder().url(url.trim()).post(body)
            // header() replaces any earlier value with the same name.
            headers?.forEach { (t, u) ->
                builder.header(t, u ?: "")
            }
            var response: Response? = null
            try {
                response = CLIENT.newCall(builder.build()).execute()
                result = response?.body?.string()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                response?.close()
            }
        }
        return result
    }

    /**
     * 访问接口
     *
     * @param url    api接口地址
     * @params params 请求参数
     * @return 结果
     */
    fun postFormBody(
        url: String?,
        params: Map<String, Any?>? = null,
    ): String? {
        var result: String? = null
        if (!url.isNullOrBlank()) {
            val builder: FormBody.Builder = FormBody.Builder(Charset.forName(CHARSET_NAME))
            // Null values are sent as empty strings.
            params?.forEach { (t, u) ->
                builder.add(t, u?.toString() ?: "")
            }
            val request: Request = Request.Builder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .url(url.trim())
                .post(builder.build())
                .build()
            var response: Response? = null
            try {
                response = CLIENT.newCall(request).execute()
                result = response?.body?.string()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                response?.close()
            }
            // A null or non-JSON result is absorbed by the catch in checkToken, so this never
            // throws.
            checkToken(result)
        }
        return result
    }

    /**
     * post data to @{url}
     */
    fun postBaseContent(
        url: String?,
        params: Map<String, Any?>? = null,
        token:String? = null,
        rsaEncrypt: Boolean = false,
        submitTime:Long? = null,
        noToken: Boolean = false
    ): String? {
        var result: String? = null
        if (!url.isNullOrBlank()) {
            // The body sent is an envelope of the form {"headers": {...}, "data": ...}, with the
            // device and token fields inside the JSON and not as HTTP headers.
            val requestDto = HashMap<String, Any?>()
            val headers = HashMap<String, Any>()
            val version = "android_v${Global.appVersionInt}"
            // submitTime lets the caller fix the time, which sets both the timestamp field and the
            // verify code derived from it.
            val timestamp = (submitTime?:System.currentTimeMillis()).toTime("yyyy-MM-dd HH:mm:ss SSS")
            // Takes the first 6 characters of the md5 of "vendor-android_v<code>-<timestamp>";
            // with version code 42, deviceType becomes "android_v42_" followed by those 6
            // characters.
            val verify = "vendor-$version-$timestamp".md5().take(6)
            headers["deviceId"] = Global.deviceId
            headers["deviceType"] = "${version}_${verify}"
            headers["timestamp"] = timestamp
            headers["appVersion"] = Global.appVersionInt.toString()
            // noToken wins over everything; otherwise an explicit token wins over InfoBiz.token,
            // and when both are null no token fields are added.
            val inToken = if (noToken) null else (token?:InfoBiz.token)
            if (inToken != null) {
                headers["user_token"] = inToken
                headers["userToken"] = inToken
            }
            requestDto["headers"] = headers
            // With rsaEncrypt, data holds the encrypted string of the JSON of params and not the
            // params object.
            if(rsaEncrypt){
                requestDto["data"] = RSAUtils.encryptWithPublicKey(params.toJson())
            } else requestDto["data"] = params
            val body = requestDto.toJson().toRequestBody(JSON)
            val request: Request = Request.Builder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .url(url.trim())
                .post(body)
                .build()

            var response: Response? = null
            try {
                response = CLIENT.newCall(request).execute()
                result = response?.body?.string()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                response?.close()
            }
            checkToken(result)
        }
        return result
    }
    fun postExamBaseContent(
        url: String?,
        token:String?,
        params:Any? = null
    ): String? {
        var result: String? = null
        if (!url.isNullOrBlank()) {
            val body = params.toJson().toRequestBody(JSON)
            val request: Request = Request.Builder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("x-access-token", token?:"")
                .url(url.trim())
                .post(body)
                .build()
            var response: Response? = null
            try {
                response = CLIENT.newCall(request).execute()
                result = response?.body?.string()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                response?.close()
            }
            checkToken(result)
        }
        return result
    }
    /**
     * 从网络加载GET
     *
     * @param url       链接
     * @param params 请求参数
     * @return 结果
     */
    fun getContent(
        url:String,
        params: HashMap<String, String>? = null,
        fromCache:Boolean = false
    ): String? {
        // fromCache selects CACHE_DEFAULT minutes of max-stale; otherwise the request is sent with
        // no-cache.
        return get(
            url,
            params,
            if (fromCache) CACHE_DEFAULT else 0
        )
    }

    /**
     * 从网络加载GET
     * @param url       链接
     * @params params 请求参数
     * @param cacheMinutes 缓存时长(0:不缓存)
     * @return 结果
     */
    private operator fun get(
        url: String?,
        params: HashMap<String, String>? = null,
        cacheMinutes: Int = CACHE_DEFAULT
    ): String? {
        var result: String? = null
        if (!url.isNullOrEmpty()){
            // Adds to the caller's map in place, and only when it lacks deviceType; a null map
            // gets nothing, because put on null is skipped.
            if (!(params?:HashMap<String, String>()).containsKey("deviceType")) {
                params?.put("deviceType", "0")
                params?.put("appVersion", Global.appVersionInt.toString())
            }
            val u = decodeToUrl(url, params)
            // 有缓存设置值
            val cacheControl = CacheControl.Builder()
            if (cacheMinutes > 0) {
                cacheControl.maxStale(cacheMinutes, TimeUnit.MINUTES)
            } else { // 没缓存
                cacheControl.noCache()
            }
            val request = Request.Builder()
                .url(u)
                .cacheControl(cacheControl.build())
                .build()
            var response: Response? = null
            try {
                response = CLIENT.newCall(request).execute()
                result = response?.body?.string()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                response?.close()
            }
            checkToken(result)
        }
        return result
    }

    /// 追加参数
    private fun decodeToUrl(url: String, params: HashMap<String, String>?): String {
        var u = url
        // Null or empty params return the URL as given, without trimming.
        if(!params.isNullOrEmpty()){
            val sb = StringBuilder()
            // Pairs are joined with "&" in the map's key order; values are URL-encoded and keys
            // are not.
            params.keys.forEachIndexed { index, key ->
                if (index > 0) sb.append("&")
                val str = String.format(
                    "%s=%s",
                    key,
                    getEncode(params[key])
                )
                sb.append(str)
            }
            // A URL that already has a query gets "&", e.g. "a/b?x=1" with {k: "v w"} becomes
            // "a/b?x=1&k=v+w".
            u = if (url.contains("?")) {
                String.format("%s&%s", url.trim(), sb.toString())
            } else {
                String.format("%s?%s", url.trim(), sb.toString())
            }
        }
        return u
    }

    private fun getEncode(name:String?): String? {
        var result:String? = name
        try {
            // If encoding throws, the raw value is returned instead.
            result = URLEncoder.encode(name, CHARSET_NAME)
        }catch (e : Exception){}
        return result
    }

    /**
     * Reads returnCode from the JSON body; "10200" logs out, shows the login error on the current
     * activity and finishes it, and "10086" logs out, shows returnMsg or a fallback text as a
     * toast and closes all activities.
     */
    private fun checkToken(result:String?){
        try {
            val mapper = jacksonObjectMapper()
            val body = mapper.readTree(result)
            val code = body?.get("returnCode")?.asText()
            if(code == "10200"){
                InfoBiz.logout()
                // runOnUiThread moves the UI work onto the main thread; the logout above runs even
                // when no activity is showing, and in that case the method returns at once.
                MyApp.showingActivity?.apply {
                    runOnUiThread {
                        LoginActivity.error(this,"已退出登录：您的登录状态已失效，请重新登录" )
                        finish()
                    }
                }?:return
                // This is caught by the catch at the end of the method, so callers never see it
                // and the method simply returns.
                throw Exception("登录失效！")
            } else if(code == "10086"){
                val message = body?.get("returnMsg")?.asText()
                InfoBiz.logout()
                MyApp.showingActivity?.apply {
                    runOnUiThread {
                        Toast.makeText(this,message?:"当前应用版本过低，请前往应用市场下载最新的app",Toast.LENGTH_SHORT).show()
                        MyApp.exitAllActivity()
                    }
                }?:return
                throw Exception("当前应用版本过低！")
            }
        }catch (e :Exception){}
    }
}
