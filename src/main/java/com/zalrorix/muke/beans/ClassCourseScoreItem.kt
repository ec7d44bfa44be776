/*
 * Maps one course rating record from JSON. Average and score default to 0 when absent, and the
 * other fields stay null.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 课程评分记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseScoreItem : Serializable {

    //平均分
    var avgScore: Int = 0
        private set

    //评论
    var content: String? = null
        private set

    //评论时间
    var createTime: String? = null
        private set

    //成绩
    var score: Int = 0
        private set

    //用户名
    var userName: String? = null
        private set

}
