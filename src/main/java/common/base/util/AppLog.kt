/*
 * Writes debug-level messages to the platform log under the given tag.
 */
package common.base.util

import android.util.Log

object AppLog {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
