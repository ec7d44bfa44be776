/*
 * Wraps the backend's course-study endpoints as blocking request/response calls. Each method
 * builds a parameter map, usually tagged with the current user from InfoBiz.userBizCode, posts it
 * through HttpDataHelp.postBaseContent to a path under Global.serverV1, and parses the reply with
 * a fresh Jackson ObjectMapper into a bean or a single value. The post runs before each try block,
 * so only parsing and mapping failures are caught here; they are printed and turned into a null
 * result. Some methods accept the reply only when returnCode is "0", while others map it whatever
 * its code. onlineCourse also walks the returned course tree to label its nodes.
 */
package com.elritia.jnds.biz

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.elritia.jnds.base.Log
import com.elritia.jnds.base.toTime
import com.elritia.jnds.beans.AnyResult
import com.elritia.jnds.beans.ClassCourseDetail
import com.elritia.jnds.beans.ClassCourseInfoDetail
import com.elritia.jnds.beans.ClassCourseScoreItem
import com.elritia.jnds.beans.CourseItem
import com.elritia.jnds.beans.CourseTopicAnswerItem
import com.elritia.jnds.beans.CourseTopicItem
import com.elritia.jnds.beans.CourseWareItem
import com.elritia.jnds.beans.ThirdVerCodeBean
import com.elritia.jnds.utils.Global
import com.elritia.jnds.utils.HttpDataHelp

object ClassCourseBiz {

    /**
     * 获取最新课程列表
     */
    fun onlineCourse(classCode: String): ClassCourseDetail? {
        val urlPath = "${Global.serverV1}onlineCourse"
        val maps = hashMapOf<String, Any?>()
        maps["classCode"] = classCode
        maps["userCode"] = InfoBiz.userBizCode
        // A returnCode other than "0" falls through to the final null, just as a parse failure
        // does.
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if (returnCode == "0") {
                val classCourse = mapper.treeToValue(
                    jsonNode.get("returnData"), ClassCourseDetail::class.java
                )
                // setItemType returns the level of the deepest list it visits, with the top list
                // at 0, so adding one gives the number of tiers. Example: chapter → section →
                // video reaches level 2, so maxLevel is 3; chapter → video gives 2.
                val maxLevel = setItemType(classCourse.list, classCourse.videoAndExamList, 0)
                classCourse.maxLevel = maxLevel + 1
                // This overwrites the type of every top-level item, including top-level leaves
                // that setItemType had just marked 2. Deep trees of more than two tiers get 0 and
                // shallow ones get 1.
                if (classCourse.maxLevel > 2) {
                    classCourse.list?.forEach {
                        it.type = 0
                    }
                } else {
                    classCourse.list?.forEach {
                        it.type = 1
                    }
                }
                classCourse.Log("maxLevel = ${classCourse.maxLevel}")
                return classCourse
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 递归标记节点类型与层级，收集视频和考试节点，返回最深层级
     */
    private fun setItemType(
        list: List<CourseItem>?, videoList: ArrayList<CourseItem>, level: Int
    ): Int {
        var childLevel = level
        list?.forEachIndexed { index, action ->
            if (action.children.isNullOrEmpty()) {
                action.type = 2
                // Leaves of any other resType still get type 2 but are not collected.
                if (arrayOf("TYPE_VIDEO", "TYPE_EXAM").contains(action.resType)) {
                    videoList.add(action)
                }
            } else {
                // A sibling's deeper subtree raises childLevel, but a shallower one cannot lower
                // it.
                childLevel = maxOf(setItemType(action.children, videoList, level + 1), childLevel)
            }
            action.childIndex = index
            action.level = level
        }
        return childLevel
    }

    /**
     * 获取最新课件内容
     */
    fun onlineCourseWare(classCode: String): List<CourseWareItem>? {
        val urlPath = "${Global.serverV1}onlineCourseWare"
        val maps = hashMapOf<String, Any?>()
        maps["bizCode"] = classCode
        maps["userCode"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if (returnCode == "0") {
                // If the data field is absent, get returns null and the next call throws; the
                // exception is caught, so the method returns null. An empty array yields an empty
                // list instead.
                val courseList: JsonNode = jsonNode.get("returnData").get("data")
                return courseList.map {
                    return@map mapper.treeToValue(
                        it, CourseWareItem::class.java
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取预置题库
     */
    fun selTopicQuestionForZhengzhou(classCode: String): CourseTopicItem? {
        val urlPath = "${Global.serverV1}studyData/selTopicQuestionForZhengzhou"
        val maps = hashMapOf<String, Any?>()
        maps["classCode"] = classCode
        maps["userId"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if (returnCode == "0") {
                // Only the first question in the data array is returned, and any others are
                // ignored.
                val data = jsonNode.get("returnData").get("data")[0]
                return mapper.treeToValue(
                    data, CourseTopicItem::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 提交预置题库
     */
    fun insertTopicQuestion(
        classCode: String,
        record: CourseItem,
        question: CourseTopicItem,
        answer: CourseTopicAnswerItem,
        popUpsTime: Int,
    ): AnyResult? {
        val urlPath = "${Global.serverV1}studyData/insertTopicQuestion"
        val maps = hashMapOf<String, Any?>()
        maps["classCode"] = classCode
        maps["userId"] = InfoBiz.userBizCode
        // The parent node's code is sent as the course code, and the node's own bizCode is sent as
        // resId.
        maps["courseCode"] = record.parentCode
        maps["questionId"] = question.questionId
        maps["resId"] = record.bizCode
        maps["resName"] = record.title
        maps["questionName"] = question.question
        maps["questionContent"] = question.questionContent
        maps["standardAnswer"] = question.standardAnswer
        maps["studentAnswer"] = answer.option
        maps["popUpsTime"] = popUpsTime
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            val returnCode = jsonNode?.get("returnCode")?.asText()
            if (returnCode == "0") {
                // The whole reply is mapped, not just returnData. When returnCode is not "0", the
                // result is null even if the server sent a message.
                return mapper.treeToValue(
                    jsonNode, AnyResult::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取当前课程信息
     */
    fun myOrgInfo(classCode: String): ClassCourseInfoDetail? {
        val urlPath = "${Global.serverV1}myOrgInfo"
        val maps = hashMapOf<String, Any?>()
        maps["classCode"] = classCode
        maps["studentCode"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            // No returnCode check here: returnData is mapped as it is. A reply that lacks it ends
            // in the catch block, and the method returns null.
            return mapper.treeToValue(
                jsonNode.get("returnData"), ClassCourseInfoDetail::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 开始挂机学习
     */
    fun guaJi(classCode: String): AnyResult? {
        val urlPath = "${Global.serverV1}liveGuaJi/guaJi"
        val maps = hashMapOf<String, Any?>()
        // The sign time is the device clock, formatted as local date and 24-hour time to the
        // second; it is not the server's time.
        maps["signTime"] = System.currentTimeMillis().toTime("yyyy-MM-dd HH:mm:ss")
        maps["classCode"] = classCode
        maps["userId"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            // The full reply is returned whatever its returnCode, so callers must read the outcome
            // from the AnyResult.
            return mapper.treeToValue(
                jsonNode, AnyResult::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取当前课程的防挂机类型
     */
    fun attendenceType(classCode: String): Int? {
        val urlPath = "${Global.serverV1}limitHours/selIntervalTime"
        val maps = hashMapOf<String, Any?>()
        maps["classCode"] = classCode
        maps["userCode"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            // asInt(-1) gives -1 when antiHookSite is present but null or not a number. If the
            // field or returnData is missing, the call throws and the method returns null, so -1
            // and null are separate cases.
            return jsonNode.get("returnData").get("antiHookSite").asInt(-1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取所有参评人员名单
     */
    fun selAssessList(resCode: String): List<ClassCourseScoreItem>? {
        val urlPath = "${Global.serverV1}score/selAssessList"
        val maps = hashMapOf<String, Any?>()
        maps["resCode"] = resCode
        // Only the first page of at most 1000 entries is requested, and no further pages are
        // fetched.
        maps["pageNo"] = 1
        maps["pageSize"] = 1000
        maps["userCode"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            val courseList: JsonNode = jsonNode.get("returnData").get("data").get("list")
            return courseList.map {
                return@map mapper.treeToValue(
                    it, ClassCourseScoreItem::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /** 获取第三方视频原始地址
     * @param videoUrl String 原始视频地址
     * @return String?
     */
    fun getKttxVideoUrl(videoUrl: String): String? {
        val urlPath = "${Global.serverV1}third/kttx/getVideoInfo"
        val maps = hashMapOf<String, Any?>()
        maps["videoUrl"] = videoUrl
        maps["userCode"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            // This endpoint's reply uses status and data at the top level, not returnCode and
            // returnData. If viewUrl_origin is missing, the get returns null and the method
            // returns null.
            if (jsonNode.get("status").asText() == "0") {
                return jsonNode.get("data").get("viewUrl_origin").asText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 提交评价信息
     */
    fun insertAssessInfo(
        classCode: String, resCode: String, resScore: String, assessContent: String,
    ): AnyResult? {
        val urlPath = "${Global.serverV1}score/insertAssessInfo"
        val maps = hashMapOf<String, Any?>()
        // The class code is sent under the key courseCode, and the score goes out as the string
        // the caller passed.
        maps["courseCode"] = classCode
        maps["resCode"] = resCode
        maps["resScore"] = resScore
        maps["assessContent"] = assessContent
        maps["userId"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            return mapper.treeToValue(
                jsonNode, AnyResult::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取当前服务器时间
     */
    fun getServerTime(): Long? {
        val urlPath = "${Global.serverV1}getSystemTime"
        val maps = hashMapOf<String, Any?>()
        // The only request that sends no parameters, not even the user code.
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            // asLong(0L) gives 0 when currTime is present but not numeric. A missing field makes
            // the method return null instead.
            return jsonNode.get("returnData").get("currTime").asLong(0L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 查询用户一个课程，学习时长是否已经超了
     * @return false 没有超，进行学习 true 超了进行打卡上传 null 获取不到该值，为异常情况
     */
    fun selLimitHours(classCode: String): Boolean? {
        val urlPath = "${Global.serverV1}limitHours/selLimitHours"
        val maps = hashMapOf<String, Any?>()
        maps["classCode"] = classCode
        maps["userCode"] = InfoBiz.userBizCode
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            // asBoolean() without a default yields false for values it cannot read as true, such
            // as text other than "true". An unreadable flag is therefore reported as "not
            // exceeded" rather than null.
            return jsonNode.get("returnData").get("isOutpacHours").asBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 刷卡上传
     * @param classCode String 班级ID
     * @param item CourseItem 课程节点
     * @param playTime Int 影音时间
     * @param studyTimeDiff Int 挂机实际时长，用于计算超时
     * @return AnyResult? 返回值
     */
    fun StudyHour(
        classCode: String, item: CourseItem, playTime: Int, studyTimeDiff: Int,
    ): AnyResult? {
        val urlPath = "${Global.serverV1}StudyHour"
        val maps = hashMapOf<String, Any?>()
        maps["packageCode"] = item.packageCode
        // An empty class code is sent as "-1", so the key is never blank.
        maps["classCode"] = classCode.ifEmpty { "-1" }
        maps["courseCode"] = item.courseCode
        maps["resCode"] = item.bizCode
        maps["playTime"] = playTime
        maps["studyTimeDiff"] = studyTimeDiff
        // progressTime always equals playTime, and the node's parentCode is sent as its section
        // code.
        maps["progressTime"] = playTime
        maps["sectionCode"] = item.parentCode
        maps["userCode"] = InfoBiz.userBizCode
        // Every upload sends isStudyFinish as "0".
        maps["isStudyFinish"] = "0"
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            return mapper.treeToValue(
                jsonNode, AnyResult::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 上传验证码
     * @param classCode String 班级编码
     * @param resCode String 节点编码
     * @param code String 验证码
     * @param popUpsTime Int 验证时间
     * @return ThirdVerCodeBean? 返回结果
     */
    fun submitVerCode(
        classCode: String,
        resCode: String,
        code: String,
        popUpsTime: Int,
    ): ThirdVerCodeBean? {
        val urlPath = "${Global.serverV1}liveTanChaung/TanChuang"
        val maps = hashMapOf<String, Any?>()
        maps["studentCode"] = InfoBiz.userBizCode
        maps["classCode"] = classCode
        maps["resCode"] = resCode
        maps["verifyCode"] = code
        maps["popUpsTime"] = popUpsTime
        val content = HttpDataHelp.postBaseContent(urlPath, maps)
        try {
            val mapper = ObjectMapper()
            val jsonNode = mapper.readTree(content)
            // Only returnData is mapped into the bean, with no returnCode check. A reply missing
            // returnData never produces a result built from the top-level fields.
            return mapper.treeToValue(
                jsonNode.get("returnData"), ThirdVerCodeBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
