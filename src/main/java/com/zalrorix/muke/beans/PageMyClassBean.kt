/*
 * Binds PageBase to MyClassBean so Jackson can type the list items.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class PageMyClassBean : PageBase<MyClassBean>()
