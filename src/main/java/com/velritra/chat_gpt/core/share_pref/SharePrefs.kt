/*
 * Wraps the app's private SharedPreferences file as a singleton that is created on first access.
 * Typed reads choose a getter from the requested Class, and writes choose one from the value's
 * runtime type. Any type other than String, Boolean, Float or Int is treated as Long. Other
 * objects are stored as Gson JSON strings, using the caller's Gson when one is given and the
 * default Gson otherwise.
 */
package com.velritra.chat_gpt.core.share_pref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velritra.chat_gpt.ChatGPTApp
import java.lang.reflect.Modifier
import java.lang.reflect.Type

class SharePrefs {
    /**
     * Reads the application instance when the object is built, so ChatGPTApp must already exist
     * before the first access.
     */
    private val mSharedPreferences: SharedPreferences =
        ChatGPTApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)


    private var gson: Gson? = null

    private constructor() {
        gson = Gson()
    }


    fun clear() {
        mSharedPreferences.edit().clear().apply()
    }

    fun containsKey(key: String): Boolean {
        return mSharedPreferences.contains(key)
    }

    /**
     * A missing key yields an empty string, false or 0, depending on the requested class.
     */
    operator fun <T> get(key: String, anonymousClass: Class<T>): T {
        return if (anonymousClass == String::class.java) {
            mSharedPreferences.getString(key, "") as T
        } else if (anonymousClass == Boolean::class.java) {
            mSharedPreferences.getBoolean(key, false) as T
        } else if (anonymousClass == Float::class.java) {
            mSharedPreferences.getFloat(key, 0f) as T
        } else if (anonymousClass == Int::class.java) {
            mSharedPreferences.getInt(key, 0) as T
        } else mSharedPreferences.getLong(key, 0) as T
    }

    /**
     * A missing key returns defValue. For String, the default goes through toString().
     */
    operator fun <T> get(key: String, anonymousClass: Class<T>, defValue: T): T {
        return if (anonymousClass == String::class.java) {
            mSharedPreferences.getString(key, defValue.toString()) as T
        } else if (anonymousClass == Boolean::class.java) {
            mSharedPreferences.getBoolean(key, defValue as Boolean) as T
        } else if (anonymousClass == Float::class.java) {
            mSharedPreferences.getFloat(key, defValue as Float) as T
        } else if (anonymousClass == Int::class.java) {
            mSharedPreferences.getInt(key, defValue as Int) as T
        } else mSharedPreferences.getLong(key, defValue as Long) as T
    }

    /**
     * Returns null when the key is absent or its stored string is null or empty. Otherwise the
     * JSON is decoded into c.
     */
    fun <T> getModelFromJson(key: String, c: Class<T>, customGSon: Gson? = null): T? {
        return if (mSharedPreferences.contains(key)) {
            val json = mSharedPreferences.getString(key, null)
            if (!json.isNullOrEmpty()) {
                val gSon = customGSon ?: gson
                gSon?.fromJson(json, c)
            } else {
                null
            }

        } else {
            null
        }
    }

    /**
     * Taking a Type lets generic targets, such as a TypeToken's list type, be decoded. The null
     * cases are the same as in the Class version.
     */
    fun <T> getModelFromJson(key: String, type: Type, customGSon: Gson? = null): T? {
        return if (mSharedPreferences.contains(key)) {
            val json = mSharedPreferences.getString(key, null)

            if (!json.isNullOrEmpty()) {
                val gSon = customGSon ?: gson
                gSon?.fromJson<T>(json, type)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * apply writes asynchronously. A value that matches none of the first four types is cast to
     * Long, so a value of another type throws ClassCastException.
     */
    fun <T> put(key: String, data: T) {
        val editor = mSharedPreferences.edit()
        if (data is String) {
            editor.putString(key, data)
        } else if (data is Boolean) {
            editor.putBoolean(key, data)
        } else if (data is Float) {
            editor.putFloat(key, data)
        } else if (data is Int) {
            editor.putInt(key, data)
        } else {
            editor.putLong(key, (data as Long))
        }

        editor.apply()
    }

    fun removeKey(vararg keys: String) {
        val editor = mSharedPreferences.edit()
        for (key in keys) {
            editor.remove(key)
        }
        // Unlike apply, commit writes synchronously, so the removals are stored by the time this
        // returns.
        editor.commit()
    }

    /**
     * A null model deletes the key instead of storing JSON null, so a later getModelFromJson
     * returns null.
     */
    fun <T> saveModelToJson(key: String, model: T?, customGSon: Gson? = null) {
        val editor = mSharedPreferences.edit()
        if (model != null) {
            val gSon = customGSon ?: gson
            editor.putString(key, gSon?.toJson(model)).apply()
        } else {
            editor.remove(key)
            editor.apply()
        }
    }

    fun toggleBoolean(key: String) {
        // A missing key reads as false, so the first toggle stores true.
        put(key, !get(key, Boolean::class.java))
    }

    companion object {

        // Only static fields are excluded, so transient fields are serialized too
        val gSonAcceptTransient: Gson
            get() = GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create()

        private const val PREFS_NAME = "chat_gpt_share_pref"
        const val PREFS_COUNT_SUB_CLICK_WEEK = "prefs_count_sub_click_week"
        const val PREFS_COUNT_SUB_CLICK_YEAR = "prefs_count_sub_click_year"
        const val PREFS_COUNT_SUB_CLICK_MONTH = "prefs_count_sub_click_month"
        const val PREFS_COUNT_SUB_SUCCESS_WEEK = "prefs_count_sub_success_week"
        const val PREFS_COUNT_SUB_SUCCESS_YEAR = "prefs_count_sub_success_year"
        const val PREFS_COUNT_SUB_SUCCESS_MONTH = "prefs_count_sub_success_month"
        const val PREFS_HAVE_PICKED_LANGUAGE = "prefs_have_picked_language"

        /**
         * The synchronized getter makes concurrent first calls build only one SharePrefs. JvmName
         * keeps the Java getter from clashing with getInstance below.
         */
        @get:Synchronized
        @get:JvmName("instanceOrNew")
        var instance: SharePrefs? = null
            get() {
                if (field == null) {
                    field = SharePrefs()
                }
                return field!!
            }
            private set

        fun getInstance(): SharePrefs = instance!!
    }


}
