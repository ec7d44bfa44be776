/*
 * Wraps the server's online-class endpoints, with one method per request and no state of its own.
 * Each method builds a parameter map, usually adds the current user's code from
 * InfoBiz.userBizCode, posts it to a path under Global.serverV1 through
 * HttpDataHelp.postBaseContent, and reads the JSON reply with Jackson. The HTTP call sits outside
 * each try block, so errors it raises reach the caller. Parse errors and absent JSON nodes are
 * printed and turned into a null result. onlineCourse also runs the private setItemType over the
 * course tree to assign display types, depths and sibling indexes, and to gather video and exam
 * leaves.
 */
package com.zalrorix.muke.biz

import com.zalrorix.muke.base.Log
import com.zalrorix.muke.base.toTime
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.ClassCourseDetail
import com.zalrorix.muke.beans.ClassCourseInfoDetail
import com.zalrorix.muke.beans.ClassCourseQuestionItem
import com.zalrorix.muke.beans.ClassCourseScoreItem
import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.beans.CourseTopicAnswerItem
import com.zalrorix.muke.beans.CourseTopicItem
import com.zalrorix.muke.beans.CourseWareItem
import com.zalrorix.muke.beans.ThirdVerCodeBean
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.math.max

object ClassCourseBiz {
    /**
     * 在线学习-课程详情
     */
    fun onlineCourse(classCode: String): ClassCourseDetail? {
        // Only a returnCode of "0" produces a result; any other code, or a reply that can't be
        // read, returns null.
        val url = "${Global.serverV1}onlineCourse"
        val paramMap = HashMap<String, Any?>()
        paramMap["classCode"] = classCode
        paramMap["userCode"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val returnTree = mapper.readTree(html)
            val returnCode = returnTree["returnCode"]?.asText()
            if (returnCode == "0") {
                val result = mapper.treeToValue(returnTree["returnData"], ClassCourseDetail::class.java)
                // setItemType appends to result.videoAndExamList, so the deserialized detail must
                // already hold a non-null list there. Calling it twice on one result would add
                // every video and exam leaf again.
                result.maxLevel = setItemType(result.list, result.videoAndExamList, 0)
                // setItemType returns the deepest zero-based depth it reached, so adding one turns
                // it into a count of tree levels. For example, chapter → section → lesson returns
                // 2 and becomes 3, which takes the tree branch below; chapters with only leaf
                // lessons give 2 and a flat list gives 1.
                result.maxLevel = result.maxLevel + 1
                // Top-level chapters get the header type; top-level leaves keep type 2.
                if (result.maxLevel > 2) {
                    //树状结构
                    result.list?.forEach {
                        if (it.type != CourseItem.TYPE_DETAIL) it.type = CourseItem.TYPE_TOP
                    }
                } else {
                    //单列表结构
                    result.list?.forEach {
                        // Here the tree has at most two levels, so top nodes that have children
                        // are shown with the centre type instead of as headers.
                        if (it.type != CourseItem.TYPE_DETAIL) it.type = CourseItem.TYPE_CENTER
                    }
                }
                result.Log("maxLevel = ${result.maxLevel}")

                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 在线学习-课程大纲
     *
     */
    fun onlineCourseWare(classCode: String): List<CourseWareItem>? {
        // The class code is sent under the key "bizCode", not "classCode". Each element of
        // returnData.data is converted on its own. If returnData or data is absent, the chained
        // get yields null, the call fails inside the try, and the method returns null.
        val url = "${Global.serverV1}onlineCourseWare"
        val paramMap = HashMap<String, Any?>()
        paramMap["bizCode"] = classCode
        paramMap["userCode"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val returnTree = mapper.readTree(html)
            val returnCode = returnTree["returnCode"]?.asText()
            if (returnCode == "0") {
                val returnData_select = returnTree["returnData"]["data"]

                val data = returnData_select.map {
                    mapper.treeToValue(it, CourseWareItem::class.java)
                }
                return data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 郑州培训通
     * 获取主题活动
     */
    fun selTopicQuestionForZhengzhou(classCode: String): CourseTopicItem? {
        // Only the first element of returnData.data is converted; any later topic questions are
        // ignored.
        val url = "${Global.serverV1}studyData/selTopicQuestionForZhengzhou"
        val paramMap = HashMap<String, Any?>()
        paramMap["classCode"] = classCode
        paramMap["userId"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val returnTree = mapper.readTree(html)
            val returnCode = returnTree["returnCode"]?.asText()
            if (returnCode == "0") {
                val returnData_data = returnTree["returnData"]["data"]
                val data = mapper.treeToValue(returnData_data[0], CourseTopicItem::class.java)
                return data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 主题提问上传
     */
    fun insertTopicQuestion(classCode: String, record: CourseItem, question: CourseTopicItem, answer: CourseTopicAnswerItem, popUpsTime: Int): AnyResult? {
        // The reply to an answered topic question merges three sources: the course record
        // (parentCode becomes courseCode, bizCode becomes resId, title becomes resName), the
        // question's fields, and the chosen option. The whole reply tree, not only returnData, is
        // mapped to AnyResult, and only when returnCode is "0".
        val url = "${Global.serverV1}studyData/insertTopicQuestion"
        val paramMap = HashMap<String, Any?>()

        paramMap["classCode"] = classCode
        paramMap["userId"] = InfoBiz.userBizCode
        paramMap["courseCode"] = record.parentCode

        paramMap["questionId"] = question.questionId
        paramMap["resId"] = record.bizCode
        paramMap["resName"] = record.title
        paramMap["questionName"] = question.question
        paramMap["questionContent"] = question.questionContent
        paramMap["standardAnswer"] = question.standardAnswer

        paramMap["studentAnswer"] = answer.option
        paramMap["popUpsTime"] = popUpsTime
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val returnTree = mapper.readTree(html)
            val returnCode = returnTree["returnCode"]?.asText()
            if (returnCode == "0") {
                val data = mapper.treeToValue(returnTree, AnyResult::class.java)
                return data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 班级信息
     */
    fun myOrgInfo(classCode: String): ClassCourseInfoDetail? {
        // Unlike onlineCourse, this does not check returnCode; whatever sits under returnData is
        // mapped to ClassCourseInfoDetail.
        val url = "${Global.serverV1}myOrgInfo"
        val paramMap = HashMap<String, Any?>()
        paramMap["classCode"] = classCode
        paramMap["studentCode"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val returnTree = mapper.readTree(html)
            val returnData_select = returnTree["returnData"]
            return mapper.treeToValue(returnData_select, ClassCourseInfoDetail::class.java)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 上传挂机情况
     */
    fun guaJi(classCode: String): AnyResult? {
        val url = "${Global.serverV1}liveGuaJi/guaJi"
        val paramMap = HashMap<String, Any?>()
        // signTime comes from the device clock formatted as "yyyy-MM-dd HH:mm:ss", not from
        // getServerTime. The full reply becomes AnyResult whatever its returnCode, so the caller
        // has to judge success from that object.
        paramMap["signTime"] = System.currentTimeMillis().toTime("yyyy-MM-dd HH:mm:ss")
        paramMap["classCode"] = classCode
        paramMap["userId"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            return mapper.treeToValue(mapper.readTree(html), AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 查询防挂机类型(antiHookSite)，无值时返回 -1
     */
    fun attendenceType(classCode: String): Int? {
        // The -1 in asInt(-1) applies only when antiHookSite exists but can't be read as an int,
        // for example non-numeric text. If returnData or the field is absent, the chained get
        // yields null, the call fails, and the method returns null instead.
        val url = "${Global.serverV1}limitHours/selIntervalTime"
        val paramMap = HashMap<String, Any?>()
        paramMap["classCode"] = classCode
        paramMap["userCode"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            return ObjectMapper().readTree(html)["returnData"]["antiHookSite"].asInt(-1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     *课程评价列表
     */
    fun selAssessList(resCode: String): List<ClassCourseScoreItem>? {
        // Only page 1 is requested, with a page size of 1000, so at most that many evaluations
        // come back if the server honours the size. There is no returnCode check; the items are
        // read straight from returnData.data.list.
        val url = "${Global.serverV1}score/selAssessList"
        val paramMap = HashMap<String, Any?>()
        paramMap["resCode"] = resCode
        paramMap["pageNo"] = 1
        paramMap["pageSize"] = 1000
        paramMap["userCode"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val data = mapper.readTree(html)["returnData"]["data"]["list"].map {
                mapper.treeToValue(it, ClassCourseScoreItem::class.java)
            }
            return data
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     *在线学习-问答列表
     */
    fun selQuestionList(courseCode: String): List<ClassCourseQuestionItem>? {
        // The same single-page, 1000-item request as selAssessList, keyed by course and student
        // code and read from returnData.data.list.
        val url = "${Global.serverV1}score/selResQusAnswer"
        val paramMap = HashMap<String, Any?>()
        paramMap["courseCode"] = courseCode
        paramMap["studentCode"] = InfoBiz.userBizCode
        paramMap["pageNo"] = 1
        paramMap["pageSize"] = 1000
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val data = mapper.readTree(html)["returnData"]["data"]["list"].map {
                mapper.treeToValue(it, ClassCourseQuestionItem::class.java)
            }
            return data
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 获取课程真实视频地址
     */
    fun getRealVideoUrl(resCode: String?): String? {
        // The reply is read from a top-level "data" node, not from returnData as other endpoints
        // are. A null resCode is sent as it is.
        val url = "${Global.serverV1}third/kttx/getVideoInfo"
        val paramMap = HashMap<String, Any?>()
        paramMap["resCode"] = resCode
        paramMap["userCode"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            return ObjectMapper().readTree(html)["data"]["viewUrl_origin"].asText()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     *课程评价提交
     */
    fun insertAssessInfo(classCode: String, resCode: String, resScore: String, assessContent: String): AnyResult? {
        // The classCode argument is sent under the key "courseCode". The score is sent as a
        // string.
        val url = "${Global.serverV1}score/insertAssessInfo"
        val paramMap = HashMap<String, Any?>()
        paramMap["courseCode"] = classCode
        paramMap["resCode"] = resCode
        paramMap["resScore"] = resScore
        paramMap["assessContent"] = assessContent
        paramMap["userId"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val data = mapper.treeToValue(mapper.readTree(html), AnyResult::class.java)
            return data
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 在线学习-问答提问
     */
    fun insertQuestionInfo(classCode: String, courseCode: String, resCode: String, questionTitle: String): AnyResult? {
        // The whole reply becomes AnyResult with no returnCode check, so the caller must judge
        // success from that object.
        val url = "${Global.serverV1}score/insertResQusAnswer"
        val paramMap = HashMap<String, Any?>()
        paramMap["classCode"] = classCode
        paramMap["studentCode"] = InfoBiz.userBizCode
        paramMap["courseCode"] = courseCode
        paramMap["resCode"] = resCode
        paramMap["questionTitle"] = questionTitle
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            val data = mapper.treeToValue(mapper.readTree(html), AnyResult::class.java)
            return data
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 获取服务器时间
     */
    fun getServerTime(): Long? {
        // The request is sent with an empty parameter map, with no user code. A currTime that
        // can't be read as a number gives 0, while a missing node gives null.
        val url = "${Global.serverV1}getSystemTime"
        val paramMap = HashMap<String, Any?>()
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            return ObjectMapper().readTree(html)["returnData"]["currTime"].asLong(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 判断是否超过限制学时
     */
    fun selLimitHours(classCode: String): Boolean? {
        // asBoolean() gives false for values that can't be read as booleans, so a malformed flag
        // counts as not over the limit. Only a missing node or a failed parse returns null.
        val url = "${Global.serverV1}limitHours/selLimitHours"
        val paramMap = HashMap<String, Any?>()
        paramMap["classCode"] = classCode
        paramMap["userCode"] = InfoBiz.userBizCode
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {

            return ObjectMapper().readTree(html)["returnData"]["isOutpacHours"].asBoolean()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 上报学时
     * @param classCode   班级分类码，为空时传 -1
     * @param cityCode    区域代码
     * @param studyLimitTime  限制播放时间
     * @param item   课程条目记录
     * @param playTime 播放进度值
     * @param studyTimeDiff 期间学习时长
     */
    fun studyHour(classCode: String, cityCode: String,
                  studyLimitTime: String, item: CourseItem, playTime: Int, studyTimeDiff: Int, isStudyFinish: Boolean): AnyResult? {
        // playTime is sent twice, as playTime and as progressTime. The item's bizCode becomes
        // resCode and its parentCode becomes sectionCode.
        val url = "${Global.serverV1}StudyHour"
        val paramMap = HashMap<String, Any?>()
        paramMap["packageCode"] = item.packageCode
        paramMap["cityCode"] = cityCode
        paramMap["studyLimitTime"] = studyLimitTime
        paramMap["classCode"] = classCode.ifEmpty { "-1" }
        paramMap["courseCode"] = item.courseCode
        paramMap["resCode"] = item.bizCode
        paramMap["playTime"] = playTime
        paramMap["studyTimeDiff"] = studyTimeDiff
        paramMap["progressTime"] = playTime
        paramMap["sectionCode"] = item.parentCode
        paramMap["userCode"] = InfoBiz.userBizCode
        paramMap["isStudyFinish"] = if (isStudyFinish) "1" else "0" //判断学习是否完成
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            return mapper.treeToValue(mapper.readTree(html), AnyResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * 上报验证码
     */
    fun submitVerCode(classCode: String, resCode: String, code: String, popUpsTime: Int): ThirdVerCodeBean? {
        // Only returnData is mapped to ThirdVerCodeBean; the top-level returnCode is not checked.
        val url = "${Global.serverV1}liveTanChaung/TanChuang"
        val paramMap = HashMap<String, Any?>()
        paramMap["studentCode"] = InfoBiz.userBizCode
        paramMap["classCode"] = classCode
        paramMap["resCode"] = resCode
        paramMap["verifyCode"] = code
        paramMap["popUpsTime"] = popUpsTime
        val html = HttpDataHelp.postBaseContent(url, paramMap)
        try {
            val mapper = ObjectMapper()
            return mapper.treeToValue(mapper.readTree(html)["returnData"], ThirdVerCodeBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A depth-first pass over the course tree. Every node gets level set to its depth from 0 and
     * childIndex set to its position among its siblings. Childless nodes become TYPE_DETAIL. Video
     * and exam leaves are appended to videoList in the order they appear in the tree. Nodes with
     * children keep their type here and are never added to videoList, whatever their resType. The
     * method returns the deepest level it reached; for example, a chapter at 0 holding leaf
     * lessons gives 1.
     */
    private fun setItemType(list: List<CourseItem>?, videoList: ArrayList<CourseItem>, level: Int): Int {
        // Starting at the current level means a null or empty list returns that level unchanged; a
        // null top-level list gives 0.
        var deepestLevel = level
        list?.forEachIndexed { index, item ->
            if (item.children.isNullOrEmpty()) {
                //末尾节点
                item.type = CourseItem.TYPE_DETAIL

                when (item.resType) {
                    CourseItem.RES_TYPE_VIDEO, CourseItem.RES_TYPE_EXAM -> {
                        videoList.add(item)
                    }
                }
            } else {
                // The recursion compares against deepestLevel, so the result is the maximum over
                // all branches, not only the last one.
                val childDepth = setItemType(item.children, videoList, level + 1)
                deepestLevel = max(childDepth, deepestLevel)
            }

            item.childIndex = index
            item.level = level
        }
        return deepestLevel
    }
}
