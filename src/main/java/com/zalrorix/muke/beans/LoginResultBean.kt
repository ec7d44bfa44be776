/*
 * Login payload with the user object and token; both stay null when absent.
 */
package com.zalrorix.muke.beans

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class LoginResultBean {
    var user: UserBean? = null
    var userToken: String? = null
}
