package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The page tagged [pageTag] takes over back presses (or gives them back); [goBackNow] presses back at once. */
class WebViewBackInterceptEvent(val pageTag: String, val needIntercept: Boolean, val goBackNow: Boolean) : LiveEvent
