/*
 * Keeps the login state in app properties through MyApp.getProp and setProp: a token, the user
 * serialized as JSON, and a user type. saveUser and setToken write these values, and logout blanks
 * all three to empty strings instead of removing them. The readers treat an empty value as absent,
 * so the login checks see the user as logged out.
 */
package com.elritia.jnds.biz

import android.text.TextUtils
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.MyApp
import com.elritia.jnds.base.fromJson
import com.elritia.jnds.base.toJson
import com.elritia.jnds.beans.UserBean

/**
 * 用户信息管理
 */
object InfoBiz {
    const val TYPE_TEACHER = "TYPE_TEACHER"
    const val TYPE_STUDENT = "TYPE_STUDENT"

    private const val KEY_TOKEN = "key_token"
    private const val KEY_USER = "key_user"
    private const val KEY_USER_TYPE = "key_user_type"
    private const val KEY_LOCATION = "key_location"

    /**
     * Both parts must be present. Once logout has written empty strings, getToken returns null and
     * this is false.
     */
    fun isLogin() = getToken() != null && getUser() != null

    /**
     * 是否是学生用户
     */
    fun isStudentUser() = TYPE_STUDENT == MyApp.getProp(KEY_USER_TYPE)

    /**
     * 是否是教师用户
     */
    fun isTeacherUser() = TYPE_TEACHER == MyApp.getProp(KEY_USER_TYPE)

    /**
     * A whitespace-only token such as "  " trims to "" and is returned as null.
     */
    fun getToken(): String? = MyApp.getProp(KEY_TOKEN)?.trim()?.ifEmpty { null }

    /**
     * Null is stored as "" rather than clearing the key, and getToken reads "" back as null.
     */
    fun setToken(token: String?) = MyApp.setProp(KEY_TOKEN, token ?: "")

    fun saveUser(bean: UserBean?, type: String) {
        // A null bean is stored as "", so getUser later returns null. The type is still written,
        // so the type checks can pass while isLogin is false.
        val json = bean?.toJson() ?: ""
        Log(this, "保存用户：${json}")
        MyApp.setProp(KEY_USER, json)
        MyApp.setProp(KEY_USER_TYPE, type)
    }

    fun getUser(): UserBean? {
        val json = MyApp.getProp(KEY_USER, "")
        return if (json.isNullOrEmpty()) null else json.fromJson<UserBean>()
    }

    /**
     * 退出登陆，清除用户、令牌和用户类型
     */
    fun logout() {
        MyApp.setProp(KEY_USER, "")
        MyApp.setProp(KEY_TOKEN, "")
        MyApp.setProp(KEY_USER_TYPE, "")
    }

    /**
     * 用户的业务Code，登陆后就有
     */
    fun getUserBizCode(): String {
        return getUser()?.bizCode ?: ""
    }

    fun getUserName(): String {
        val user = getUser() ?: return ""
        // The name is chosen in order: realName, then nickName, then userMobile. For example, an
        // empty realName with nickName "n1" returns "n1".
        return if (!TextUtils.isEmpty(user.realName)) user.realName!!
        else if (!TextUtils.isEmpty(user.nickName)) user.nickName!!
        else if (!TextUtils.isEmpty(user.userMobile)) user.userMobile!!
        else ""
    }

}
