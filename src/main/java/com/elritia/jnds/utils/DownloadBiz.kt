/*
 * Downloads a URL to a file path through an asynchronous OkHttp call, streaming the body in chunks
 * and reporting progress, success or failure to an optional OnDownloadListener. All listener calls
 * run on OkHttp's callback thread, not the caller's thread.
 */
package com.elritia.jnds.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DownloadBiz {
    fun download(from:String,saveTo:String,
        listener: OnDownloadListener? = null){
        val e = Request.Builder().url(from).build()
        // A new OkHttpClient is created for every download.
        val c = OkHttpClient().newCall(e)
        c.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onDownloadFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status closes the response and counts as a failure without touching
                // the file.
                if (!response.isSuccessful) {
                    response.close()
                    listener?.onDownloadFailed()
                    return
                }
                var `is`: InputStream? = null
                val buf = ByteArray(32768)
                var len: Int
                var fos: FileOutputStream? = null
                try {
                    `is` = response.body?.byteStream()
                    // Without a Content-Length header this is -1, which makes every progress
                    // report 0.
                    val total: Long? = response.body?.contentLength()
                    val file = File(saveTo)
                    fos = FileOutputStream(file)
                    len = `is`?.read(buf) ?: 0
                    var sum: Long = 0
                    while (len != -1) {
                        fos.write(buf, 0, len)
                        sum += len
                        len = `is`?.read(buf) ?: 0
                        //下载中更新进度条
                        val p = if(total != null && total > 0L){(sum * 1.0f / total * 100).toInt()}else{0}
                        listener?.onDownloading(p)
                    }
                    fos.flush()
                    //下载完成
                    listener?.onDownloadSuccess()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception during writing reports failure; the partly written file is not
                    // deleted.
                    listener?.onDownloadFailed()
                } finally {
                    // Each stream is closed in its own try so a failing close does not stop the
                    // other from closing.
                    try {
                        `is`?.close()
                    } catch (e: IOException) {
                    }
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
    }
    /**
     * Callbacks for the three download outcomes; progress is a whole percentage from 0 to 100.
     */
    interface OnDownloadListener {
        /**
         * 下载成功
         */
        fun onDownloadSuccess()

        /**
         * @param progress
         * 下载进度
         */
        fun onDownloading(progress: Int)

        /**
         * 下载失败
         */
        fun onDownloadFailed()
    }
}
