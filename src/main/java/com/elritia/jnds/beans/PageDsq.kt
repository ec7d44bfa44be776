package com.elritia.jnds.beans

/**
 * 带数据的除机构外的分页列表
 */
class PageDsq : PageBase<DSQBean?>()
