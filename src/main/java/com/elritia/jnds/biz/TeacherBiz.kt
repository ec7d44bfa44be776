/*
 * Posts study-session and study-hour records. startStudy and submitRecordVideoUrl go to
 * Global.serverAttendance, and saveStudyHour goes to Global.serverV1. Each method posts its map
 * with the blocking HttpDataHelp.postBaseContent and maps the whole reply envelope to an
 * AnyResult. It returns null only when parsing fails and does not check returnCode. No call order
 * between the three methods is enforced here.
 */
package com.elritia.jnds.biz

import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

/**
 * 教师端接口
 */
object TeacherBiz {

    /**
     * 开始学习
     */
    fun startStudy(
        studyPlatformCode: String,
        resCode: String,
        studentUserCode: String,
        sectionCode: String,
        classCode: String,
        courseCode: String
    ): AnyResult? {
        val url = Global.serverAttendance + "startStudy"
        // The map allows null values, though every value put in here is a non-null parameter.
        val map = HashMap<Any, Any?>()
        map["studyPlatformCode"] = studyPlatformCode
        map["resCode"] = resCode
        map["studentUserCode"] = studentUserCode
        map["sectionCode"] = sectionCode
        map["classCode"] = classCode
        map["courseCode"] = courseCode
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        // Exceptions from postBaseContent are raised before this try block, so they reach the
        // caller instead of becoming null.
        try {
            // 获取解析数据
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(data)
            // An AnyResult comes back even when the server reports an error code, so the caller
            // must check returnCode.
            return objectMapper.treeToValue(jsonNode, AnyResult::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }

    /**
     * 提交学习视频
     * @param recordVideoUrl 视频地址
     * @param userCode 登录后的用户code
     * @param classCode 班级code
     * @param courseCode 课程code
     * @param resCode 课件code
     * @param packageCode 课表code
     * @param studyPlatformCode 学习平台code
     */
    fun submitRecordVideoUrl(
        studyPlatformCode: String,
        recordVideoUrl: String,
        recordImgUrl: String,
        userCode: String,
        classCode: String,
        courseCode: String,
        resCode: String,
        packageCode: String
    ): AnyResult? {
        val url = Global.serverAttendance + "submitRecordVideoUrl"
        val map = HashMap<Any, Any?>()
        map["recordVideoUrl"] = recordVideoUrl
        map["recordImgUrl"] = recordImgUrl
        // The user code comes from the caller here, while saveStudyHour reads it from InfoBiz.
        map["userCode"] = userCode
        map["classCode"] = classCode
        map["courseCode"] = courseCode
        map["resCode"] = resCode
        map["packageCode"] = packageCode
        map["studyPlatformCode"] = studyPlatformCode
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        try {
            // 获取解析数据
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(data)
            return objectMapper.treeToValue(jsonNode, AnyResult::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }


    /**
     * 保存学时并提交学习视频
     * @param recordVideoUrl 视频地址
     * @param classCode 班级code
     * @param courseCode 课程code
     * @param resCode 课件code
     * @param packageCode 课表code
     */
    fun saveStudyHour(
        recordVideoUrl: String,
        recordImgUrl: String,
        classCode: String,
        courseCode: String,
        resCode: String,
        packageCode: String,
        popUpsTime: Int
    ): AnyResult? {
        // This endpoint lives under serverV1, not serverAttendance, unlike the other two methods
        // in this object.
        val url = Global.serverV1 + "saveStudyHour"
        val map = HashMap<Any, Any?>()
        map["recordVideoUrl"] = recordVideoUrl
        map["recordImgUrl"] = recordImgUrl
        // This is the logged-in user's bizCode, or "" if no user is stored. In that case the
        // request is still sent.
        map["userCode"] = InfoBiz.getUserBizCode()
        map["classCode"] = classCode
        map["courseCode"] = courseCode
        map["resCode"] = resCode
        map["packageCode"] = packageCode
        // popUpsTime is sent unchanged as an Int. It is the only numeric field in this request.
        map["popUpsTime"] = popUpsTime
        // 阻塞方式获取数据
        val data = HttpDataHelp.postBaseContent(url, map)
        try {
            // 获取解析数据
            val objectMapper = ObjectMapper()
            val jsonNode = objectMapper.readTree(data)
            return objectMapper.treeToValue(jsonNode, AnyResult::class.java)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return null
    }
}
