package com.tencent

/**
 * Passed to initSDK in IMBuild.init as the SDKAppID for every IM call.
 */
object TRTCGlobal {
    // Tencent Cloud IM SDKAppID
    const val APPID: Int = 0
}
