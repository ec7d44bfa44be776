/*
 * Wraps the app's account endpoints: logout, SMS code sending, registration, password reset,
 * role-based login, web-token login, profile fetch and update, account cancellation and the image
 * captcha. Each method builds a map of form fields, posts it to Global.serverV1 plus an endpoint
 * name through HttpDataHelp.postBaseContent, and maps the JSON reply into a bean with a fresh
 * Jackson mapper. InfoBiz holds the shared state: userBizCode names the current user in several
 * requests, and loginByWebJson writes InfoBiz.token. Every failure while parsing is printed and
 * becomes null, so a null result means either no response or one that could not be mapped. Suspend
 * methods run their request on Dispatchers.IO, and the plain ones run on whatever thread calls
 * them.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.base.isPhone
import com.zalrorix.muke.base.md5
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.CaptchaInfo
import com.zalrorix.muke.beans.LoginBaseBean
import com.zalrorix.muke.beans.SFItemBean
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.beans.TeacherInfo
import com.zalrorix.muke.beans.UserBean
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.zalrorix.muke.utils.JPushBiz
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserBiz {

    //退出登录
    fun userLogout(): AnyResult? {
        // There is no withContext here, so postBaseContent runs on the calling thread; userCancel
        // sends the same userCode field but switches to Dispatchers.IO first.
        val url = Global.serverV1 + "userLogout";
        val params = HashMap<String, String>().apply {
            put("userCode", InfoBiz.userBizCode)
        }
        // A null response skips parsing entirely, and the method returns null without logging
        // anything.
        val data = HttpDataHelp.postBaseContent(url, params)
        return data?.let {
            try {
                // The reply is read as a tree and then mapped into AnyResult, and any exception
                // from either step is printed and turned into null.
                val jsonMapper = jacksonObjectMapper()
                val json = jsonMapper.readTree(it)
                jsonMapper.treeToValue(json, AnyResult::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    //获取验证码API
    suspend fun vercodeSend(phone: String, blockX: String): AnyResult? {
        // withContext moves the request onto the IO dispatcher, and the value given to
        // return@withContext becomes the function's result.
        return withContext(Dispatchers.IO) {
            val url = Global.serverV1 + "web/vercodeSendV2";
            val params = HashMap<String, String>().apply {
                put("phone", phone)
                // blockX is forwarded unchanged as a string, with no checking in this method.
                put("blockX", blockX)
            }
            // noToken = true is passed here and in every registration, reset, login and captcha
            // call in this object, none of which sends userBizCode.
            val data = HttpDataHelp.postBaseContent(url, params, noToken = true)
            return@withContext data?.let {
                try {
                    val jsonMapper = jacksonObjectMapper()
                    val json = jsonMapper.readTree(data)
                    jsonMapper.treeToValue(json, AnyResult::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

    }

    //短信注册API
    fun userMsgRegister(phone: String, code: String, verCode: String, password: String): AnyResult? {
        val url = Global.serverV1 + "userMsgRegisterV2";
        val params = HashMap<String, String>().apply {
            put("phone", phone)
            put("verCode", verCode)
            put("verificationCode", code)
            // Only the md5 of the password leaves the device, and every login method hashes its
            // password the same way.
            put("password", password.md5())
            put("deviceType", "TYPE_ANDROID")
            put("userType", "TYPE_STUDENT")
        }
        val data = HttpDataHelp.postBaseContent(url, params, noToken = true)
        return data?.let {
            try {
                val jsonMapper = jacksonObjectMapper()
                val json = jsonMapper.readTree(data)
                jsonMapper.treeToValue(json, AnyResult::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    //忘记密码API
    fun forgetPassword(phone: String, code: String, verCode: String, password: String): AnyResult? {
        val url = Global.serverV1 + "forgetPasswordV2";
        val params = HashMap<String, String>().apply {
            put("phone", phone)
            // Argument mapping differs from the field names: verCode is sent as "code" and code is
            // sent as "verificationCode", while userMsgRegister sends verCode under its own name.
            put("code", verCode)
            put("verificationCode", code)
            // oldPassword is always sent as an empty string in this reset request.
            put("oldPassword", "")
            put("newPassword", password.md5())
        }
        val data = HttpDataHelp.postBaseContent(url, params, noToken = true)
        return data?.let {
            try {
                val jsonMapper = jacksonObjectMapper()
                val json = jsonMapper.readTree(data)
                jsonMapper.treeToValue(json, AnyResult::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    //登录方式1
    suspend fun loginStudent(userName: String, password: String): LoginBaseBean? {
        return withContext(Dispatchers.IO) {
            val url = Global.serverV1 + "loginV2";
            val params = HashMap<String, String>().apply {
                // The 18-character check comes first, so a value of exactly 18 characters becomes
                // userCardNo even if isPhone would accept it. An 11-character value fails this
                // test and falls through to isPhone, and anything isPhone rejects is sent as
                // userName.
                if (userName.length == 18) {
                    put("userCardNo", userName)
                } else if (userName.isPhone())
                    put("userMobile", userName)
                else {
                    put("userName", userName)
                }
                put("password", password.md5())
                // loginFlag "0" with an empty validate selects password login, whereas
                // loginStudentBySms sends "1" with an empty password.
                put("loginFlag", "0")
                put("validate", "")
                put("userType", "TYPE_STUDENT")
                // The push registration id from JPushBiz.regId is sent with every login request as
                // deviceNumber.
                put("deviceNumber", JPushBiz.regId)
            }
            val data = HttpDataHelp.postBaseContent(url, params, noToken = true)
            return@withContext data?.let {
                try {
                    val jsonMapper = jacksonObjectMapper()
                    val json = jsonMapper.readTree(data)
                    jsonMapper.treeToValue(json, LoginBaseBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

    }

    //教师登录
    fun loginTeacher(userName: String, password: String): LoginBaseBean? {
        // The request is built exactly as in loginStudent except that userType is TYPE_TEACHER,
        // and it is not moved off the calling thread.
        val url = Global.serverV1 + "loginV2";
        val params = HashMap<String, String>().apply {
            if (userName.length == 18) {
                put("userCardNo", userName)
            } else if (userName.isPhone())
                put("userMobile", userName)
            else {
                put("userName", userName)
            }
            put("password", password.md5())
            put("loginFlag", "0")
            put("validate", "")
            put("userType", "TYPE_TEACHER")
            put("deviceNumber", JPushBiz.regId)
        }
        val data = HttpDataHelp.postBaseContent(url, params, noToken = true)
        return data?.let {
            try {
                val jsonMapper = jacksonObjectMapper()
                val json = jsonMapper.readTree(data)
                jsonMapper.treeToValue(json, LoginBaseBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    //校长登录 系主任登录
    fun loginMaster(userName: String, password: String): LoginBaseBean? {
        // The request is the same as loginTeacher apart from userType TYPE_MASTER.
        val url = Global.serverV1 + "loginV2";
        val params = HashMap<String, String>().apply {
            if (userName.length == 18) {
                put("userCardNo", userName)
            } else if (userName.isPhone())
                put("userMobile", userName)
            else {
                put("userName", userName)
            }
            put("password", password.md5())
            put("loginFlag", "0")
            put("validate", "")
            put("userType", "TYPE_MASTER")
            put("deviceNumber", JPushBiz.regId)
        }
        val data = HttpDataHelp.postBaseContent(url, params, noToken = true)
        return data?.let {
            try {
                val jsonMapper = jacksonObjectMapper()
                val json = jsonMapper.readTree(data)
                jsonMapper.treeToValue(json, LoginBaseBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }


    //登录方式2
    suspend fun loginStudentBySms(phone: String, phoneVer: String, code: String): LoginBaseBean? {
        return withContext(Dispatchers.IO) {
            val url = Global.serverV1 + "loginV2";
            val params = HashMap<String, String>().apply {
                put("password", "")
                put("userMobile", phone)
                // phoneVer is sent as verificationCode, while code goes into validate, which stays
                // empty in the password logins.
                put("verificationCode", phoneVer)
                put("loginFlag", "1")
                put("validate", code)
                put("userType", "TYPE_STUDENT")
                put("deviceNumber", JPushBiz.regId)
            }
            val data = HttpDataHelp.postBaseContent(url, params, noToken = true)
            return@withContext data?.let {
                try {
                    val jsonMapper = jacksonObjectMapper()
                    val json = jsonMapper.readTree(data)
                    jsonMapper.treeToValue(json, LoginBaseBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }

    }
        /**
         * 使用web登录成功后返回的json登录app
         * 保存其中的token，并返回用户信息
         */
        fun loginByWebJson(json:String): UserBean?{
            // The JSON must carry userToken and user at its top level. A missing userToken makes
            // get return null, so asText throws, and the method returns null with the token
            // unchanged.
            try {
                val jsonMapper = jacksonObjectMapper()
                val t=jsonMapper.readTree(json)
                val token=t.get("userToken").asText()
                // The token is stored before the user object is mapped, so if that mapping fails
                // InfoBiz.token already holds the new token while the method returns null.
                InfoBiz.token=token
                return jsonMapper.treeToValue(t.get("user"), UserBean::class.java)
            }catch(e:Exception){
                e.printStackTrace()
            }
            return null
        }

        /**
         * 获取学生详细信息
         */
        fun getStudentInfo(userId: String? = null): StudentInfoBean?{
            val url=Global.serverV1+"getStudentInfo"
            val params= HashMap<String,String>().apply {
                // With no userId given, the current user's bizCode is used instead.
                put("bizCode", userId ?: InfoBiz.userBizCode)
                put("userType", "TYPE_STUDENT")
            }
            // r is passed to readTree without a null check, so whatever that raises is caught
            // below and ends in null.
            var r=HttpDataHelp.postBaseContent(url, params)
            try {
                var json=jacksonObjectMapper().readTree(r)
                var returnCode=json?.get("returnCode")?.asText()
                // returnCode is compared as text, so both a numeric 0 and the string "0" give "0"
                // and pass. Every other code returns null without reading returnData.
                if(returnCode=="0"){
                    return jacksonObjectMapper().treeToValue(json.get("returnData"),StudentInfoBean::class.java)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            return null
        }

        /**
         * 注销账号
         */

        suspend fun userCancel(): AnyResult? {
            // The request is the same as userLogout (only userCode is sent), but it runs on
            // Dispatchers.IO.
            return withContext(Dispatchers.IO) {
                val url = Global.serverV1 + "userCancel";
                val params = HashMap<String, String>().apply {
                    put("userCode", InfoBiz.userBizCode)
                }
                val data = HttpDataHelp.postBaseContent(url, params)
                return@withContext data?.let {
                    try {
                        val jsonMapper = jacksonObjectMapper()
                        val json = jsonMapper.readTree(data)
                        jsonMapper.treeToValue(json, AnyResult::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }

        }




        /**
         * 更新学员的学历和身份信息
         */
        fun updateStuInfo(xlItem:SFItemBean, sfItem:SFItemBean): AnyResult?{
            val url=Global.serverV1+"updateStuInfo"
            val params= HashMap<String,String>().apply {
                                put("userCode", InfoBiz.userBizCode)
                                put("degreeDictId", xlItem.type)
                                // For each item, type goes into the DictId field and id is sent
                                // through toString into the DictValue field; an id of 3, for
                                // example, is sent as "3".
                                put("degreeDictValue", xlItem.id.toString())
                                put("identityDictId", sfItem.type)
                                put("identityDictValue", sfItem.id.toString())
            }
            var datas=HttpDataHelp.postBaseContent(url, params)
            if(datas!=null){
                try{
                    val jsonMapper = jacksonObjectMapper()
                    val json=jsonMapper.readTree(datas)
                    return jsonMapper.treeToValue(json,AnyResult::class.java)
                }catch(e:Exception){
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * 获取教师详细信息
         */
        fun getTeacherInfo(): TeacherInfo?{
            // The teacher is looked up by sending InfoBiz.userBizCode under the field name userId.
            val url=Global.serverV1+"systeacher/teacherDetails"
            val params= HashMap<String,String>().apply {
                put("userId", InfoBiz.userBizCode)
            }
            var datas=HttpDataHelp.postBaseContent(url, params)
            if(datas!=null){
                try{
                    val jsonMapper = jacksonObjectMapper()
                    val json=jsonMapper.readTree(datas)
                    // asText("") gives an empty string when returnCode is not a value node, so the
                    // comparison fails cleanly. A missing returnCode gives null instead, which
                    // also fails the comparison.
                    var returnCode=json?.get("returnCode")?.asText("")
                    if(returnCode=="0"){
                        // The bean comes from returnData.data. If either level is missing, get
                        // returns null, the chained call throws, and the catch returns null.
                        return jacksonObjectMapper().treeToValue(json.get("returnData").get("data"),TeacherInfo::class.java)
                    }
                }catch(e:Exception){
                    e.printStackTrace()
                }
            }
            return null
        }
        /**
         * 修改头像
         */
        fun updateStudentInfo(bizCode:String?,userMobile:String?,path: String): AnyResult?{
            val url=Global.serverV1+"updateStudentInfo"
            // The map allows null values, so bizCode and userMobile can be forwarded as null.
            // InfoBiz.token is also put into the request body as user_token.
            val params= HashMap<String,String?>().apply {
                put("bizCode",bizCode)
                put("userPhone",userMobile)
                // path is sent as userIconUrl, so the caller must supply the icon's address rather
                // than image bytes.
                put("userIconUrl",path)
                put("user_token", InfoBiz.token)
            }
            var datas=HttpDataHelp.postBaseContent(url, params)
            if(datas!=null){
                try{
                    val jsonMapper = jacksonObjectMapper()
                    val json=jsonMapper.readTree(datas)
                    return jsonMapper.treeToValue(json,AnyResult::class.java)
                }catch(e:Exception){
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * 获取图形验证码
         */
        suspend fun getCaptcha(phone:String):CaptchaInfo?{
            return withContext(Dispatchers.IO){
                val url=Global.serverV1+"getCaptcha"
                val p= HashMap<String, String>().apply {
                    put("userKey",phone)
                }
                // userKey is the phone number, and the request is sent with noToken = true.
                var r=HttpDataHelp.postBaseContent(url,p, noToken = true);
                try{
                    var j = jacksonObjectMapper().readTree(r)
                    // No returnCode is checked here. The bean is read straight from
                    // returnData.data, and a missing level or a null response ends in the catch
                    // and a null result.
                    var m =jacksonObjectMapper().treeToValue(j.get("returnData").get("data"),CaptchaInfo::class.java)
                    return@withContext m
                }catch(e:Exception){
                    e.printStackTrace()
                }
                return@withContext null
            }
        }

}
