/*
 * Backs a property with one key of a single shared preferences file. Reads choose the getter by
 * the runtime type of defaultValue, and writes choose the putter by the type of the value. The
 * file is opened by setContext and held in the companion for every delegate.
 */
package cn.valdenex.app.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 属性委托，支持 String 与 Boolean。
 *
 * 使用前须先调用 [setContext]（MyApplication.onCreate）。
 */
class SPreference<T>(private val name: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    companion object {
        private const val FILE_NAME = "preference"

        /**
         * Touching any delegate before setContext throws UninitializedPropertyAccessException.
         */
        private lateinit var preference: SharedPreferences

        fun setContext(context: Context) {
            preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        }

        fun getPreference(): SharedPreferences = preference
    }

    /**
     * A default of any other type, such as an Int, passes construction and fails only on the first
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (defaultValue) {
        is String -> preference.getString(name, defaultValue)
        is Boolean -> preference.getBoolean(name, defaultValue)
        else -> throw IllegalArgumentException("Unsupported preference type")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preference.edit()
        when (value) {
            is String -> editor.putString(name, value)
            is Boolean -> editor.putBoolean(name, value)
            else -> throw IllegalArgumentException("Unsupported preference type")
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply()
    }
}
