/*
 * Mutable data holder for an institution's profile. Jackson fills it from JSON through the
 * no-argument constructor and property setters. Because ignoreUnknown is true, extra JSON keys are
 * skipped instead of failing the parse. Every field is a nullable String except id and
 * teachersNumber, which are Int and stay 0 when their key is absent. Nothing here validates or
 * links fields to each other, so callers must null-check each value they read.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class DepartInfo {
    /**
     * 机构缩略名称
     */
    var agentAbbreviated: String? = null

    /**
     * This is one of three independent strings for the back-side image, next to agentBackImgObj
     * and agentBackImgUrl. Any one of them may be set without the others.
     */
    var agentBackImg: String? = null

    /**
     * 机构法人证明照片（反面）
     */
    var agentBackImgObj: String? = null

    /**
     * 机构法人证明照片（反面）链接
     */
    var agentBackImgUrl: String? = null

    /**
     * 机构编码
     */
    var agentCode: String? = null

    /**
     * 机构邮箱
     */
    var agentEmail: String? = null

    /**
     * 机构名称
     */
    var agentName: String? = null

    /**
     * 机构法人证明照片(正面)
     */
    var agentPositiveImg: String? = null

    /**
     * 机构法人证明照片(正面)
     */
    var agentPositiveImgObj: String? = null

    /**
     * 机构法人证明照片(正面)链接
     */
    var agentPositiveImgUrl: String? = null

    /**
     * 审核状态
     */
    var auditStatus: String? = null

    /**
     * These business fields are plain text with no checks, so they can be null or empty.
     */
    var bizCode: String? = null

    var bizDesc: String? = null

    /**
     * 营业执照
     */
    var businessLicense: String? = null

    /**
     * 营业执照
     */
    var businessLicenseObj: String? = null

    /**
     * 营业执照-链接
     */
    var businessLicenseUrl: String? = null

    /**
     * 证明文件照片
     */
    var certificateAuthorization: String? = null

    /**
     * 证明文件照片
     */
    var certificateAuthorizationObj: String? = null

    /**
     * 证明文件照片-链接
     */
    var certificateAuthorizationUrl: String? = null

    var createBy: String? = null
    /**
     * Timestamps are kept as raw text and are not parsed into dates here.
     */
    var createTime: String? = null
    /**
     * This defaults to 0, so a missing id cannot be told apart from an explicit 0; teachersNumber
     * behaves the same way.
     */
    var id: Int = 0
    var lastUpdateBy: String? = null

    /**
     * 法人名字
     */
    var master: String? = null

    /**
     * 联系人
     */
    var nickName: String? = null

    /**
     * 机构地址
     */
    var orgAddress: String? = null

    /**
     * 所在区域
     */
    var orgArea: String? = null

    /**
     * 机构简介
     */
    var orgIntroduce: String? = null

    /**
     * 机构头像
     */
    var orgLogoImg: String? = null

    /**
     * 机构头像
     */
    var orgLogoImgObj: String? = null

    /**
     * 机构头像链接
     */
    var orgLogoImgUrl: String? = null

    /**
     * 联系方式
     */
    var phone: String? = null

    /**
     * 办学许可证编号
     */
    var schoolPermitCode: String? = null

    /**
     * 办学许可证照片
     */
    var schoolPermitImg: String? = null

    /**
     * 办学许可证照片
     */
    var schoolPermitImgObj: String? = null

    /**
     * 办学许可证照片——链接
     */
    var schoolPermitImgUrl: String? = null

    /**
     * 纳税人识别号
     */
    var taxpayerDistinguish: String? = null

    /**
     * 老师数量
     */
    var teachersNumber: Int = 0

    /**
     * 培训范围
     */
    var trainRange: String? = null

    var updateTime: String? = null

    /**
     * 用户id
     */
    var userId: String? = null
}
