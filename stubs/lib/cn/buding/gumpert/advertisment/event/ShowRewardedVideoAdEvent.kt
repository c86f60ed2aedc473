// Replacement for the maker's ad library event: a page asks for a rewarded video ad.
package cn.buding.gumpert.advertisment.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The page tagged [pageTag] asks for the rewarded video ad [adID]. */
class ShowRewardedVideoAdEvent(val pageTag: String, val adID: String) : LiveEvent
