/*
 * Holds one user's profile and registration details as deserialized by Jackson and passed around
 * as a Serializable object. Every field is a mutable property with a null or zero default, so an
 * empty instance can be built and then filled from JSON.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * Properties the server sends that have no field here are skipped rather than failing the whole
 * read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class UserBean : Serializable {
    var nickName: String? = null
    var archivesCardholdersImgUrl: String? = null
    var cardNo: String? = null
    var entrepreneurshipImgUrl: String? = null
    var city: String? = null
    var createTime: Long = 0
    var district: String? = null
    var userAddress: String? = null
    var userDegree: String? = null
    var userMobile: String? = null
    var trainProject: String? = null
    var isCertification = 0
    var personnelType // 人员类型
            : String? = null
    var purposeTraining // 研修目的
            : String? = null
    var userEmail: String? = null
    var realName: String? = null
    var locationRegistrationProvince: String? = null
    var bizCode: String? = null
    var isDelete = 0
    var userBirth: String? = null
    var locationRegistrationDistrict: String? = null
    var locationRegistrationCity: String? = null
    var locationRegistrationStreet: String? = null
    var entrepreneurship: String? = null
    var userName: String? = null
    var userNation: String? = null
    var locationRegisation //户籍地址
            : String? = null
    var archivesCardholders //档案持有人
            : Int = 0
    var userPicUrl: String? = null
    var participationClass: String? = null  // 所属班级
    var studentNumber  // 学号
            : String? = null
    var studentCode  // 学员编码
            : String? = null
    var studentCodeImgUrl: String? = null
    var userStatus: String? = null
    var province: String? = null
    var userSex: String? = null
    var ercunPhotosUrl: String? = null
    var otherPosterUrl: String? = null
    var employmentStatus //就业状态
            : String? = null
    var politicalAppearance //政治面貌
            : String? = null
    /**
     * Like the other added fields, this stays null when the reply omits it.
     */
    var graduationSchool: String? = null  // 毕业院校
    var majorStudy: String? = null  //所学专业
}
