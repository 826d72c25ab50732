/*
 * Thin wrappers over the private "data" preference file. Each put writes through commit, which
 * saves to disk before returning, and its result is ignored; each get reads the key with a
 * default.
 */
package ej.easyjoy.easynote.text.cn

import android.content.Context

object SharedPreferencesUtils {

    /**
     * Each call looks the preferences up again; the platform caches the instance per file name.
     */
    fun putInt(context: Context, key: String, value: Int) {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt(key, value)
            .commit()
    }

    fun getInt(context: Context, key: String): Int {
        // A missing key reads as 0.
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getInt(key, 0)
    }

    fun getInt(context: Context, key: String,defValue : Int): Int {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getInt(key, defValue)
    }

    fun getLong(context: Context, key: String,defValue : Long): Long {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getLong(key, defValue)
    }

    fun putLong(context: Context, key: String, value: Long) {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putLong(key, value)
            .commit()
    }

    fun putString(context: Context, key: String, value: String) {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString(key, value)
            .commit()
    }

    fun getString(context: Context, key: String): String? {
        // A missing key reads as an empty string rather than null.
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getString(key, "")
    }

    fun getString(context: Context, key: String,defaultValue: String): String? {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getString(key, defaultValue)
    }
}
