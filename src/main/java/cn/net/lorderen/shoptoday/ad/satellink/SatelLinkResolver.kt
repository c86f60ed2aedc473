package cn.net.lorderen.shoptoday.ad.satellink

import androidx.annotation.StringRes
import cn.buding.gumpert.common.base.BaseApplication

object SatelLinkResolver {
    /** The ad platform's slot id for a [cn.net.lorderen.shoptoday.stconsts.satellink.SatelLinkPositions] place. */
    fun resolve(@StringRes position: Int): String = BaseApplication.appContext.getString(position)
}
