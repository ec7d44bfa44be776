/*
 * Opens the master live detail page in the web activity, building its address from the H5 host
 * plus the live and course codes as query parameters.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast

import android.content.Context
import com.zalrorix.muke.app.WebActivity
import com.zalrorix.muke.utils.Global

class MasterLiveInfoActivity {
    companion object {
        fun open(context: Context, liveCode: String, courseCode: String) {
            WebActivity.open(
                context,
                Global.h5Host + "masterLive/detail?id=${liveCode}&courseCode=${courseCode}"
            )
        }
    }
}
