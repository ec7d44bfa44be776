/*
 * Carries a login response's user, token and recognition status, and skips unknown JSON keys.
 */
package com.elritia.jnds.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class LoginResultBean {
    var recognitionStatus: String? = null
    var user: UserBean? = null
    var userToken: String? = null
}
