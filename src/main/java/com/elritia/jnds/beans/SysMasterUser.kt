/*
 * Describes an expert user record parsed from JSON. It covers identity, ID card images with their
 * codes, URLs, sizes and formats, a logo, certificates and profile text. Unknown keys are ignored,
 * and every property is read-only from Kotlin and starts as null or 0. Nested values such as
 * sysUser stay as raw strings rather than objects.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 专家信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
class SysMasterUser {
    val auditStatus: String? = null
    val bizCode: String? = null
    val bizStatus: String? = null
    val cardNo: String? = null
    val cerList: String? = null
    val certificateCode: String? = null
    val certificateList: String? = null
    val comment: String? = null
    val company: String? = null
    val createBy: String? = null
    val createTime: String? = null
    val encode: String? = null
    val ext: String? = null
    /**
     * id is an Int here, unlike the String id in the live room record, so a missing id reads as 0.
     */
    val id: Int = 0
    /**
     * Image metadata such as sizes is kept as text, not numbers.
     */
    val idCardBackImgFileFormat: String? = null
    val idCardBackImgSize: String? = null
    val idCardBackImgUrl: String? = null
    val idCardImgACode: String? = null
    val idCardImgAObj: String? = null
    val idCardImgAUrl: String? = null
    val idCardImgBCode: String? = null
    val idCardImgBObj: String? = null
    val idCardImgBUrl: String? = null
    val idCardImgFileFormat: String? = null
    val idCardImgSize: String? = null
    val idCardImgUrl: String? = null
    val industry: String? = null
    val industryName: String? = null
    val jobTitle: String? = null
    val lastUpdateBy: String? = null
    val logoImgFileFormat: String? = null
    val logoImgFileSize: String? = null
    val logoImgUrl: String? = null
    val nickName: String? = null
    val orderNo: String? = null
    val phone: String? = null
    val position: String? = null
    val realName: String? = null
    val size: String? = null
    val sysUser: String? = null
    val sysUserAdmin: String? = null
    val updateTime: String? = null
    val url: String? = null
    val userEmail: String? = null
    val userExpertPicObj: String? = null
    val userExpertPicUrl: String? = null
    val userId: String? = null
    val userIntro: String? = null
    val userName: String? = null
}
