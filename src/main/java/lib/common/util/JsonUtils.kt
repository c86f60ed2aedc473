/*
 * Serializes values to JSON with one shared default Gson instance.
 */
package lib.common.util

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)
}
