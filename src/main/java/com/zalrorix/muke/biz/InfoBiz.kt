/*
 * Keeps the signed-in session in SPUtils storage: the user as JSON, a role string, a token, and a
 * student info bean bound through a delegate. Every getter reads storage again, so user, userName,
 * userBizCode and headImg each re-parse the stored JSON on each access. isLogin needs both a user
 * saved through saveUser and a token set separately through the token property. logout blanks the
 * three keys before calling SPUtils.cleanAll.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.base.toJson
import com.zalrorix.muke.beans.StudentInfoBean
import com.zalrorix.muke.beans.UserBean
import com.zalrorix.muke.utils.SPUtils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object InfoBiz {


    const val TYPE_STUDENT = "TYPE_STUDENT"
    const val TYPE_TEACHER = "TYPE_TEACHER"
    const val TYPE_MASTER = "TYPE_MASTER"


    private const val KEY_TOKEN = "key_token"
    private const val KEY_USER = "key_user"
    private const val KEY_USER_TYPE = "key_user_type"


    /**
     * Each check parses the stored user JSON again, so a stored value that fails to parse counts
     * as logged out even when a token exists.
     */
    val isLogin get() = token != null && user != null


    var userInfo: StudentInfoBean? by SPUtils.MXBeanDelegate(SPUtils.KV, StudentInfoBean::class.java, "student_info", null)


    val isStudentUser get() = SPUtils.getProp(KEY_USER_TYPE, null) == TYPE_STUDENT
    val isTeacherUser get() = SPUtils.getProp(KEY_USER_TYPE, null) == TYPE_TEACHER
    val isMasterUser get() = SPUtils.getProp(KEY_USER_TYPE, null) == TYPE_MASTER


    fun saveUser(bean: UserBean?, type: String) {
        // A null bean is stored as an empty string, which fails to parse inside the user getter,
        // so user then reads back as null.
        val jsonString = bean?.toJson() ?: ""
        SPUtils.setProp(KEY_USER, jsonString)
        SPUtils.setProp(KEY_USER_TYPE, type)
    }

    val user: UserBean?
        get() {
            val jsonString = SPUtils.getProp(KEY_USER, "")
            var bean: UserBean? = null
            if (jsonString != null) {
                try {
                    bean = jacksonObjectMapper().readValue(jsonString, object : TypeReference<UserBean>() {})
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return bean
        }

    fun logout() {
        SPUtils.setProp(KEY_USER, "")
        SPUtils.setProp(KEY_TOKEN, "")
        SPUtils.setProp(KEY_USER_TYPE, "")
        SPUtils.cleanAll()
    }

    val userBizCode: String
        get() = user?.bizCode ?: ""

    val userName: String
        get() = run {
            user?.run {
                when {
                    // The first non-empty name wins: with realName empty, nickName null and
                    // userMobile set, the mobile number is returned.
                    !realName.isNullOrEmpty() -> realName
                    !nickName.isNullOrEmpty() -> nickName
                    !userMobile.isNullOrEmpty() -> userMobile
                    else -> ""
                }
            } ?: ""
        }

    val headImg: String?
        get() = user?.run {
            userPicUrl
        }

    var token: String?
        get() = SPUtils.getProp(KEY_TOKEN, null)?.trim()?.takeIf { it.isNotEmpty() }
        set(value) { SPUtils.setProp(KEY_TOKEN, value ?: "") }

}
