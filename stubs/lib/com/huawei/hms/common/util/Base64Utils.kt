// Replacement for HMS Base64Utils: hands on to android.util.Base64.
package com.huawei.hms.common.util

import android.util.Base64

object Base64Utils {
    @JvmStatic
    fun decode(source: String): ByteArray = Base64.decode(source, Base64.DEFAULT)
}
