package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 *    搜索分页数据
 */

@JsonIgnoreProperties(ignoreUnknown = true)
class PageSearchBean : PageBase<SearchResultBean?>() {
}
