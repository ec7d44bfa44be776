/*
 * Keeps a push-started flag and passes the current login state to setPush. init clears the flag
 * and then calls resetPush, which prints any exception from reading the login state.
 */
package com.zalrorix.muke.utils

import android.content.Context
import com.zalrorix.muke.biz.InfoBiz
import java.util.concurrent.atomic.AtomicBoolean

object JPushBiz {
    private val isStartPush = AtomicBoolean(false)

    fun init(context: Context) {
        isStartPush.set(false)
        resetPush()
    }

    fun resetPush() {
        try {
            // 是否登录
            val loginFlg: Boolean = InfoBiz.isLogin
            setPush(loginFlg)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setPush(openFlg: Boolean) {
    }

    val regId: String
        get() {
            var result = ""
            return result
        }
}
