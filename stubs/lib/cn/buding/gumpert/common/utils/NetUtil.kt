// Replacement for the maker's utils library: network type of the device, read from ConnectivityManager.
package cn.buding.gumpert.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import cn.buding.gumpert.common.base.BaseApplication

object NetUtil {
    enum class ConnectionType(val value: String) { WIFI("wifi"), MOBILE("mobile"), NONE("none") }

    fun getConnectionType(): ConnectionType {
        val cm = BaseApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return ConnectionType.NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.MOBILE
            else -> ConnectionType.NONE
        }
    }

    fun getNetworkType(): String = getConnectionType().value
}
