/*
 * Maps class info from JSON and derives endTime by parsing classEndDay with the pattern
 * "yyyy-MM-dd HH:mm:ss". The two string flags keep their "is"-prefixed JSON keys through explicit
 * accessor annotations, since a String getter named isX would otherwise not bind by that name.
 */
package com.zalrorix.muke.beans

import com.zalrorix.muke.base.toDate
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 课程班级信息 Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CourseClassInfo : Serializable {
    var bizCode: String? = null
        private set

    //城市
    var city: String? = null
        private set

    var classEndDay: String? = null
        private set

    //创建时间
    var createTime: Long = 0
        private set

    var id: Int = 0
        private set

    //是否视频静音
    @get:JsonProperty("isVideoSilence")
    @set:JsonProperty("isVideoSilence")
    var isVideoSilence: String? = null
        private set

    //学习限制时间
    @get:JsonProperty("studyLimitTime")
    @set:JsonProperty("studyLimitTime")
    var studyLimitTime: String? = null
        private set

    //用户编号
    var userCode: String? = null
        private set

    //课程结束时间，无法解析时为 -1
    val endTime: Long
        get() {
            // -1 covers both a missing classEndDay and one that toDate cannot turn into a value.
            if (classEndDay != null) {
                val end = (classEndDay!!).toDate("yyyy-MM-dd HH:mm:ss")
                if (end != null) {
                    return end
                }
            }
            return -1
        }
}
