/*
 * Generic response envelope holding a code, a message and a typed payload. success() is true only
 * when the code is exactly the string "0", so a null code counts as failure.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * App接口返回的公共部分
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseResult<T> {
    var returnCode: String? = null// 0 成功
    // 成功或失败的原因描述
    var returnMsg: String? = null
    var returnData: T? = null


    /**
     * @return 是否成功
     */
    fun success(): Boolean = "0" == returnCode
}
