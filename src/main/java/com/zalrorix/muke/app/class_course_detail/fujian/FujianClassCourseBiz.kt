/*
 * Wraps the network calls for a regional course supervision flow as suspend functions that move to
 * Dispatchers.IO and return a parsed object or null. The first four post form maps to the app's
 * own server under Global.serverV1, each tagged with InfoBiz.userBizCode. getTokenFromFujian
 * supplies the FujianCourseToken whose access_token and userIdentifier the remaining calls need.
 * Those remaining calls post JSON straight to the FJ_URL host with the access token in a header,
 * and return null without sending anything when InfoBiz.isLogin is false. Every empty response or
 * parse error collapses into a null result after the stack trace is printed.
 */
package com.zalrorix.muke.app.class_course_detail.fujian

import com.zalrorix.muke.beans.CourseItem
import com.zalrorix.muke.beans.AnyResult
import com.zalrorix.muke.beans.MapResult
import com.zalrorix.muke.biz.InfoBiz
import com.zalrorix.muke.utils.Global
import com.zalrorix.muke.utils.HttpDataHelp
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 福建课程相关接口
 */
object FujianClassCourseBiz {

    /**
     * Read on each use, so it follows the server setting as Global's other hosts do.
     */
    private val FJ_URL: String get() =
        Global.hosted(if (Global.isTestMod) "https://opentestv2.fjrst.cn" else "https://openapiv2.fjrst.cn").trimEnd('/')

    // 获取福建课程授权信息
    suspend fun getTokenFromFujian(classCode: String): FujianCourseToken? = withContext(Dispatchers.IO) {
        // No separator is added between Global.serverV1 and the endpoint name, so the base value
        // alone decides the final path.
        val url = Global.serverV1 + "getTokenFromFujian"
        val map = HashMap<String, String>()
        map["classCode"] = classCode
        // This call goes to the app server with the user's business code, and no isLogin check
        // comes before it.
        map["userCode"] = InfoBiz.userBizCode
        val result = HttpDataHelp.postBaseContent(url, map)
        // A null body from postBaseContent skips parsing and falls through to the null return at
        // the end.
        if (result != null) {
            try {
                // 取出 returnData 节点再解析
                val mapper = jacksonObjectMapper()
                // Only the returnData subtree is mapped to FujianCourseToken, and the fields of
                // the outer envelope are discarded.
                val node: JsonNode? = mapper.readTree(result).get("returnData")
                // If returnData is absent, node is null and !! throws a NullPointerException,
                // which the catch below turns into the same null result as malformed JSON.
                return@withContext mapper.readValue<FujianCourseToken>(mapper.treeAsTokens(node!!))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A caller cannot tell a transport failure from a parse failure, because both end here.
        return@withContext null
    }

    /**
     * 更新福建课程学习时长
     * @param classCode 班级编码
     * @param resCode 资源编码
     * @param playTime 学习时长
     * @param success 是否成功
     */
    suspend fun updateStudyTimeFromFuJian(classCode: String, resCode: String?, playTime : Int, success : Boolean): AnyResult? =
        withContext(Dispatchers.IO) {
            val url = Global.serverV1 + "updateStudyTimeFromFuJian"
            val map = HashMap<String, Any?>()
            map["classCode"] = classCode
            // resCode may be null and is still put into the map, so how an absent code is sent
            // depends on postBaseContent.
            map["resCode"] = resCode
            map["playTime"] = playTime
            // The Boolean is sent as a string flag: success=true puts isSuccess="1" into the form,
            // and false puts "0".
            var isSuccess = if (success) "1" else "0"
            map["isSuccess"] = isSuccess
            map["userCode"] = InfoBiz.userBizCode
            val result = HttpDataHelp.postBaseContent(url, map)
            if (result != null) {
                try {
                    // 过滤出 returnData
                    val mapper = jacksonObjectMapper()
                    // Like getTokenFromFujian, this unwraps returnData before mapping to
                    // AnyResult, and the same !! path yields null when that node is missing.
                    val node: JsonNode? = mapper.readTree(result).get("returnData")
                    // 返回
                    return@withContext mapper.readValue<AnyResult>(mapper.treeAsTokens(node!!))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return@withContext null
        }

    /**
     * 更新福建课程监督点
     * @param classCode 班级编码
     * @param resCode 资源编码
     * @param playTime 学习时长
     * @param isInit 是否初始化
     * @param pointId 监督点Id
     */
    suspend fun updateSupervisePointFromFuJian(classCode: String, resCode: String?,
                                               playTime : Int, isInit : Boolean,
                                               pointId : String?) : MapResult? =
        withContext(Dispatchers.IO) {
            val url = Global.serverV1 + "updateSupervisePointFromFuJian"
            val map = HashMap<String, Any?>()
            map["classCode"] = classCode
            map["userCode"] = InfoBiz.userBizCode
            map["resCode"] = resCode
            map["playTime"] = playTime
            // This local isInit shadows the Boolean parameter, so from here on the name holds "1"
            // or "0", for example "1" for an initial call.
            var isInit = if (isInit) "1" else "0"
            map["isInit"] = isInit
            // pointId may be null and is still sent under its key.
            map["pointId"] = pointId
            val result = HttpDataHelp.postBaseContent(url, map)
            if (result != null) {
                try {
                    // Unlike the two calls above, the whole response body is mapped to MapResult
                    // rather than only returnData.
                    return@withContext jacksonObjectMapper().readValue<MapResult>(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return@withContext null
        }

    /**
     * Asks the app server for one resource's study data, using the userIdentifier taken from the
     * token that getTokenFromFujian returned.
     */
    suspend fun selResStudyDataFromFuJian(classCode: String, resCode: String?, courseToken: FujianCourseToken): AnyResult? = withContext(Dispatchers.IO) {
        val url = Global.serverV1 + "selResStudyDataFromFuJian"
        val map = HashMap<String, String?>()
        map["classCode"] = classCode
        map["userCode"] = InfoBiz.userBizCode
        map["resCode"] = resCode
        map["userIdentifier"] = courseToken.userIdentifier
        val result = HttpDataHelp.postBaseContent(url, map)
        if (result != null) {
            try {
                // The whole body is mapped to AnyResult here as well, with no returnData
                // unwrapping.
                return@withContext jacksonObjectMapper().readValue<AnyResult>(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }

    /**
     * 福建学习课程初始化
     */
    suspend fun initialize(courseToken: FujianCourseToken, record: CourseItem) : FJCourseTokenBase? = withContext(Dispatchers.IO) {
        // Without a login the request is never sent, and the caller gets the same null as for a
        // failure.
        if (!InfoBiz.isLogin) {
            return@withContext null
        }
        // FJ_URL is a getter, so each call reads Global.isTestMod again and picks the test or
        // production host at that moment, and the trimmed trailing slash leaves exactly one slash
        // before this path.
        val url = FJ_URL + "/web/supervision/general/initialize"
        val headers = HashMap<String, String>()
        // A null access_token becomes an empty header value instead of leaving the header out.
        headers["APP-RESOURCE-ACCESS-TOKEN"] = courseToken.access_token.orEmpty()
        headers["Content-Type"] = "application/json"
        val body = HashMap<String, String?>()
        // The package identifier comes from the CourseItem's courseCode and the course identifier
        // from its bizCode, with the user taken from the token.
        body["coursePackageIdentifier"] = record.courseCode
        body["courseIdentifier"] = record.bizCode
        body["userIdentifier"] = courseToken.userIdentifier
        val result = HttpDataHelp.postJson(url, headers, body)
        if (result != null) {
            try {
                // The response is parsed as FJCourseTokenBase, and any mismatch or bad JSON
                // returns null.
                return@withContext jacksonObjectMapper().readValue<FJCourseTokenBase>(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }

    /**
     * 福建获取最后一个学习课程间隔时间
     */
    suspend fun getLastUnavailableLearningActivityTimeRange(courseToken: FujianCourseToken) : FujianLearnTimeInfoBase? = withContext(Dispatchers.IO) {
        if (!InfoBiz.isLogin) {
            return@withContext null
        }
        // This request body carries only the userIdentifier, so no course or package is named.
        val url = FJ_URL + "/web/supervision/general/getLastUnavailableLearningActivityTimeRange"
        val headers = HashMap<String, String>()
        headers["APP-RESOURCE-ACCESS-TOKEN"] = courseToken.access_token.orEmpty()
        headers["Content-Type"] = "application/json"
        val body = HashMap<String, String?>()
        body["userIdentifier"] = courseToken.userIdentifier
        val result = HttpDataHelp.postJson(url, headers, body)
        if (result != null) {
            try {
                // A missing body or an unreadable one both give null, which callers cannot tell
                // apart from being logged out.
                return@withContext jacksonObjectMapper().readValue<FujianLearnTimeInfoBase>(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }


    /**
     * 福建定时验证课程
     */
    suspend fun heartbeat(
        courseToken: FujianCourseToken, learnToken: String) : FujianHeadBeatBase? = withContext(Dispatchers.IO) {
        if (!InfoBiz.isLogin) {
            return@withContext null
        }
        // ?token=xxx
        val url = FJ_URL + "/web/supervision/general/heartbeat?token=$learnToken"
        val headers = HashMap<String, String>()
        headers["APP-RESOURCE-ACCESS-TOKEN"] = courseToken.access_token.orEmpty()
        headers["Content-Type"] = "application/json"
        val body = HashMap<String, String>()
        body["token"] = learnToken
        val result = HttpDataHelp.postJson(url, headers, body)
        if (result != null) {
            try {
                // heartbeat and endLearning share the FujianHeadBeatBase response type.
                return@withContext jacksonObjectMapper().readValue<FujianHeadBeatBase>(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }

    /**
     * 读取问题答题情况
     */
    suspend fun supervisePoint(
        courseToken: FujianCourseToken, pointId: String) : FujianHeadBeatResultBase? = withContext(Dispatchers.IO) {
        // Same login gate as the other direct calls, checked before the request is built.
        if (!InfoBiz.isLogin) {
            return@withContext null
        }
        // ?pointId=xxx
        val url = FJ_URL + "/web/supervision/general/supervisePoint?pointId=$pointId"
        val headers = HashMap<String, String>()
        headers["APP-RESOURCE-ACCESS-TOKEN"] = courseToken.access_token.orEmpty()
        headers["Content-Type"] = "application/json"
        val body = HashMap<String, String>()
        body["pointId"] = pointId
        val result = HttpDataHelp.postJson(url, headers, body)
        if (result != null) {
            try {
                // The answer state is parsed into FujianHeadBeatResultBase, which differs from the
                // heartbeat type.
                return@withContext jacksonObjectMapper().readValue<FujianHeadBeatResultBase>(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }

    /**
     * 福建暂停课程
     */
    suspend fun pauseLearning(
        courseToken: FujianCourseToken, learnToken: String) : FujianAnyResult? = withContext(Dispatchers.IO) {
        if (!InfoBiz.isLogin) {
            return@withContext null
        }
        // ?token=xxx
        val url = FJ_URL + "/web/supervision/general/pauseLearning?token=$learnToken"
        val headers = HashMap<String, String>()
        headers["APP-RESOURCE-ACCESS-TOKEN"] = courseToken.access_token.orEmpty()
        headers["Content-Type"] = "application/json"
        val body = HashMap<String, String>()
        body["token"] = learnToken
        val result = HttpDataHelp.postJson(url, headers, body)
        if (result != null) {
            try {
                // Pause and continue both map to FujianAnyResult, so a caller inspects the same
                // shape for either.
                return@withContext jacksonObjectMapper().readValue<FujianAnyResult>(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }

    /**
     * 福建继续课程
     */
    suspend fun continueLearning(
        courseToken: FujianCourseToken, learnToken: String) : FujianAnyResult? = withContext(Dispatchers.IO) {
        if (!InfoBiz.isLogin) {
            return@withContext null
        }
        // Same token placement as pauseLearning, carried in both the query and the body.
        val url = FJ_URL + "/web/supervision/general/continueLearning?token=$learnToken"
        val headers = HashMap<String, String>()
        headers["APP-RESOURCE-ACCESS-TOKEN"] = courseToken.access_token.orEmpty()
        headers["Content-Type"] = "application/json"
        val body = HashMap<String, String>()
        body["token"] = learnToken
        val result = HttpDataHelp.postJson(url, headers, body)
        if (result != null) {
            try {
                return@withContext jacksonObjectMapper().readValue<FujianAnyResult>(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }

    /**
     * 福建结束课程
     */
    suspend fun endLearning(courseToken: FujianCourseToken, learnToken: String) : FujianHeadBeatBase? = withContext(Dispatchers.IO) {
        if (!InfoBiz.isLogin) {
            return@withContext null
        }
        // Ending also passes the learnToken in both places, and no course or user identifier is
        // sent with it.
        val url = FJ_URL + "/web/supervision/general/endLearning?token=$learnToken"
        val headers = HashMap<String, String>()
        headers["APP-RESOURCE-ACCESS-TOKEN"] = courseToken.access_token.orEmpty()
        headers["Content-Type"] = "application/json"
        val body = HashMap<String, String>()
        body["token"] = learnToken
        val result = HttpDataHelp.postJson(url, headers, body)
        if (result != null) {
            try {
                // endLearning parses into FujianHeadBeatBase like heartbeat, not into
                // FujianAnyResult like pause and continue.
                return@withContext jacksonObjectMapper().readValue<FujianHeadBeatBase>(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return@withContext null
    }

}
