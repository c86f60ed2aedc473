package app.core.ad.callback

import cn.net.lorderen.shoptoday.ui.web.WebViewActivity
import common.base.util.AppLog
import lib.ad.manager.PopupAdCallback

/** Logs what became of the interstitial ad a web page asked for. */
class InterstitialAdCallback(private val activity: WebViewActivity) : PopupAdCallback {
    override fun onShow() = AppLog.log("ad", "interstitial shown on ${activity.getPageName()}")

    override fun onFailed() = AppLog.log("ad", "no interstitial for ${activity.getPageName()}")
}
