package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The page named [pageID] is to reload. */
class RefreshWebPageEvent(val pageID: String) : LiveEvent
