/*
 * Response wrapper holding a FujianLearnToken that treats code 500135 as success, besides what the
 * base class accepts.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class FJCourseTokenBase : FJBaseBean<FujianLearnToken>() {

    override fun success(): Boolean {
        if (code == "500135"){
            return true
        }
        return super.success()
    }

}
