/*
 * Holds a class, its course info and a tree of course items. exaList flattens that tree into one
 * list each time it is read.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class ClassCourseDetail : Serializable {
    var classInfo: CourseClassInfo? = null
        private set
    var data: ClassCourseInfo? = null
        private set
    var list: List<CourseItem>? = null
        private set
    // 课程的最大层级
    var maxLevel: Int = 0

    val videoAndExamList = ArrayList<CourseItem>()

    /**
     * Rebuilt on every access with no caching, and each read also marks every visited item as
     * showing its children.
     */
    val exaList: List<CourseItem>
        get() = getChildList(list)


    /**
     * 递归展开课程项及其子项
     */
    private fun getChildList(data: List<CourseItem>?): List<CourseItem> {
        val list = ArrayList<CourseItem>()
        if (data == null || data.isEmpty()) return emptyList()
        data.forEach { item ->
            list.add(item)
            // Pre-order walk, so a parent comes before its descendants: A with children B and C
            // yields A, B, C.
            list.addAll(getChildList(item.children))
            item.setShowChildren(true)
        }
        return list
    }

}
