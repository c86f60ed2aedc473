package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** Posted once when the main screen starts: pages may show their popup. */
class PupDialogEvent : LiveEvent
