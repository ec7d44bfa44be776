/*
 * Uploads a local file to a COS bucket under a random name and returns its URL and size. upload
 * first asks the app server for temporary credentials through getTencentConfig, wraps them in
 * MyCredentialProvider, and builds a service and a transfer manager for the fixed region. It then
 * starts the task and polls a shared AtomicReference that the result listener sets. Because of
 * that polling the call blocks its thread until the transfer succeeds or fails, and any failure
 * along the way returns null.
 */
package com.zalrorix.muke.utils

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.zalrorix.muke.base.Log
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.beans.UploadResult
import com.zalrorix.muke.biz.InfoBiz
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.File
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

object FileUploadBiz {

    /**
     * Jackson fills this from the credential payload; unknown fields are ignored, so extra server
     * keys don't break parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class TencentConfig {
        var credentials: Credentials? = null
        /**
         * expiredTime and startTime go unchanged to SessionQCloudCredentials as the validity
         * window.
         */
        var expiredTime: Long = 0
        var requestId: String? = null
        var startTime: Long = 0
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Credentials {
        var sessionToken: String? = null
        var tmpSecretId: String? = null
        var tmpSecretKey: String? = null
    }

    private const val region = "ap-shanghai" // COS 地域

    private const val bucket = "example-bucket-0000000000"


    private fun getTencentConfig(): TencentConfig? {
        // Posts the current user's code to the server. The reply holds the credential JSON as a
        // string under returnData.data, so it is parsed twice.
        val url: String = Global.serverV1 + "tencentConfig1"
        val body: MutableMap<String, Any?> = HashMap()
        body["studentId"] = InfoBiz.userBizCode
        val json: String? = HttpDataHelp.postBaseContent(url, body)
        try {
            val mapper = ObjectMapper()
            val datas = mapper.readTree(json)
            // A null reply or a missing node throws here, and the method returns null.
            var dataJson = datas["returnData"]["data"].asText()
            val data: TreeNode = mapper.readTree(dataJson)
            return mapper.treeToValue(data, TencentConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    class MyCredentialProvider(private val credentials: TencentConfig) : BasicLifecycleCredentialProvider() {
        /**
         * Gives back the same credentials on every call, since it holds only the one fetched
         * config; each upload call fetches a fresh one.
         */
        override fun fetchNewCredentials(): QCloudLifecycleCredentials {
            val tmpSecretId = credentials.credentials?.tmpSecretId
            val tmpSecretKey = credentials.credentials?.tmpSecretKey
            val sessionToken = credentials.credentials?.sessionToken
            val expiredTime = credentials.expiredTime
            val startTime = credentials.startTime
            return SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime)
        }
    }

    fun upload(file: File, progress: ((Int) -> Unit)? = null): UploadResult? {
        if (file.exists() && file.isFile) {
            this.Log("开始上传：${file.absolutePath}  ${file.length() / 1024f}KB")
            try {
                // If getTencentConfig returns null, the !! below throws and the catch makes the
                // result null.
                val fileSize = file.length()
                // 获取临时证书
                val tencentConfig = getTencentConfig()!!
                // 初始化腾讯云上传工具
                // 创建自定义 CredentialProvider
                val localCredentialProvider: QCloudCredentialProvider =
                    MyCredentialProvider(tencentConfig)
                val serviceConfig = CosXmlServiceConfig.Builder()
                    .setRegion(region)
                    .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                    .builder()
                val cosXmlSimpleService =
                    CosXmlSimpleService(MyApp.appContext, serviceConfig, localCredentialProvider)
                val transferConfig = TransferConfig.Builder().build()
                val transferManager = TransferManager(cosXmlSimpleService, transferConfig)
                // A random UUID name keeps uploads apart while keeping the extension, so photo.png
                // goes to images/<uuid>.png.
                val cosPath = "images/${UUID.randomUUID()}.${file.extension}"
                // The returned URL is built before the upload from the same bucket, region and
                // path, then passed through Global.hosted.
                val url = Global.hosted("https://${bucket}.cos.${region}.myqcloud.com/$cosPath")
                val sUpload = transferManager.upload(
                    bucket,
                    cosPath,
                    file.absolutePath,
                    null
                )
                // Percent is bytes sent over total bytes, e.g. 512000 of 2048000 gives 25; the
                // size check avoids dividing by zero for empty files.
                sUpload.setCosXmlProgressListener { complete, target ->
                    if (fileSize > 0) {
                        progress?.invoke((complete * 100f / fileSize).toInt())
                    }
                }
                // Null means still running. A result callback sets true or false from another
                // thread, and AtomicReference makes that write visible to the loop below.
                val result = AtomicReference<Boolean?>(null)
                sUpload.setCosXmlResultListener(object : CosXmlResultListener {
                    override fun onSuccess(request: CosXmlRequest, result1: CosXmlResult) {
                        val cosXmlResult = result1 as COSXMLUploadTask.COSXMLUploadTaskResult
                        this.Log(cosXmlResult.toJson())

                        result.set(true)
                    }

                    override fun onFail(
                        request: CosXmlRequest, clientException: CosXmlClientException,
                        serviceException: CosXmlServiceException
                    ) {
                        result.set(false)
                    }
                })
                //设置任务状态回调, 可以查看任务过程
                sUpload.setTransferStateListener { state ->
                    this@FileUploadBiz.Log("setTransferStateListener  "+state.name+" -- "+state.ordinal)
                }
                sUpload.resume()
                // Polls every 50 ms with no timeout, so the loop ends only when one of the result
                // callbacks fires.
                while (result.get() == null) {
                    Thread.sleep(50)
                }
                // On failure the method falls through to the null return.
                if (result.get() == true) {
                    val uploadResult = UploadResult()
                    uploadResult.filePath = url
                    uploadResult.fileSize = file.length()
                    return uploadResult
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
