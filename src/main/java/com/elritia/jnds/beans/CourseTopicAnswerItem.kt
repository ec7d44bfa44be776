/*
 * One answer option of a question, holding its label and text under explicit JSON names and
 * assignable only inside the class.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CourseTopicAnswerItem : Serializable {

    @JsonProperty("option")
    var option: String? = null       //选项序号
        private set

    @JsonProperty("content")
    var content: String? = null      //选项内容
        private set
}
