/*
 * Concrete PageBase with an untyped element type; subclassing keeps Any visible as the type
 * argument at runtime.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PageAny : PageBase<Any>() {
}
