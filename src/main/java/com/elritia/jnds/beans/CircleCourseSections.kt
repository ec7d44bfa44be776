/*
 * Adds one isShowMore flag to Details, and the flag starts as true.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CircleCourseSections : Details() {
    var isShowMore = true // 是否显示更多
}
