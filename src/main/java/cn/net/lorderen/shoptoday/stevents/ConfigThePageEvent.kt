package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The page tagged [pageTag] names itself [pageID]. */
class ConfigThePageEvent(val pageTag: String, val pageID: String) : LiveEvent
