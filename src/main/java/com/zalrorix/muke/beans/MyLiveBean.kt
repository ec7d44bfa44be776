/*
 * Carries nine nullable strings read from JSON. It shares the room, time, status, title and video
 * keys with LivePlanBean but has cover and name where that class has poster and class fields.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class MyLiveBean : Serializable {
    var cover: String? = null
    var name: String? = null
    var orgName: String? = null
    var roomCode: String? = null
    var startTime: String? = null
    var endTime: String? = null
    // 0待开始1直播中2已结束
    var status: String? = null
    var title: String? = null
    var video: String? = null
}
