/*
 * Maps one online question record from JSON, keeping creation time, question text and reply as
 * nullable strings.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 在线提问记录详情 Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseQuestionItem : Serializable {
    //创建时间
    var createTime: String? = null
        private set

    //问题内容
    var questionTitle: String? = null
        private set

    //问题回复
    var question_answer: String? = null
        private set
}
