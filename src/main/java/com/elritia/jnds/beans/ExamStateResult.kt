/*
 * Exam result wrapper whose BaseExamResult payload type is nullable ExamStateBean.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ExamStateResult : BaseExamResult<ExamStateBean?>()
