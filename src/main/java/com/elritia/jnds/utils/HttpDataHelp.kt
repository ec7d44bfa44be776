/*
 * Sends blocking HTTP requests through one shared OkHttp client and returns each response body as
 * a string. The body is null when the URL is missing or the call throws. postBaseContent wraps the
 * caller's data in an envelope with a headers map of device, version and token fields.
 * postExamBaseContent posts the raw JSON with an x-access-token header. getContent builds an
 * encoded query string and a cache policy before calling get. Every method except postJson passes
 * its result to checkToken, which can log the user out and close the open screens.
 */
package com.elritia.jnds.utils

import android.content.Intent
import android.widget.Toast
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.app.user.LoginActivity
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.toJson
import com.elritia.jnds.biz.InfoBiz
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

object HttpDataHelp {
    /**
     * Minutes of allowed staleness when getContent is asked to read from cache.
     */
    private const val CACHE_DEFAULT = 30
    private const val CHARSET_NAME = "UTF-8"
    private val JSON = "application/json;charset=$CHARSET_NAME".toMediaTypeOrNull()
    /**
     * Seconds, applied alike to connect, write and read.
     */
    private const val TIME_OUT = 360L

    /**
     * Built on first use, so MyApp.appContext must be ready by then. Responses go to a 100 MiB
     * disk cache under cacheDir/okcache.
     */
    private val client by lazy {
        OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cache(Cache(File("${MyApp.appContext.cacheDir.absolutePath}/okcache"), 100 * 1024 * 1024))
                .build()
    }

    /**
     * execute() blocks the calling thread until a response arrives or a timeout passes. The map is
     * sent as {"headers": {...}, "data": params}.
     */
    fun postBaseContent(url: String?, params: HashMap<String, Any>? = null, token: String? = null): String? {
        if (url == null || url.isBlank()) return null
        var result: String? = null
        var response: Response? = null
        val realParams = HashMap<String, Any?>()
        realParams["headers"] = HashMap<String, Any?>().apply {
            this["deviceId"] = Global.deviceId
            this["deviceType"] = "03"
            this["timestamp"] = System.currentTimeMillis()
            this["appVersion"] = Global.appVersionInt.toString()
            (token ?: InfoBiz.token)?.let {
                this["user_token"] = it
                this["userToken"] = it
            }
        }
        realParams["data"] = params
        val body = toJson(realParams).toRequestBody(JSON)//此处注意ContentType
        val request = Request.Builder()
                .addHeader("Content-Type", "application/json;charset=$CHARSET_NAME")
                .url(url.trim())
                .post(body)
                .build()
        try {
            response = client.newCall(request).execute()
            // The body is read before the finally block closes the response. A network or I/O
            // exception is printed and leaves result null.
            result = response.body?.string()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            response?.close()
        }
        // Also runs on a null result, which checkToken ignores.
        checkToken(result)
        Log("url = $url  \nparams = ${toJson(params)}  \nresult = $result")

        return result
    }

    /**
     * Unlike postBaseContent, params are serialized as they are, with no envelope. A null token
     * sends an empty x-access-token header.
     */
    fun postExamBaseContent(url: String?, token: String?, params: Any? = null): String? {
        if (url == null || url.isBlank()) return null
        var result: String? = null
        var response: Response? = null
        val body = toJson(params).toRequestBody(JSON)//此处注意ContentType
        val request = Request.Builder()
                .addHeader("Content-Type", "application/json;charset=$CHARSET_NAME")
                .addHeader("x-access-token", token ?: "")
                .url(url.trim())
                .post(body)
                .build()
        try {
            response = client.newCall(request).execute()
            result = response.body?.string()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            response?.close()
        }
        checkToken(result)
        Log("url = $url  \nparams = ${toJson(params)}  \nresult = $result")

        return result
    }

    fun getContent(url: String, params: HashMap<String, String>? = null, fromCache: Boolean = false): String? {
        // For example, fromCache=true allows a cached copy up to 30 minutes stale, while false
        // forces noCache.
        val cacheMinutes = if (fromCache) CACHE_DEFAULT else 0
        return get(url, params, cacheMinutes)
    }

    // 发起GET请求
    private fun get(url: String?, params: HashMap<String, String>? = null, cacheMinutes: Int = CACHE_DEFAULT): String? {
        if (url == null || url.isEmpty()) return null
        var result: String? = null
        var response: Response? = null
        var stringBuilder = url.trim()
        // The extra keys are added only when the caller's map has no deviceType. A null map adds
        // nothing and leaves the URL as it was. For example, {"id":"5"} gains deviceType=0 and
        // appVersion.
        if (params == null || !params.containsKey("deviceType")) {
            params?.put("deviceType", "0")
            params?.put("appVersion", Global.appVersionInt.toString())
        }

        stringBuilder = decodeToUrl(stringBuilder, params)

        // set cache
        val cacheBuilder = CacheControl.Builder()
        // maxStale lets a cached response be used for up to cacheMinutes past its expiry. noCache
        // makes the cache revalidate with the server.
        if (cacheMinutes > 0) {
            cacheBuilder.maxStale(cacheMinutes, TimeUnit.MINUTES)
        } else {
            cacheBuilder.noCache()
        }

        // set get method
        val request = Request.Builder()
                .url(stringBuilder)
                .cacheControl(cacheBuilder.build())
                .build()

        try {
            response = client.newCall(request).execute()
            result = response.body?.string()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            response?.close()
        }
        checkToken(result)
        Log("url = $stringBuilder  \n result = $result")
        return result
    }

    /**
     * The pairs follow HashMap iteration order and are joined with & or ?, depending on whether
     * the URL already has a query. For example, "a/b?x=1" with {k:"v w"} becomes "a/b?x=1&k=v+w".
     */
    private fun decodeToUrl(url: String, params: HashMap<String, String>?): String {
        var stringBuilder = url
        if (params != null && params.size > 0) {
            val builder = StringBuilder()

            var i = 0
            for (key in params.keys) {
                if (i > 0) {
                    builder.append("&")
                }
                builder.append(String.format("%s=%s", key, getEncode(params[key])))
                i++
            }

            stringBuilder = if (url.contains("?")) {
                String.format("%s&%s", url.trim(), builder.toString())
            } else {
                String.format("%s?%s", url.trim(), builder.toString())
            }
        }
        return stringBuilder
    }

    /**
     * URLEncoder turns spaces into "+". If encoding throws, the raw value is used.
     */
    private fun getEncode(name: String?): String? {
        try {
            return URLEncoder.encode(name, "UTF-8")
        } catch (e: Exception) {
            return name
        }

    }

    /**
     * Posts an already-serialized JSON string with no envelope or token header. Its result is not
     * passed to checkToken.
     */
    fun postJson(url: String?, json: String): String? {
        if (url == null || url.isBlank()) return null
        var result: String? = null
        var response: Response? = null
        val body = json.toRequestBody(JSON)
        val request = Request.Builder()
                .url(url.trim())
                .post(body)
                .build()
        try {
            response = client.newCall(request).execute()
            result = response.body?.string()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            response?.close()
        }

        Log("url = $url  params=$json \n result = $result")
        return result

    }

    private fun checkToken(result: String?) {
        // Acts only on a non-null body while a user is logged in. A body that is not JSON, or any
        // other exception, is silently ignored.
        if (result != null && InfoBiz.isLogin()) {
            try {
                val json = ObjectMapper()
                val node: JsonNode = json.readTree(result)
                // token 已经过期，请重新登陆
                if (node.get("returnCode")?.asText() == "10200") {
                    InfoBiz.logout()
                    MyApp.showingActivity?.run {
                        this.runOnUiThread {
                            Toast.makeText(this, "已退出登录：您的登录状态已失效(已在其他终端登录)，请重新登录", Toast.LENGTH_SHORT).show()
                            MyApp.exitAllActivity()
                            this.startActivity(Intent(this, LoginActivity::class.java))
                        }
                    }
                } else if (node.get("returnCode")?.asText() == "10086") {
                    // 应用版本需要更新
                    val msg = node.get("returnMsg").asText()
                    // Unlike 10200, this case uses the server's returnMsg as the toast text and
                    // starts no login screen after closing the activities.
                    InfoBiz.logout()
                    MyApp.showingActivity?.run {
                        this.runOnUiThread {
                            Toast.makeText(this, msg ?: "当前应用版本过低，请前往应用市场下载最新的app", Toast.LENGTH_SHORT).show()
                            MyApp.exitAllActivity()
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

}
