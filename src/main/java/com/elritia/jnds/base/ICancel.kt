package com.elritia.jnds.base

/**
 * Lets an owner collect AnyTask instances through joinDisposable.
 */
interface ICancel {
    fun joinDisposable(disposable: AnyTask<*>)
}
