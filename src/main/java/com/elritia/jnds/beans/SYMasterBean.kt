/*
 * Holds a master (导师) record read by Jackson, covering identity, introduction, certificate and
 * ID-card images, and audit status.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 导师Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SYMasterBean {
    /**
     * id : 1
     * certificateCode : 2
     * userIntro : 1
     * userExpertPic : 1
     * userExpertPicUrl : 1
     * bizStatus : 1
     * comment : 3
     * idCardImgACode : 1
     * idCardImgAUrl : 1
     * idCardImgBCode : 1
     * idCardImgBUrl : 1
     * certificateImgCode : 1
     * certificateImgUrl : 1
     * auditStatus : 1
     * createTime : 1533197771000
     * createBy : 2
     * updateTime : null
     * lastUpdateBy : null
     * position : 1234
     */
    var id = 0
    var bizCode: String? = null
    var userId: String? = null
    var nickName: String? = null
    var realName: String? = null
    var cardNo: String? = null
    var certificateCode: String? = null
    var userIntro: String? = null
    var userExpertPic: String? = null
    var userExpertPicUrl: String? = null
    var bizStatus = 0
    var comment: String? = null
    /**
     * ID-card images come as code and URL pairs, side A here and side B below, and each field may
     * be null on its own.
     */
    var idCardImgACode: String? = null
    var idCardImgAUrl: String? = null
    var idCardImgBCode: String? = null
    var idCardImgBUrl: String? = null
    var company: String? = null
    var certificateImgCode: String? = null
    var certificateImgUrl: String? = null
    var auditStatus: String? = null
    /**
     * Typed as text, so a numeric JSON timestamp like the sample one is read as its digits.
     */
    var createTime: String? = null
    var createBy: String? = null
    /**
     * Any? lets these accept null or any JSON type without a binding error.
     */
    var updateTime: Any? = null
    var lastUpdateBy: Any? = null
    var position: String? = null

}
