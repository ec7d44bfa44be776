/*
 * Carries an activity's start and end times as strings and tells whether the device's current time
 * lies within that window.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.zalrorix.muke.base.toDate
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class FujianLearnTimeInfo : Serializable {

    @JsonProperty("activityEndTime")
    var activityEndTime: String? = null

    @JsonProperty("activityStartTime")
    var activityStartTime: String? = null

    /**
     * 当前时间是否在 activityStartTime 与 activityEndTime 之间（含两端）；
     * 任一时间缺失或无法解析时返回 false
     */
    fun isDisableLearn(): Boolean {

        val start = activityStartTime?.toDate() ?: return false
        val end = activityEndTime?.toDate() ?: return false

        // The clock is read once, so both bounds are checked against the same instant.
        val now = System.currentTimeMillis()
        return start <= now
                && now <= end

    }

}
