/*
 * Holds one exam question read from JSON: its options, correct answer and the student's answer,
 * with checks for whether the question was answered and answered correctly. Equality and hashing
 * use only questionsId, so in sets and maps two items with the same questionsId count as one,
 * whatever their other fields. The companion constants name the values of type.
 */
package com.zalrorix.muke.beans

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 考试题目
 * 例：{"questionsId":"12976","title":"豫余浙皖闽赣鄂湘粤桂川贵云，有（  ）个位于高海拔地区。","questionsOptionList":[{"optionName":"A","option":"一","isAnswer":"0"},{"optionName":"B","option":"二","isAnswer":"0"},{"optionName":"C","option":"三","isAnswer":"0"},{"optionName":"D","option":"四","isAnswer":"1"},{"optionName":"E","option":"五","isAnswer":"0"}],"studentAnswer":"","id":"2121971127095222272","type":1,"answer":"D","analysis":"豫为河南。高海拔地区需要注意施工质量等。","testIndex":0}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExamTestItem {
    /**
     * 题目id
     */
    var questionsId: String? = null
    /**
     * 题目内容
     */
    var title: String? = null
    /**
     * 该题型的选项列表
     */
    var questionsOptionList: List<QuestionsOptionItem>? = null
    /**
     * 学生答案
     */
    var studentAnswer: String? = null
    /**
     * 题目id
     */
    var id: String? = null
    /**
     * 题目类型（1单选、2多选、3判断、4填空、5问答）
     */
    var type: Int = 0
    /**
     * 题目正确答案
     */
    @JsonProperty("answer")
    var answer: String? = null
    /**
     * 题目解析
     */
    @JsonProperty("analysis")
    var analysis: String? = null
    /**
     * 当前显示的题目
     */
    var testIndex: Int = 0

    /**
     * 学生答案是否正确
     */
    fun isAnswerTrue(): Boolean {
        // Both sides are trimmed before comparing, so " D" matches "D". When both answers are
        // null, the result is true.
        return studentAnswer?.trim() == answer?.trim()
    }

    /**
     * 是否答过题目了
     */
    fun hasAnswer(): Boolean {
        // TextUtils.isEmpty counts both null and "" as unanswered; an answer of only spaces counts
        // as answered.
        return !TextUtils.isEmpty(studentAnswer)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExamTestItem

        if (questionsId != other.questionsId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null questionsId hashes to 0, which agrees with equals treating two null ids as equal.
        return questionsId?.hashCode() ?: 0
    }

    companion object {
        /**
         * 注1：单选题
         */
        const val TYPE_DANXUAN = 1
        /**
         * 注2：多选题
         */
        const val TYPE_DUOXUAN = 2
        /**
         * 注3：判断题
         */
        const val TYPE_PANDUAN = 3
        /**
         * 注4：填空题
         */
        const val TYPE_TIANKONG = 4
        /**
         * 注5：问答题
         */
        const val TYPE_WENDA = 5
    }
}
