/*
 * Holds one circle question, with its attached files and its answer, as read by Jackson. Java
 * serialization of it also needs ResStoreFiles and CircleAnswers to be serializable.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class DSQ_TWBean : Serializable {
    var auditStatus: String? = null
    var createBy: String? = null
    var createTime: String? = null
    var id: String? = null
    var isDelete: String? = null
    var lastUpdateBy: String? = null
    var questionsContent: String? = null
    var updateTime: String? = null
    var userCode: String? = null

    var questionsType: String? = null
    var circleCode //圈子Code
            : String? = null
    var circleName //圈子名称
            : String? = null
    var studentName: String? = null
    var studentIcon: String? = null
    var masterName: String? = null
    var masterIcon: String? = null
    var bizCode: String? = null
    var praiseCount //点赞数量
            = 0
    var praiseStatus //点赞状态
            : String? = null

    /**
     * 回答状态
     **/
    var questionsStatus = 0

    var resStoreFiles: List<ResStoreFiles>? = null
    var bizCircleAnswers: CircleAnswers? = null
}
