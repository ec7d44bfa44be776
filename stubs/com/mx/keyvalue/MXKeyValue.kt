// Stand-in for the outside library com.mx.keyvalue (MXKeyValue), written for this project.
package com.mx.keyvalue

import android.content.Context
import android.content.SharedPreferences

/**
 * String key-value store backed by the SharedPreferences file named by the [Builder]. Writes are
 * committed synchronously; writing null removes the key.
 */
class MXKeyValue private constructor(private val prefs: SharedPreferences) {

    class Builder(private val name: String) {
        fun build(context: Context): MXKeyValue =
            MXKeyValue(context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE))
    }

    /** The stored value of [key], or [default] when there is none. */
    operator fun get(key: String, default: String? = null): String? =
        prefs.getString(key, null) ?: default

    /** Stores [value] under [key] (null removes it); true when written. */
    operator fun set(key: String, value: String?): Boolean {
        val editor = prefs.edit()
        if (value == null) editor.remove(key) else editor.putString(key, value)
        return editor.commit()
    }

    /** Copies every entry of the SharedPreferences file [name] into this store (as strings). */
    fun cloneFromSharedPreferences(context: Context, name: String): Boolean {
        val source = context.getSharedPreferences(name, Context.MODE_PRIVATE).all
        val editor = prefs.edit()
        for ((key, value) in source) {
            when (value) {
                null -> {}
                is Set<*> -> editor.putString(key, value.joinToString(","))
                else -> editor.putString(key, value.toString())
            }
        }
        return editor.commit()
    }

    /** Removes every entry. */
    fun cleanAll(): Boolean = prefs.edit().clear().commit()
}
