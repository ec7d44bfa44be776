/*
 * Organization summary read by Jackson; the snake_case names match the JSON keys directly, while
 * classNum and studentNum use camelCase.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 亿智在线的机构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SYOrginationBean {
    /**
     * org_logo_img_url : null
     * biz_code : 14
     * teachers_number : null
     * train_range : null
     * classNum : 1
     * org_introduce : null
     * studentNum : 3
     */
    var org_logo_img_url: String? = null
    var biz_code: String? = null
    var org_address: String? = null
    var agent_abbreviated: String? = null
    var nick_name: String? = null
    /**
     * Any? takes null or any JSON type; the counts below default to 0.
     */
    var teachers_number: Any? = null
    var train_range: Any? = null
    var classNum = 0
    var org_introduce: Any? = null
    var studentNum = 0
}
