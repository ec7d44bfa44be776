// Stand-in for the outside library com.mx.keyvalue (MXKeyValue), written for this project.
package com.mx.keyvalue.delegate

import com.mx.keyvalue.MXKeyValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate storing a value of type [T] under [name] in [kv], converted to and from a
 * string by the subclass. Reads give [default] when nothing is stored (or conversion gives null).
 */
abstract class KVBaseDelegate<T>(
    protected val kv: MXKeyValue,
    protected val name: String,
    val default: T?
) : ReadWriteProperty<Any?, T?> {

    abstract fun stringToObject(value: String): T?

    abstract fun objectToString(obj: T?): String?

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        kv[name]?.let { stringToObject(it) } ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        kv[name] = objectToString(value)
    }
}
