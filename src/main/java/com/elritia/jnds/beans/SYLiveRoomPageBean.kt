/*
 * Binds PageBase's element type to SYLiveRoomBean so Jackson can resolve the page items.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class SYLiveRoomPageBean : PageBase<SYLiveRoomBean>()
