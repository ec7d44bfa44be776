/*
 * Exam result wrapper whose BaseExamResult payload type is nullable ExamPaperDetail.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ExamPaperResult : BaseExamResult<ExamPaperDetail?>()
