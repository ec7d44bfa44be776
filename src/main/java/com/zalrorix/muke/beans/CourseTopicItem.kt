/*
 * Maps one test question from JSON. It holds the question text, its answer options as
 * CourseTopicAnswerItem entries, the question id and the standard answer. Each field binds to the
 * JSON key of the same name, and unknown keys are ignored.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 测试题信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CourseTopicItem : Serializable {
    //问题
    @get:JsonProperty("question")
    @set:JsonProperty("question")
    var question: String? = null
        private set

    @get:JsonProperty("questionContent")
    @set:JsonProperty("questionContent")
    var questionContent: List<CourseTopicAnswerItem>? = null
        private set

    @get:JsonProperty("questionId")
    @set:JsonProperty("questionId")
    var questionId: String? = null
        private set

    /**
     * Kept as a nullable string; it is not checked here against any option value.
     */
    @get:JsonProperty("standardAnswer")
    @set:JsonProperty("standardAnswer")
    var standardAnswer: String? = null
        private set
}
