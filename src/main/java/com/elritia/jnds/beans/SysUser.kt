/*
 * Holds a system user record read from JSON. It has region codes and names, account state, login
 * and lock data, and role, department and organisation links kept as strings. Unknown keys are
 * ignored, and every property is mutable.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 系统用户信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
class SysUser {
    var administrativeRegionLevel: String? = null
    var bizCode: String? = null
    var changePwdTime: String? = null
    var city: String? = null
    var cityName: String? = null
    var createBy: String? = null
    var createTime: String? = null
    var district: String? = null
    var districtName: String? = null
    /**
     * id, isCertification and isDelete are Int and read as 0 when absent, while loginErrorCount is
     * kept as text.
     */
    var id: Int = 0
    var isCertification: Int = 0
    var isDelete: Int = 0
    var lastUpdateBy: String? = null
    var lockTime: String? = null
    var loginErrorCount: String? = null
    var nickName: String? = null
    /**
     * Both password fields are plain String properties, filled and exposed like any other field.
     */
    var oldPassWord: String? = null
    var password: String? = null
    var province: String? = null
    var provinceName: String? = null
    var reqType: String? = null
    var sysDataRole: String? = null
    var sysDepartment: String? = null
    var sysDict: String? = null
    var sysRole: String? = null
    var sysUserAdmin: String? = null
    var sysUserDataRole: String? = null
    var sysUserDesc: String? = null
    var sysUserOrgination: String? = null
    var sysUserRole: String? = null
    var updateTime: String? = null
    var userMobile: String? = null
    var userName: String? = null
    var userPic: String? = null
    var userPicUrl: String? = null
    var userStatus: String? = null
    var userType: String? = null
}
