package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 考试试卷
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExamPaperResult : BaseExamResult<ExamPaperDetail>() {
}
