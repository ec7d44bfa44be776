/*
 * Pairs a circleId with a master and a class; either object stays null if absent.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 导师推荐班级bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SYCommendMapBean {
    var circleId: String? = null
    var master: SYMasterBean? = null
    var classinfo: SYClassinfoBean? = null
}
