/*
 * Gives Jackson a concrete, non-generic page class to bind, with untyped list items.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PageAny : PageBase<Any?>()
