/*
 * Carries a student's profile fields read from JSON, such as names, phone numbers, region names
 * and audit states. Unknown keys are ignored, and the read-only properties stay null or 0 when a
 * key is absent.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class StudentInfoBean {
    val addrCityName: String? = null
    val addrProvinceName: String? = null
    /**
     * Int fields start at 0, so an absent key reads as 0.
     */
    val archivesCardholders: Int = 0
    val auditRealnameStatus: String? = null
    val auditStatus: String? = null
    val cardCode: String? = null
    val countSign: String? = null
    val ercunPhotosUrl: String? = null
    val isCertification: Int = 0
    val nickName: String? = null
    val userCode: String? = null
    val userIconUrl: String? = null
    val userMobile: String? = null
    val userName: String? = null
    val userPhone: String? = null

}
