/*
 * Jackson-bound course count for an area and category, with breakdowns by industry and by city
 * that both deserialize into HomeCourseCTypeBean.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HomeCourseGTypeBean {
    /**
     * areaCode : 110000
     * areaName : 北京市
     * courseCount : 1
     * res_type : 02
     * biz_code : 04
     * category_name : 重点工作
     * industryList : [{"areaCode":"110000","areaName":"北京市","industryId":1000,"industryName":"工业产品制造服务","courseCount":1}]
     * cityList : [{"areaCode":"330000","areaName":"浙江省","cityId":1000,"cityName":"3300002","courseCount":1},{"areaCode":"310000","areaName":"上海市","cityId":1001,"cityName":"3100002","courseCount":1}]
     */
    var areaCode: String? = null
    var areaName: String? = null
    var courseCount = 0
    var res_type: String? = null
    var biz_code: String? = null
    var category_name: String? = null
    /**
     * The sample's industryId, industryName, cityId and cityName have no matching fields in
     * HomeCourseCTypeBean, so Jackson silently drops them because unknown keys are ignored.
     */
    var industryList: List<HomeCourseCTypeBean>? = null
    var cityList: ArrayList<HomeCourseCTypeBean>? = null

}
