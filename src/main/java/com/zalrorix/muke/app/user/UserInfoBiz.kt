/*
 * Changes the account password. Both passwords are hashed with the md5 extension and posted on the
 * IO dispatcher, together with InfoBiz.userBizCode, to the updateMasterMsgAPP endpoint. The reply
 * is parsed by Jackson into AnyResult.
 */
package com.zalrorix.muke.app.user

import com.zalrorix.muke.base.md5
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserInfoBiz {


    suspend fun updateMasterMsgAPP(oldPassword: String, newPassword: String): AnyResult? {
        return withContext(Dispatchers.IO) {
            val url = Global.serverV1 + "updateMasterMsgAPP"

            val map = HashMap<String, String>()
            map["oldPassword"] = oldPassword.md5()
            map["newPassword"] = newPassword.md5()
            map["userCode"] = InfoBiz.userBizCode
            val str = HttpDataHelp.postBaseContent(url, map)
            // Any exception while parsing is printed and becomes a null result, so callers must
            // handle null as well as an unsuccessful AnyResult.
            try {
                val obj = jacksonObjectMapper()
                obj.treeToValue(obj.readTree(str), AnyResult::class.java)

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

}
