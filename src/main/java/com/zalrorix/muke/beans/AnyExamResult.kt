/*
 * An exam result with an untyped payload; unknown JSON fields are ignored.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class AnyExamResult : BaseExamResult<Any>()
