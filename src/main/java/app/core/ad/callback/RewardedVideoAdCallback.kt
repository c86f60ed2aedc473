package app.core.ad.callback

import cn.buding.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo
import cn.net.lorderen.shoptoday.ui.web.WebViewActivity

/** Hands each state of a rewarded video ad on to the web page that asked for it. */
class RewardedVideoAdCallback(private val activity: WebViewActivity) {
    fun onState(state: Int, errorInfo: SdkVideoAdStateErrorInfo? = null) {
        activity.callbackRewardedVideoAd(state, errorInfo)
    }
}
