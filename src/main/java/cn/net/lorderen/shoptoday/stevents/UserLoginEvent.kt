/*
 * Carries no data: its class alone keys it on LiveEventBus.
 */
package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

class UserLoginEvent : LiveEvent
