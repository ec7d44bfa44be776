/*
 * One rating entry for a class course, holding the user name, comment, time, score and average
 * score. Its setters are private.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseScoreItem : Serializable {
    var avgScore: Int = 0
        private set
    var content: String? = null
        private set
    var createTime: String? = null
        private set
    var score: Int = 0
        private set
    var userName: String? = null
        private set
}
