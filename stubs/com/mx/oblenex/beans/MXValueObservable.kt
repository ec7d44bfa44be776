// Stand-in for the outside library com.mx.oblenex (MXVideo player), written for this project.
package com.mx.oblenex.beans

/** One player setting: read with [get], change with [set]. */
class MXValueObservable<T>(private var value: T) {
    fun set(value: T) {
        this.value = value
    }

    fun get(): T = value
}
