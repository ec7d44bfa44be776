/*
 * Carries one entry's class, room, timing, media and status fields, read from JSON with unknown
 * keys skipped; every field is a nullable string.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class LivePlanBean : Serializable {
    var classCode: String? = null
    var className: String? = null
    // the day of the group it belongs to, set after loading
    var date: String? = null
    /**
     * Start and end times stay as the strings received; nothing here parses them or checks their
     * format.
     */
    var startTime: String? = null
    var endTime: String? = null
    var orgName: String? = null
    var poster: String? = null
    var roomCode: String? = null
    // 0待开始1直播中2已结束
    var status: String? = null
    var statusTitle: String? = null
    var title: String? = null
    var video: String? = null
}
