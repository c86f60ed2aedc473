package cn.net.lorderen.shoptoday.stevents

import cn.net.lorderen.shoptoday.model.beans.WebShareContent
import com.jeremyliao.liveeventbus.core.LiveEvent

/** The page tagged [pageTag] sets what its share button shares; [shareNow] opens the share panel at once. */
class WebShareContentUpdateEvent(val pageTag: String, val webShareContent: WebShareContent, val shareNow: Boolean) : LiveEvent
