/*
 * Sends a "learn_page" event with the current user's code, name and mobile, plus the course name
 * and class number. Missing course or class values are sent as empty strings.
 */
package com.zalrorix.muke.utils

import com.zalrorix.muke.base.BaseActivity
import com.zalrorix.muke.biz.InfoBiz
import com.quavevex.bps.entity.NLBpsConfig
import com.quavevex.bps.sdk.NLBpsNativeSdk
import java.util.HashMap

object BpsBiz {
    private const val APP_ID = "YOUR_BPS_APP_ID"

    fun trace(activity: BaseActivity<*>, courseName: String?, classNo: String?) {
        try {
            val attributes: MutableMap<String, Any> = HashMap()
            attributes["userId"] = InfoBiz.userBizCode as Any
            attributes["userName"] = InfoBiz.userName as Any
            attributes["phoneNumber"] = InfoBiz.user?.userMobile ?: "" as Any
            attributes["courseName"] = courseName?: ""
            attributes["classNo"] = classNo?: ""
            // Builds a new SDK instance on every call. Any exception is printed and the event is
            // dropped.
            val sdk = NLBpsNativeSdk(activity, NLBpsConfig(APP_ID, false))
            sdk.trackEvent(this, "learn_page", attributes)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
