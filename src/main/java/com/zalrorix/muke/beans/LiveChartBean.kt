/*
 * Parses one live-room chat or control message from JSON into public fields. The msgType code is
 * compared with the companion constants, and the message is flagged as stale once its timestamp is
 * more than a minute away from the current time.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlin.math.abs

@JsonIgnoreProperties(ignoreUnknown = true)
class LiveChartBean {
    @JvmField
    @JsonProperty("msgType")
    var type = 0

    @JvmField
    @JsonProperty("fromID")
    var fromUserId: String? = null

    @JvmField
    @JsonProperty("fromName")
    var fromUserName: String? = null

    @JvmField
    @JsonProperty("headImg")
    var headImg: String? = null

    @JvmField
    @JsonProperty("isTeacher")
    var isTeacher = false

    @JvmField
    @JsonProperty("msg")
    var message: String? = null

    /**
     * Epoch milliseconds, as isMessageTimeOut compares it with System.currentTimeMillis().
     */
    @JvmField
    @JsonProperty("createTime")
    var createTime: Long? = null

    @JvmField
    @JsonProperty("user_count")
    var user_count: String? = null

    @JvmField
    @JsonProperty("banChat")
    var banChat = false

    @JvmField
    @JsonProperty("banMic")
    var banMic = false

    /**
     * 这是个动态字段，所以@JsonIgnore是不会序列化这个字段的。
     */
    @JvmField
    @JsonIgnore
    var isMySelf = false

    // 判断消息是否过期
    val isMessageTimeOut: Boolean
        get() {
            // A missing or non-positive timestamp never counts as timed out.
            if (createTime == null) {
                return false
            }
            val timestamp: Long = createTime!!
            if (timestamp <= 0) {
                return false
            }
            // abs makes timestamps more than a minute in the future count as stale too: a message
            // 61000 ms old or 61000 ms ahead returns true.
            return abs(System.currentTimeMillis() - timestamp) > 60000
        }

    companion object {
        /**
         * Equals type's default 0, so a message without msgType is read as this type.
         */
        const val TYPE_STUDENT_JOIN = 0
        const val TYPE_TEACHER_INVITE_STUDENT_VOICE = 2 //主播邀请连麦
        const val TYPE_TEACHER_REJECT_VOICE = 7 //拒绝连麦
        const val TYPE_TEACHER_ACCEPT_VOICE = 6 //同意连麦
        const val TYPE_TEACHER_CANCEL_VOICE = 8 //主播取消连麦
        const val TYPE_TEACHER_EXIT = 14 //主播退出直播间
        const val TYPE_STUDENT_WANT_VOICE = 5 //学员请求连麦
        const val TYPE_STUDENT_REJECT_VOICE = 4//学员拒绝连麦
        const val TYPE_STUDENT_CANCEL = 10 //学员取消连麦
        const val TYPE_STUDENT_JOIN_VOICE = 3 //学员同意连麦
        const val TYPE_STUDENT_JOIN_SUCCESS_VOICE = 9 //连麦成功
        const val TYPE_STUDENT_EXIT = 13 //学员退出直播间
        const val TYPE_STUDENT_JY = 11 //学员禁言
        const val TYPE_STUDENT_JY_CANCEL = 12 //学员取消禁言
        const val TYPE_TEACHER_BROADCAST = 21 //主播控制学员禁言权限
        const val TYPE_GROUP_MSG = 1

        /**
         * Builds a fresh Kotlin-aware mapper on each call and returns null instead of throwing on
         * malformed JSON or mismatched types.
         */
        fun from(json: String) : LiveChartBean?{
            return try {
                val objectMapper = jacksonObjectMapper()
                objectMapper.treeToValue(objectMapper.readTree(json), LiveChartBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
