package com.tencent.utils

/**
 * TRTC基础辅助类
 */
object TRTCUitls {
    fun log(message: String) {
    }
}
