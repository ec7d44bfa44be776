/*
 * Lets an implementer take in AnyTask instances through joinDisposable.
 */
package com.elritia.jnds.base

import com.zalrorix.muke.base.AnyTask

interface ICancel {
    fun joinDisposable(disposable: AnyTask<*>)
}
