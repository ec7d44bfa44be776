/*
 * Maps one answer option of a test question from JSON: its option key and display content, both
 * nullable strings.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 测试题选项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CourseTopicAnswerItem : Serializable {
    @get:JsonProperty("content")
    @set:JsonProperty("content")
    var content: String? = null
        private set

    @get:JsonProperty("option")
    @set:JsonProperty("option")
    var option: String? = null
        private set
}
