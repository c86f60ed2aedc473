package cn.net.lorderen.shoptoday.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import cn.net.lorderen.shoptoday.ui.web.WebViewActivity

object ShopTodayRouter {

    /** http and https targets open the web page; any other scheme goes to whoever views it. */
    fun buildIntent(context: Context, uri: String): Intent {
        val scheme = Uri.parse(uri).scheme?.lowercase()
        return if (scheme == "http" || scheme == "https") {
            Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, uri)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        }
    }
}
