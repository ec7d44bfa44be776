package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The JsonProperty annotations fix the JSON names "isQualified" and "qualified" for isQualified
 * and qualifiedState, independent of Kotlin's property naming (isQualified's setter is setQualified).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExamStateBean : Serializable {
    /**
     * 考试状态，0-未考试，1-考试未结束，2-考试结束
     */
    var testStatus: Int = 0
    /**
     * 起止时间
     */
    var startTime: String? = null
    /**
     * 考试试卷
     */
    var historyId: String? = null
    /**
     * 该考试是否及格
     */
    @field:JsonProperty("isQualified")
    @set:JsonProperty("isQualified")
    var isQualified: Int =
        0
    /**
     * 正确题数
     */
    var correctNum: Int = 0
    /**
     * 是否该通过该考试，2，3，4，5代表不能通过的次数
     */
    @field:JsonProperty("qualified")
    var qualifiedState: Int = 0
    /**
     * 该考试试卷名称
     */
    var name: String? = null
    /**
     * 考试题目数量
     */
    var questionsNum: Int = 0
    var score: Int = 0
}
