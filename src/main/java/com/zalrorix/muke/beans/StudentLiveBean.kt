/*
 * Holds one student-facing live session with its class details, read from JSON with unknown keys
 * skipped. It is Serializable, and every property has a private setter, so other code can only
 * read it.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class StudentLiveBean : Serializable {

    var roomCode: String? = null
        private set

    /**
     * startDay and classStartDay are separate keys, and both stay raw strings with no date
     * parsing.
     */
    var startDay: String? = null
        private set

    var classCode: String? = null
        private set
    //0待开始1直播中2已结束
    var liveStatus: String? = null
        private set

    //直播名称
    var liveName: String? = null
        private set

    var createTime: String? = null
        private set

    //结束时间
    var classEndDay: String? = null
        private set

    var liveCover: String? = null
        private set

    var orgName: String? = null
        private set

    var className: String? = null
        private set

    var classStartDay: String? = null
        private set

    var classCover: String? = null
        private set
}
