/*
 * Stores each object as a Gson JSON string under its own preferences key. read and readList parse
 * the string back with the same Gson.
 */
package africa.remis.app.store

import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Keeps objects as JSON in SharedPreferences, one key each.
 */
class DataManager(private val preference: SharedPreferences, private val gson: Gson) {

    /**
     * A missing key gives null without calling Gson.
     */
    fun <T> read(key: String, cls: Class<T>): T? =
        preference.getString(key, null)?.let { gson.fromJson(it, cls) }

    /**
     * A missing key parses "[]", so the caller gets an empty collection of the given type rather
     * than null.
     */
    fun readList(key: String, type: Type): Any? =
        gson.fromJson(preference.getString(key, null) ?: "[]", type)

    /**
     * apply writes to disk in the background. A read right afterwards still sees the new value
     * through the in-memory preferences.
     */
    fun write(key: String, value: Any) = preference.edit().putString(key, gson.toJson(value)).apply()
}
