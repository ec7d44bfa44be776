/*
 * Maps third-party login data from JSON; only bizCode is kept.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 第三方登录信息 Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ThirdVerCodeBean : Serializable {
    var bizCode: String? = null
}
