package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Int counts default to 0, so a count missing from the JSON reads as zero, never null.
 */
@JsonIgnoreProperties(ignoreUnknown = true) //防止解析出错 忽略没有的属性数据
class OriganBean : Serializable {
    var bizCode: String? = null//组织编码
    var orgBizCode: String? = null//机构编码
    var orgName: String? = null//机构名称
    var orgAddress: String? = null//机构来源城市
    var logImg: String? = null//机构logo
    var createTime: String? = null//备案时间
    var classCount: Int = 0//班级
    var stuCount:Int = 0//学员
}
