/*
 * Specializes BaseResult so that its payload is typed as a login result.
 */
package com.elritia.jnds.beans

class LoginBaseBean : BaseResult<LoginResultBean>()
