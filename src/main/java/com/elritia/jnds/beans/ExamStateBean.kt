/*
 * Exam attempt state read from JSON: answered, correct and total question counts, grade, score,
 * times, ids and status. Any code can read these properties, but only this class can assign them.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class ExamStateBean : Serializable {

    var answerNum = 0
        private set

    var correctNum = 0
        private set

    var grade = 0
        private set

    var historyId: String? = null
        private set

    /**
     * The isQualified and qualified JSON keys fill two separate ints, and neither is copied into
     * the other.
     */
    @JsonProperty("isQualified")
    var isQualified = 0
        private set

    var name: String? = null
        private set

    @JsonProperty("qualified")
    var qualified = 0
        private set

    var questionsNum = 0   // 总题数
        private set

    var score = 0
        private set

    /**
     * 开始时间
     */
    var startTime: String? = null
        private set
    var submitTime: String? = null
        private set
    var testId: String? = null
        private set
    var testStatus = 0
        private set
}
