/*
 * Concrete page type whose list holds MyLiveBean items, so Jackson can bind it.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PageMyLiveBean : PageBase<MyLiveBean>()
