/*
 * One option read from JSON. orderNum is a string, so ordering by it compares text and puts "10"
 * before "2".
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class QuestionsOptionItem : Serializable {
    var content: String? = null
    var orderNum: String? = null
    var isAnswer: Int = 0
}
