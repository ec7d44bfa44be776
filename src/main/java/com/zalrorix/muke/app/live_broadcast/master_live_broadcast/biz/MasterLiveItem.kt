/*
 * One master live session read from JSON by Jackson. It is Serializable so it can be stored with
 * Java serialization.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Unknown fields in the server answer are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MasterLiveItem : Serializable {
    var date: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var liveCode: String? = null
    var lookBackUrl: String? = null
    var poster: String? = null
    // 0待开始1直播中, others finished
    var status: String? = null
    var statusTitle: String? = null
    var title: String? = null
    var userIntro: String? = null
}
