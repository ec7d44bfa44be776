/*
 * Wraps two MXKeyValue stores: KV for user data and SETTINGS for settings. init copies old
 * SharedPreferences into KV once. getProp and setProp read and write strings in KV, and cleanAll
 * clears only KV. MXBeanDelegate stores an object in the store as JSON through Jackson, and
 * location is a plain in-memory field.
 */
package com.zalrorix.muke.utils

import android.app.Application
import com.zalrorix.muke.base.MyApp
import com.zalrorix.muke.location.LocationBean
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.mx.keyvalue.MXKeyValue
import com.mx.keyvalue.delegate.KVBaseDelegate

object SPUtils {

    /**
     * Built on first access from MyApp.appContext, so that context must be set before any use.
     */
    val KV by lazy {
        MXKeyValue.Builder("jnds_kv_v2").build(MyApp.appContext)
    }

    fun init(context: Application) {
        // The "copy_from_sp" marker limits the copy to once per store; later calls see "true" and
        // skip it.
        if (KV["copy_from_sp"] != "true") {
            KV.cloneFromSharedPreferences(context, "com.androil_preferences")
            KV["copy_from_sp"] = "true"
        }
    }

    /** Settings kept apart from the user's data, so that cleanAll at logout keeps them. */
    private val SETTINGS by lazy {
        MXKeyValue.Builder("muke_settings").build(MyApp.appContext)
    }

    /** The server base address setting read by Global.hosted. */
    var serverBase: String?
        get() = SETTINGS["server_base", null]
        set(value) { SETTINGS["server_base"] = value }

    fun getProp(key: String, def: String? = null): String? = KV[key, def]

    fun setProp(key: String, value: String?): Boolean = KV.set(key, value)

    /**
     * Clears KV only, so serverBase in SETTINGS survives.
     */
    fun cleanAll() {
        KV.cleanAll()
    }


    class MXBeanDelegate<T>(
        kv: MXKeyValue,
        private val clazz: Class<out T>,
        name: String,
        defaultValue: T?
    ) : KVBaseDelegate<T>(kv, name, defaultValue) {
        /**
         * A parse failure returns the delegate's default instead of throwing, so a corrupt stored
         * value reads as the default.
         */
        override fun stringToObject(value: String): T? {
            return try {
                val mapper = jacksonObjectMapper()
                mapper.registerKotlinModule()
                mapper.readValue(value, clazz)
            } catch (e: Exception) {
                default
            }
        }

        /**
         * A null object and a serialization failure both give null.
         */
        override fun objectToString(obj: T?): String? {
            if (obj == null) return null
            return try {
                jacksonObjectMapper().writeValueAsString(obj)
            } catch (e: Exception) {
                null
            }
        }
    }

    var location: LocationBean? = null
}
