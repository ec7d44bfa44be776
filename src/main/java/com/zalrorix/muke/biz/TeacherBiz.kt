/*
 * Posts one study-hour record for the current user, including links to a classroom recording and
 * screenshot and the popup time, to the saveStudyHour endpoint, and maps the reply to AnyResult.
 * The HTTP call sits outside the try block, so errors it raises reach the caller; a reply that
 * can't be parsed gives null.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.databind.ObjectMapper

object TeacherBiz {

    /**
     * 上传学时
     * @param recordVideoUrl  课堂录像地址
     * @param recordImgUrl 课堂截图地址
     * @param classCode   班级分类码
     * @param courseCode  课程大纲码
     * @param resCode   课程资源码
     * @param packageCode  课程包码
     * @param popUpsTime  验证码弹窗时间
     */
    fun saveStudyHour(recordVideoUrl: String, recordImgUrl: String, classCode: String, courseCode: String,
                      resCode: String, packageCode: String, popUpsTime: Int): AnyResult? {
        val url = "${Global.serverV1}saveStudyHour"
        val paramMap = HashMap<String, Any?>()
        paramMap["recordVideoUrl"] = recordVideoUrl
        paramMap["recordImgUrl"] = recordImgUrl
        paramMap["userCode"] = InfoBiz.userBizCode
        paramMap["classCode"] = classCode
        paramMap["courseCode"] = courseCode
        paramMap["resCode"] = resCode
        paramMap["packageCode"] = packageCode
        paramMap["popUpsTime"] = popUpsTime
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            // The whole reply tree is mapped whatever its returnCode, so success has to be judged
            // from the returned AnyResult.
            return mapper.treeToValue(mapper.readTree(html), AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
