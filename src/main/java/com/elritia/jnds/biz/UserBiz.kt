/*
 * Wraps the app's user-account requests (registration checks, verification codes, registration,
 * password reset, student and teacher login, profile reads and updates) as methods that fill a
 * parameter map, post it with HttpDataHelp.postBaseContent to a path under Global.serverV1, and
 * map the JSON reply with Jackson. Only loginByWebJson skips the request and parses JSON it is
 * given. Each method keeps its parsing inside a try that prints any exception and returns null, so
 * callers read null as failure. Methods that check returnCode also return null for any code but
 * "0". State is shared through InfoBiz: loginByWebJson writes the token, and other calls read
 * InfoBiz.userBizCode or InfoBiz.token, so those must be set before those calls.
 */
package com.elritia.jnds.biz

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.base.isPhone
import com.elritia.jnds.base.md5
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.beans.LoginBaseBean
import com.elritia.jnds.beans.MyClassInfoBean
import com.elritia.jnds.beans.SFItemBean
import com.elritia.jnds.beans.StudentInfoBean
import com.elritia.jnds.beans.TeacherInfo
import com.elritia.jnds.beans.UserBean
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp
import com.elritia.jnds.utils.JPushBiz

/**
 * Holds no fields of its own, and each call builds a fresh ObjectMapper.
 */
object UserBiz {

    /**
     * Returns the whole reply as AnyResult without checking returnCode, so a refusal from the
     * server still comes back as a non-null result.
     */
    fun checkPhoneCanUse(phone: String, verificationCode: String): AnyResult? {
        val url = Global.serverV1 + "common/registerCheckPhone"
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["verificationCode"] = verificationCode
        // The post sits before the try, so anything postBaseContent throws reaches the caller
        // instead of turning into null; the same holds in every method that posts.
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same shape as checkPhoneCanUse; the code argument is sent under the key verificationCode.
     */
    fun vercodeSend(phone: String, code: String): AnyResult? {
        val url = Global.serverV1 + "web/vercodeSend"
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["verificationCode"] = code
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The code argument goes out as verificationCode and verCode as verCode; deviceType and
     * userType are fixed, so this path only registers students.
     */
    fun userMsgRegister(phone:String, code:String, verCode:String, password:String):AnyResult?{
        val url = Global.serverV1 + "userMsgRegister"
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["verCode"] = verCode
        map["verificationCode"] = code
        // The password is sent as the result of md5(), never as typed, and the login and reset
        // methods do the same, so the server always gets one form.
        map["password"] = password.md5()
        map["deviceType"] = "TYPE_ANDROID"
        map["userType"] = "TYPE_STUDENT"
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The keys cross the parameter names: verCode is sent as code, code as verificationCode, and
     * oldPassword is always empty.
     */
    fun forgetPassword(phone: String, code: String, verCode: String, password: String):AnyResult?{
        val url = Global.serverV1 + "forgetPassword"
        val map = HashMap<String, Any>()
        map["phone"] = phone
        map["code"] = verCode
        map["verificationCode"] = code
        map["oldPassword"] = ""
        map["newPassword"] = password.md5()
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun loginStudent(userName: String, password: String): LoginBaseBean? {
        val url = Global.serverV1 + "login"
        val map = HashMap<String, Any>()
        // The first match picks the key. Any 18-character name goes to userCardNo even if isPhone
        // would accept it, a phone number goes to userMobile, and anything else, for example
        // "abc", goes to userName.
        if(userName.length == 18) {
            map["userCardNo"] = userName
        } else if(userName.isPhone()) {
            map["userMobile"] = userName
        } else {
            map["userName"] = userName
        }
        map["password"] = password.md5()
        // A loginFlag of "0" with an empty validate marks a password login, and loginStudentBySms
        // sends "1" instead.
        map["loginFlag"] = "0"
        map["validate"] = ""
        map["userType"] = "TYPE_STUDENT"
        // The value from JPushBiz.getRegId() goes along as deviceNumber with every login request.
        map["deviceNumber"] = JPushBiz.getRegId()
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, LoginBaseBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Identical to loginStudent except that userType is TYPE_TEACHER.
     */
    fun loginTeacher(userName: String, password: String): LoginBaseBean? {
        val url = Global.serverV1 + "login"
        val map = HashMap<String, Any>()
        if(userName.length == 18) {
            map["userCardNo"] = userName
        } else if(userName.isPhone()) {
            map["userMobile"] = userName
        } else {
            map["userName"] = userName
        }
        map["password"] = password.md5()
        map["loginFlag"] = "0"
        map["validate"] = ""
        map["userType"] = "TYPE_TEACHER"
        map["deviceNumber"] = JPushBiz.getRegId()
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, LoginBaseBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Password is left empty. phoneVer goes out as verificationCode and code as validate, under
     * loginFlag "1".
     */
    fun loginStudentBySms(phone: String, phoneVer: String, code: String): LoginBaseBean? {
        val url = Global.serverV1 + "login"
        val map = HashMap<String, Any>()
        map["password"] = ""
        map["userMobile"] = phone
        map["verificationCode"] = phoneVer
        map["loginFlag"] = "1"
        map["validate"] = code
        map["userType"] = "TYPE_STUDENT"
        map["deviceNumber"] = JPushBiz.getRegId()
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, LoginBaseBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Expects an object holding userToken and user. A missing userToken makes asText throw before
     * anything changes, which yields null.
     */
    fun loginByWebJson(json: String): UserBean? {
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(json)
            val token = node.get("userToken").asText()
            // The token is stored before user is mapped, so a bad user node returns null while the
            // new token stays in InfoBiz.
            InfoBiz.token = token
            return mapper.treeToValue(node.get("user"), UserBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A null userId falls back to InfoBiz.userBizCode. Only returnData is mapped, and only when
     * returnCode is "0".
     */
    fun getStudentInfo(userId: String? = null): StudentInfoBean? {
        val url = Global.serverV1 + "getStudentInfo"
        val map = HashMap<String, Any>()
        map["bizCode"] = userId ?: InfoBiz.userBizCode
        map["userType"] = "TYPE_STUDENT"
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            val returnCode = node?.get("returnCode")?.asText()
            if(node != null && returnCode == "0"){
                return mapper.treeToValue(node.get("returnData"), StudentInfoBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * xlItem supplies the degree pair and sfItem the identity pair, each sending type as the
     * DictId and id as the DictValue, for the user in InfoBiz.userBizCode.
     */
    fun updateStuInfo(xlItem: SFItemBean, sfItem: SFItemBean): AnyResult? {
        val url = Global.serverV1 + "updateStuInfo"
        val map = HashMap<String, Any>()
        map["userCode"] = InfoBiz.userBizCode
        map["degreeDictId"] = xlItem.type
        map["degreeDictValue"] = xlItem.id
        map["identityDictId"] = sfItem.type
        map["identityDictValue"] = sfItem.id
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getTeacherInfo(): TeacherInfo? {
        val url = Global.serverV1 + "systeacher/teacherDetails"
        val map = HashMap<String, Any>()
        map["userId"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            // If returnCode is missing, the safe call gives null, which never equals "0", so the
            // method returns null.
            val returnCode = node?.get("returnCode")?.asText("")
            if(node != null && returnCode == "0"){
                // Reads two levels down, returnData then data. If returnData is absent, the
                // chained get throws and the catch returns null.
                return mapper.treeToValue(node.get("returnData").get("data"), TeacherInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun joinClassHistoryRecord(): List<MyClassInfoBean>? {
        val url = Global.serverV1 + "joinClassHistoryRecord"
        val map = HashMap<String, Any>()
        map["bizCode"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            val returnCode = node?.get("returnCode")?.asText()
            if(node != null && returnCode == "0"){
                val dataNode = node.get("returnData").get("data")
                val list = ArrayList<MyClassInfoBean>()
                // Each array element is mapped on its own. An empty array gives an empty list, not
                // null, and one element that fails to map discards the whole list.
                dataNode.forEach { nodeItem ->
                    list.add(mapper.treeToValue(nodeItem, MyClassInfoBean::class.java))
                }
                return list
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The map accepts null values, so a null bizCode or userMobile is still posted. user_token
     * comes from InfoBiz.token, so this must run after a login that stored it, such as
     * loginByWebJson.
     */
    fun updateStudentInfo(bizCode: String?, userMobile: String?, path: String): AnyResult? {
        val url = Global.serverV1 + "updateStudentInfo"
        val map = HashMap<String, Any?>()
        map["bizCode"] = bizCode
        map["userPhone"] = userMobile
        map["userIconUrl"] = path
        map["user_token"] = InfoBiz.token
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Unlike updateStuInfo, the user code comes from the caller rather than from
     * InfoBiz.userBizCode. The reply is returned without a returnCode check.
     */
    fun idCardRecognition(userId: String, idCardHeaderPhotoUrl: String, idCardBackPhotoUrl: String): AnyResult? {
        val url = Global.serverV1 + "idCardRecognition"
        val map = HashMap<String, Any>()
        map["userCode"] = userId
        map["idCardHeaderPhotoUrl"] = idCardHeaderPhotoUrl
        map["idCardBackPhotoUrl"] = idCardBackPhotoUrl
        val content = HttpDataHelp.postBaseContent(url, map)
        try {
            val mapper = ObjectMapper()
            val node = mapper.readTree(content)
            return mapper.treeToValue(node, AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
