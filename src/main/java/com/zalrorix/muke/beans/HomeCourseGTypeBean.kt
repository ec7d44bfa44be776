/*
 * Maps a course category group from JSON, with nested lists of HomeCourseCTypeBean entries.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCourseGTypeBean {
    var areaCode: String? = null
        private set
    var areaName: String? = null
        private set
    var biz_code: String? = null
        private set
    var category_name: String? = null
        private set
    /**
     * Unlike the fields above, res_type and cityList have public setters and can be changed after
     * parsing.
     */
    var res_type: String? = null
    var cityList: ArrayList<HomeCourseCTypeBean>? = null
    var industryList: List<HomeCourseCTypeBean>? = null
        private set

}
