package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The page tagged [pageTag] asks for an interstitial ad. */
class ShowInterstitialAdEvent(val pageTag: String) : LiveEvent
