/*
 * Jackson-mapped page of OriganBean entries; unknown JSON fields are skipped.
 */
package com.elritia.jnds.beans

import com.zalrorix.muke.beans.PageBase

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true) //防止解析出错 忽略没有的属性数据
class PageOriganBean : PageBase<OriganBean?>()
