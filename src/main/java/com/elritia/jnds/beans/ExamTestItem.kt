/*
 * Holds one exam question together with the student's answer, bound from JSON by Jackson with
 * unknown keys ignored. Its only behaviour is comparing the two answers and treating items with
 * the same questionsId as equal, so such items collapse into one in sets and map keys.
 */
package com.elritia.jnds.beans

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ExamTestItem {
    var id: String? = null                  // 考试Id
    var studentId: String? = null           // 学生Id
    var testId: Int = 0                     // 考试Id
    var paperId: String? = null             // 试卷Id
    @JsonProperty("answer")
    var answer: String? = null              // 正确答案
    var testIndex: Int = 0                  // 试题序号
    var isRecognition: Int = 0              //0 未识别  1识别
    var recognitionResult: Int = 0          //识别结果
    var type: Int = 0                      // 试题类型
    var typeName: String? = null            // 类型名称
    var questionsId: String? = null         // 试题Id
    var studentAnswer: String? = null       // 学生选择的答案
    var orderNum: Int = 0                   // 试题排序
    var testHistoryId = 0
    @JsonProperty("analysis")
    var analysis: String? = null            // 试题解析
    var title: String? = null    // 试题题目
    var questionsOptionList: List<QuestionsOptionItem>? = null    // 试题选项集合
    /**
     * Both sides are trimmed before comparing. If both answers are null the result is true; a null
     * on only one side gives false.
     */
    fun isAnswerTrue(): Boolean {
        return studentAnswer?.trim() == answer?.trim()
    }
    /**
     * True for any non-empty studentAnswer, including whitespace only, which isAnswerTrue would
     * trim away.
     */
    fun hasAnswer() = !TextUtils.isEmpty(studentAnswer)
    /**
     * Equality rests on questionsId alone, so items from different students or papers with the
     * same questionsId are equal, and so are two items whose questionsId is null; hashCode follows
     * the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ExamTestItem
        if (questionsId != other.questionsId) return false
        return true
    }

    override fun hashCode(): Int = questionsId?.hashCode() ?: 0

    companion object {
        const val TYPE_DANXUAN = 1 //单选题
        const val TYPE_DUOXUAN = 2 //多选题
        const val TYPE_PANDUAN = 3 //判断题
        const val TYPE_TIANKONG = 4 //填空题
        const val TYPE_WENDA = 5 //问答题
    }
}
