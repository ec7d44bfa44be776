/*
 * A JSON-mapped expert profile whose properties Kotlin code can only read. Unknown JSON keys are
 * ignored. It implements Serializable, so a whole instance can go through Java serialization.
 * Counts such as followCount and sort are held as strings, so numeric use needs parsing first.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class ExpertInfo : Serializable {
    /**
     * 圈子id
     */
    val circleId: String? = null

    /**
     * 备注
     */
    val comment: String? = null

    val createBy: String? = null
    val createTime: String? = null

    /**
     * 状态
     */
    val eStatus: String? = null

    /**
     * 专家id
     */
    val expertId: Int = 0

    /**
     * 专家头像
     */
    val expertPic: String? = null

    /**
     * 粉丝数
     */
    val followCount: String? = null

    /**
     * 简介
     */
    val intro: String? = null


    val lastUpdateBy: String? = null
    val lastUpdateDate: String? = null

    /**
     * 职位
     */
    val position: String? = null

    /**
     * 真实姓名
     */
    val realName: String? = null

    /**
     * 排序
     */
    val sort: String? = null

    /**
     * This stays 0 when the key is absent, like expertId.
     */
    val uid: Int = 0

    /**
     * 用户名
     */
    val uname: String? = null
}
