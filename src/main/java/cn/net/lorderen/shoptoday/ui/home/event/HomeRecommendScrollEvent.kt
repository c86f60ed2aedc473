package cn.net.lorderen.shoptoday.ui.home.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The recommend page's header collapsed to [alpha] (0 open .. 1 collapsed). */
class HomeRecommendScrollEvent(val alpha: Float) : LiveEvent
