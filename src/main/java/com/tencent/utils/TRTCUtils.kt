/*
 * Holds a logging hook; its body is empty, so messages go nowhere.
 */
package com.tencent.utils

/**
 * TRTC基础辅助类
 */
object TRTCUtils {
    fun log(message: String) {
    }
}
