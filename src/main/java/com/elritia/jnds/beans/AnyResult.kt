package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * App接口返回的公共部分
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AnyResult : BaseResult<Any>()
