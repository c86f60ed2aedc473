package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** A web page was opened for the target [uri]. */
class WebPageOpenEvent(val uri: String) : LiveEvent
