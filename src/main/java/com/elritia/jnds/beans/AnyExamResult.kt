/*
 * Fixes BaseExamResult's payload type to Any, ignoring unknown JSON properties.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class AnyExamResult : BaseExamResult<Any>()
