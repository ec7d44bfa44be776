/*
 * Holds a face-comparison response. It succeeds only when error_code is exactly "0" and score is
 * at least SUCCESS_SCORE, with a missing score counted as 0.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class FaceResult {
    // 错误码
    var error_code: String? = null
    // 错误提示
    var error_msg: String? = null
    //结果
    var score: Int? = null

    fun success() = error_code == "0" && (score ?: 0) >= SUCCESS_SCORE

    /**
     * 错误信息
     */
    val message:String?
        get() {
            // Mirrors success(): null comes back only when both checks pass.
            if(error_code != "0") return "对比错误！"
            if((score ?: 0) < SUCCESS_SCORE) {
                return "人脸对比得分：${score ?: 0}，请重试！"
            }
            return null
        }

    companion object {
        const val SUCCESS_SCORE = 70
    }



}
