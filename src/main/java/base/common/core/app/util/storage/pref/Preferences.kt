/*
 * Context extensions that store and read strings in the app_preferences file. A missing key reads
 * as defaultValue.
 */
package base.common.core.app.util.storage.pref

import android.content.Context

private const val PREF_NAME = "app_preferences"

fun Context.putPreference(key: String, value: String) {
    getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
}

fun Context.getPreference(key: String, defaultValue: String = ""): String =
    getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defaultValue) ?: defaultValue
