/*
 * Holds one student of a class, as read by Jackson.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ClassStudentBean {
    var bizCode: String? = null
    /**
     * Exposed as a plain public field, without a getter or setter.
     */
    @JvmField
    var isAttendance = 0
    var nickName: String? = null
    var photosUrl: String? = null
    var userCode: String? = null

}
