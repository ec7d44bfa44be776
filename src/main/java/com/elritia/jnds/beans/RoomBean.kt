package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)//防止解析出错 忽略没有的属性数据
//直播间
class RoomBean {
    /**
     * createBy : 身份证号-姓名
     * createTime : 1565333768000
     * id : 46468
     * isDelete : 0
     * isPrevue : 0
     * liveStartTime : 1565335200000
     * liveStatus : 0
     * roomNo : 20190809192928766547
     * roomTitle : 23423423423
     * updateTime : 1565333768000
     */
    var bizCode: String? = null//直播间代码(直播间唯一标识 发送live_code查询直播间唯一的消息（作废） )
    var createBy: String? = null//		否	string	注册身份证号+姓名
    /**
     * The sample shows epoch milliseconds, but the type is String, so the number arrives as text.
     */
    var createTime: String? = null
    var id: Int = 0
    var isDelete: Int = 0 //		否	int	是否删除:1.删除
    /**
     * Held as a String, so compare it with "0" or "1", not with numbers.
     */
    var isPrevue: String? = null//0：创建 1.直播中
    var lastUpdateBy: String? = null
    var liveStartTime: String? = null
    var livePoster: String? = null//     直播封面
    var livePosterResCode: String? = null//  直播封面code
    var liveStatus: Int = 0
    var liveStreamId: String? = null //直播流ID
    var liveStreamPushUrl: String? = null//推流地址
    /**
     * The sample value has 20 digits, which is past Long's 19-digit maximum, so it stays a String.
     */
    var roomNo: String? = null//		是	string	后端获取省市+时间戳
    var roomTitle: String? = null//      直播间名字
    var updateTime: String? = null
    var userCode: String? = null//注册身份证号
}
