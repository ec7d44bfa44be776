/*
 * Maps a live ticket from JSON, accepting either the student or the teacher record key.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveTicketBean {
    /**
     * Either key in the input fills recordCode, and serialization writes it back as
     * studentRecordCode.
     */
    @JsonProperty("studentRecordCode")
    @JsonAlias("studentRecordCode","teacherRecordCode")
    var recordCode: String? = null
        private set

    var callTime: String? = null
        private set

}
