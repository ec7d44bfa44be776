/*
 * Jackson-bound course count for one area and category. HomeCourseGTypeBean reuses it for both its
 * industry and city lists.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCourseCTypeBean {
    /**
     * areaCode : 110000
     * areaName : 北京市
     * courseCount : 1
     * res_type : 02
     * biz_code : 04
     * category_name : 重点工作
     */
    var areaCode: String? = null
    var areaName: String? = null
    var courseCount = 0
    var res_type: String? = null
    var biz_code: String? = null
    var category_name: String? = null
    var work_name: String? = null
}
