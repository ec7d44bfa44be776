/*
 * Models one live-broadcast chat payload that Jackson maps from JSON keys onto these properties.
 * Callers build an instance with from() and compare type against the TYPE_ constants to decide
 * which action the message carries. isMySelf is kept out of JSON and set locally, and
 * isMessageTimeOut judges a message's age against the device clock.
 */
package com.zalrorix.muke.app.live_broadcast.master_live_broadcast.biz

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlin.math.abs

/**
 * Unknown keys are skipped, so extra fields in a payload do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ChatMessage {
    @JsonProperty("createTime")
    var createTime: Long? = null

    @JsonProperty("fromID")
    var fromUserId: String? = null

    @JsonProperty("headImg")
    var headImg: String? = null

    @JsonProperty("msg")
    var message: String? = null

    @JsonProperty("fromName")
    var fromUserName: String? = null

    /**
     * When msgType is missing, type stays 0, which equals TYPE_STUDENT_JOIN.
     */
    @JsonProperty("msgType")
    var type: Int = 0

    @JsonProperty("isTeacher")
    var isTeacher: Boolean = false

    @JsonProperty("banChat")
    var banChat: Boolean = false

    @JsonProperty("banMic")
    var banMic: Boolean = false

    /**
     * The count arrives as a string, not a number.
     */
    @JsonProperty("user_count")
    var user_count: String? = null

    /**
     * Never read from or written to JSON; it only holds state set after parsing.
     */
    @JsonIgnore
    var isMySelf: Boolean = false

    companion object {
        /**
         * Reads the text into a tree and then converts it to ChatMessage. Any exception, such as
         * malformed JSON or a wrongly typed field, returns null instead of throwing. A new mapper
         * is built on every call.
         */
        fun from(json: String): ChatMessage? {
            return try {
                val om = jacksonObjectMapper()
                om.treeToValue(om.readTree(json), ChatMessage::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * 群聊( group_msg )
         */
        const val TYPE_GROUP_MSG = 1

        // 老师端：
        /**
         * 邀请学生进入房间与老师语音连线  invite_student_voice  2
         * 同意学生语音连线申请              accept_voice          6
         * 拒绝学生语音连线申请              reject_hands_up       7
         * 取消音视频语音窗口               cancel_mic
         *
         * 邀请学生开始视频（同意学生视频请求） invite_student_video  14
         *
         */
        const val TYPE_TEACHER_INVITE_STUDENT_VOICE = 2
        const val TYPE_TEACHER_ACCEPT_VOICE = 6
        const val TYPE_TEACHER_REJECT_HANDS_UP = 7
        const val TYPE_TEACHER_CANCEL_MIC = 18
        const val TYPE_TEACHER_INVITE_STUDENT_VIDEO=14

        /**
         * 结束直播 直播_退出room
         */
        const val TYPE_TEACHER_BROADCAST = 21


        /**
         * 同意视频：
         */
        const val TYPE_TEACHER_ACCEPT_VIDEO = 22
        /**
         * 教师退出直播 软关闭,退出直播间，退出当前会话窗口
         */
        const val TYPE_TEACHER_EXIT = 24
        /**
         * 取消视频窗口
         */
        const val TYPE_TEACHER_CANCEL_VIDEO=17

        /**
         * (显示直播个人中心)
         */
        const val TYPE_TEACHER_SHOW_TJ=23
        // 学生端：
        /**
         * 学生提交上讲台申请
         */
        const val TYPE_STUDENT_WANT_VOICE = 5
        /**
         * 学生进入直播间
         */
        const val TYPE_STUDENT_JOIN = 0
        /**
         * 取消提交上麦申请
         */
        const val TYPE_STUDENT_CANCEL = 10
        /**
         * 拒绝老师语句连线邀请
         */
        const val TYPE_STUDENT_REJECT_VOICE = 4
        /**
         * 允许老师语音连线邀请
         */
        const val TYPE_STUDENT_JOIN_SUCCESS_VOICE = 9
        /**
         * 学生端 接收邀请（学生允许开启视频）invite_student_video 接受到的消息
         */
        const val TYPE_STUDENT_JOIN_VIDEO = 15
        /**
         * 加入语音频道
         */
        const val TYPE_STUDENT_JOIN_VOICE = 3

        /**
         * 集英 invite_student_jy 11
         */
        const val TYPE_STUDENT_JY = 11

        /**
         * 取消集英 stuCancelJy  12
         */
        const val TYPE_STUDENT_JY_CANCEL = 12

        /**
         * 学生退出直播（学生《关闭》直播窗口）
         */
        const val TYPE_STUDENT_EXIT = 13

    }

    /**
     * A missing, zero or negative createTime counts as not timed out. Otherwise createTime must be
     * epoch milliseconds. A message created 61 000 ms ago gives 61 000 > 60 000, which is true.
     * Because of abs, a createTime more than a minute in the future also counts as timed out.
     */
    val isMessageTimeOut: Boolean
        get() {
            if (null == createTime || createTime!! <= 0) {
                return false
            }
            return abs(System.currentTimeMillis() - createTime!!) > 60 * 1000
        }
}
