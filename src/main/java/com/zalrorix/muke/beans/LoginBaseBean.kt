/*
 * A concrete subclass binding BaseResult's type argument to LoginResultBean, so the argument stays
 * visible through its generic superclass.
 */
package com.zalrorix.muke.beans

class LoginBaseBean : BaseResult<LoginResultBean>() {

}
