/*
 * Holds a deserialized course detail: class info, class detail and a tree of CourseItem chapters.
 * exaList flattens that tree through getChildList and builds a new list on each read. The walk
 * also sets isShowChildren on every item it visits.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * 课程详情信息 Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseDetail : Serializable {

    //课程班级信息
    var classInfo: CourseClassInfo? = null
        private set

    //课程班级详情信息
    var data: ClassCourseInfo? = null
        private set

    //课程列表（章节）
    var list: List<CourseItem>? = null
        private set

    //最大层级
    var maxLevel: Int = 0

    val videoAndExamList: ArrayList<CourseItem> = ArrayList()

    val exaList: List<CourseItem>
        get() = getChildList(list)

    /**
     * Walks depth-first, adding each item before its descendants, so [A(B, C), D] gives A, B, C,
     * D. A null or empty list yields an empty list.
     */
    fun getChildList(list: List<CourseItem>?): List<CourseItem> {
        val childList = ArrayList<CourseItem>()
        if (null == list || list.isEmpty())
            return emptyList()

        for (item in list) {
            childList.add(item)
            childList.addAll(getChildList(item.children))
            item.isShowChildren = true
        }
        return childList
    }

}
