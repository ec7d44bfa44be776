/*
 * Holds a student's profile as read from JSON, with unknown keys ignored. Every property has a
 * private setter, so other code can only read the values, while @field:JsonProperty puts each key
 * on the backing field for Jackson to fill.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class StudentInfoBean {

    /**
     * The annotation targets the field rather than the getter or setter, and the key matches the
     * property name. All eight properties follow this pattern and keep their value as a nullable
     * String, countSign included.
     */
    @field:JsonProperty("addrProvinceName")
            /**
             * 省
             */
    var addrProvinceName: String? = null
        private set
    @field:JsonProperty("auditRealnameStatus")
            /**
             * 实名认证
             */
    var auditRealnameStatus: String? = null
        private set

    @field:JsonProperty("userName")
            /**
             * 姓名
             */
    var userName: String? = null
        private set

    @field:JsonProperty("nickName")
            /**
             * 昵称
             */
    var nickName: String? = null
        private set

    @field:JsonProperty("userIconUrl")
            /**
             * 头像
             */
    var userIconUrl: String? = null
        private set

    @field:JsonProperty("userCode")
            /**
             * 学生code
             */
    var userCode: String? = null
        private set


    @field:JsonProperty("ercunPhotosUrl")
            /**
             * 二寸半身照
             */
    var ercunPhotosUrl: String? = null
        private set


    @field:JsonProperty("countSign")
            /**
             *消息数
             */
    var countSign: String? = null
        private set
}
