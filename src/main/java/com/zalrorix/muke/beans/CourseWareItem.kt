/*
 * Maps one courseware resource from JSON: name, type and address. They bind to the keys res_name,
 * type and url and stay null when absent.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseWareItem : Serializable {

    //名称
    @get:JsonProperty("res_name")
    @set:JsonProperty("res_name")
    var res_name: String? = null
        private set

    //类型
    @get:JsonProperty("type")
    @set:JsonProperty("type")
    var type: String? = null
        private set

    //地址
    @get:JsonProperty("url")
    @set:JsonProperty("url")
    var url: String? = null
        private set

}
