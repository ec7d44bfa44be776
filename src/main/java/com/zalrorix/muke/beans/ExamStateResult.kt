package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown server fields are skipped; the payload is an ExamStateBean.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExamStateResult : BaseExamResult<ExamStateBean>()
