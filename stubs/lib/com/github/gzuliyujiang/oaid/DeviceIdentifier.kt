// Stand-in for the OAID device id library: this device has no OAID provider, so the id is empty.
package com.github.gzuliyujiang.oaid

import android.content.Context

object DeviceIdentifier {
    @JvmStatic
    fun getOAID(context: Context): String = ""
}
