package cn.net.lorderen.shoptoday.ui.home.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/** The recommend page was pulled to refresh: Home reloads. */
class HomeRecommendEvent : LiveEvent
