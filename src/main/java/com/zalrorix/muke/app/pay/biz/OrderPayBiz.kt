/*
 * Creates a master-live order on the main server, later checks whether it has been paid, and asks
 * the pay server for app payment parameters for Alipay or WeChat. createMasterLiveOrder returns
 * the OrderPayInfo whose mainOrderCode and token the other three calls need. Each call runs on the
 * IO dispatcher, posts a map that includes the current user code, and reads the JSON reply with a
 * fresh Jackson mapper. Parsing failures are printed and turned into a null result.
 */
package com.zalrorix.muke.app.pay.biz

import com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz.OrderPayInfo
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object OrderPayBiz {
    suspend fun createMasterLiveOrder(courseCode: String) = withContext(Dispatchers.IO) {
        val url = Global.serverV1 + "masterLive/createMasterLiveOrder"
        val map = HashMap<String, Any?>().apply {
            put("courseCode",courseCode)
            put("liveCode",courseCode)
            put("userCode",InfoBiz.userBizCode)
        }
        // The request is made outside the try block, so an exception thrown here goes to the
        // caller instead of becoming null.
        val url1 = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = jacksonObjectMapper()
            val tree = mapper.readTree(url1)
            return@withContext mapper.treeToValue(
                tree.get("returnData"),
                OrderPayInfo::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext null
    }


    /**
     * Meant to be called after the user returns from a payment app; the fixed delay runs before
     * the status request is made.
     */
    suspend fun queryMasterLiveOrderResult(info: OrderPayInfo) = withContext(Dispatchers.IO) {
        // Wait two seconds before querying the order's payment status
        delay(2000)
        val url = Global.serverV1 + "masterLive/selPaySystemOrderByOrderNo"
        val map = HashMap<String, Any?>().apply {
            put("mainOrderCode",info.mainOrderCode)
            put("token",info.token)
            put("userCode",InfoBiz.userBizCode)
        }
        val url1 = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = jacksonObjectMapper()
            val tree = mapper.readTree(url1)
            // The result has three outcomes. It is true only when payStatus reads as "1", and
            // false for any other status. If returnData or payStatus is missing, the chained get
            // throws, the catch block handles it, and null is returned.
            return@withContext tree.get("returnData").get("payStatus").asText()=="1"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext null
    }




    /**
     * Posts form fields rather than the base content used for the main server. It returns the
     * Alipay orderInfo string from data.aliAppParams.
     */
    suspend fun createALIOrder(info: OrderPayInfo) = withContext(Dispatchers.IO) {
        val url = Global.payServerV1 + "pay/app"
        val map = HashMap<String, Any?>().apply {
            put("accessToken",info.token)
            put("mainOrderCode",info.mainOrderCode)
            put("payChannel","AL_PAY")
            put("forcePayWay","")
            put("payWay","APP")
            put("returnUrl","")
            put("subOrderCode","")
            put("userCode",InfoBiz.userBizCode)
        }
        val url1 = HttpDataHelp.postFormBody(url, map)
        try {
            val mapper = jacksonObjectMapper()
            val tree = mapper.readTree(url1)
            return@withContext tree.get("data").get("aliAppParams").get("orderInfo").asText()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext null
    }

    /**
     * Matches createALIOrder except that it uses the WX_PAY channel and maps data.wxAppParams into
     * the PrePayWXBean that WeChatPay.startPay consumes.
     */
    suspend fun createWXIOrder(info: OrderPayInfo) = withContext(Dispatchers.IO) {
        val url = Global.payServerV1 + "pay/app"
        val map = HashMap<String, Any?>().apply {
            put("accessToken",info.token)
            put("mainOrderCode",info.mainOrderCode)
            put("payChannel","WX_PAY")
            put("forcePayWay","")
            put("payWay","APP")
            put("returnUrl","")
            put("subOrderCode","")
            put("userCode",InfoBiz.userBizCode)
        }
        val url1 = HttpDataHelp.postFormBody(url, map)
        try {
            val mapper = jacksonObjectMapper()
            val tree = mapper.readTree(url1)
            return@withContext mapper.treeToValue(
                 tree.get("data").get("wxAppParams"),
                PrePayWXBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext null
    }


}
