/*
 * Exam paper and test-taker details read from JSON: answer time, grade, class, student, paper and
 * test ids, timing and status. Any code can read these properties, but only this class can assign
 * them. Unlike the other beans here, it doesn't implement Serializable.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ExamPaperDetail {

    var answerTime = 0
        private set

    var cardNo: String? = null
        private set

    var classId: String? = null
        private set

    var className: String? = null
        private set

    var grade = 0
        private set

    var id: String? = null
        private set

    var organizationId: String? = null
        private set

    var paperId: String? = null
        private set

    var phone: String? = null
        private set

    var questionsNum = 0// 试卷问题个数
        private set

    var recordNum = 0
        private set

    var startTime: String? = null
        private set

    var studentId: String? = null
        private set

    var studentName: String? = null
        private set

    var sysTime: String? = null
        private set

    var testId: String? = null
        private set

    /**
     * testStatus is text here, while ExamStateBean keeps its testStatus as an int.
     */
    var testStatus: String? = null
        private set

    var title: String? = null
        private set
}
