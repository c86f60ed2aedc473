package common.push

import android.content.Context

/** The push token of this device; empty while no push service has registered it. */
object PushTokenProvider {
    fun getPushToken(context: Context): String = ""
}
