package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The page named [pageID] is to close. */
class CloseWebPageEvent(val pageID: String) : LiveEvent
