/*
 * Holds a face comparison result and turns its code, score and liveness into a pass flag or one
 * message, using the two thresholds of 70 in the companion object.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class FaceResult {
    companion object{
        /**
        人脸得分超过该值为人脸识别成功
         */
        const val SUCCESS_SCORE : Int = 70

        /**
        活体检测得分，超过该值为有效真人
         */
        const val SUCCESS_FACE_LIVENESS : Int = 70
    }


    var score = 0 // 人脸得分
    var liveness = 0   // 活体检测
    var errorCode: String? = null
    var errorMsg: String? = null

    /**
     * A null errorCode fails here, and so does score 70 with liveness 69.
     */
    fun success():Boolean = (errorCode == "0" && score >= SUCCESS_SCORE && liveness >= SUCCESS_FACE_LIVENESS)

    fun getErrorMessage():String{
        var errorString = ""
        // Checks run in order, so only the first failing reason is reported: code "0", score 65
        // and liveness 40 give the low-score message.
        if (errorCode != "0"){
            errorString = "人脸对比失败（错误码：" +errorCode+ "  错误内容：" +errorMsg+"）"
        } else if (score < SUCCESS_SCORE){
            errorString = "人脸对比得分过低："+score+"分，请重试！"
        } else if (liveness < SUCCESS_FACE_LIVENESS){
            errorString = "活体检测不通过："+liveness+"分，请重试！"
        } else {
            errorString = "人脸对比失败（错误码：" +errorCode+ "  错误内容：" +errorMsg+"）"
        }
        return errorString
    }
}
