/*
 * Holds the counts that MasterLiveBiz.getMasterLiveFinishInfo maps straight from returnData; only
 * secTime is numeric, and it stays null when absent.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class MasterLiveFinishInfo {
    var liveTime: String? = null
    var watchNum: String? = null
    var thumbsupCount: String? = null
    var secTime: Int? = null
}
