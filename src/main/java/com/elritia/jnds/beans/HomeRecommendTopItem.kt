/*
 * Serializable Jackson-bound record for one recommended course on the home page, with no
 * behaviour. Its snake_case fields match underscored JSON keys directly, while courseName,
 * coursePoster, stuCount, classHour, categoryName and courseCode use camelCase keys.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 推荐课程
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HomeRecommendTopItem : Serializable{

    var id: Int = 0
    var base_res_id: String? = null
    var res_type: String? = null
    var order_no: Int = 0
    var recommend_channel: String? = null
    var biz_code: String? = null
    var recommend_column: String? = null
    var recommend_title: String? = null
    var recommend_status: Int = 0
    var poster_img_url: String? = null
    var poster_app_img_url: String? = null
    var app_outer_chain_url: String? = null
    var pc_outer_chain_url: String? = null
    var courseName: String? = null
    var coursePoster: String? = null
    var stuCount: Int = 0
    var classHour: Double = 0.toDouble()
    var create_by: String? = null
    var create_time: String? = null
    var update_time: String? = null
    var last_update_by: String? = null
    var is_delete: Int = 0
    var categoryName: String? = null
    var courseCode: String? = null
    var poster_file_id: String? = null
    var poster_app_file_id: String? = null
    var isClassic: Int = 0
}
