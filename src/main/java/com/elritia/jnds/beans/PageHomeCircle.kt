/*
 * Concrete page type whose list holds HomeCircleItemBean items, so Jackson can bind it.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PageHomeCircle : PageBase<HomeCircleItemBean>()
