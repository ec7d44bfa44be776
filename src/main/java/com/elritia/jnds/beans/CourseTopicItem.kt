/*
 * A question read from JSON, with its id, text, option list and standard answer; other code can
 * read these, but only the class itself can assign them.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseTopicItem : Serializable {
    @JsonProperty("questionId")
    var questionId: String? = null          //题目id
        private set

    @JsonProperty("question")
    var question: String? = null            //题目
        private set

    /**
     * Stays null, not empty, when the JSON omits options.
     */
    @JsonProperty("questionContent")
    var questionContent: MutableList<CourseTopicAnswerItem>? = null          //题目选项
        private set

    @JsonProperty("standardAnswer")
    var standardAnswer: String? = null            //题目答案
        private set
}
