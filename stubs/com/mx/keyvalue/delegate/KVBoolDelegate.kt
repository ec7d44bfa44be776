// Stand-in for the outside library com.mx.keyvalue (MXKeyValue), written for this project.
package com.mx.keyvalue.delegate

import com.mx.keyvalue.MXKeyValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Boolean property delegate stored as "true"/"false" under [name] in [kv]. */
class KVBoolDelegate(
    private val kv: MXKeyValue,
    private val name: String,
    private val default: Boolean = false
) : ReadWriteProperty<Any?, Boolean> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        kv[name]?.toBooleanStrictOrNull() ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        kv[name] = value.toString()
    }
}
