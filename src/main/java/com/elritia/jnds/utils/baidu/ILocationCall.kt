/*
 * Location callbacks with empty defaults, so subclasses override only the ones they need.
 */
package com.elritia.jnds.utils.baidu

open class ILocationCall {

    open fun onReceiveLocation(location: LocationBean) {}

    open fun onFailed() {}

}
