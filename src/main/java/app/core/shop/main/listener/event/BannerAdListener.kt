package app.core.shop.main.listener.event

import android.widget.FrameLayout
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.ui.mall.MallFragment
import cn.sdk.ad.helper.BannerAdHelper
import lib.base.common.kit.utils.view.ViewVisibility

/** Hides the mall's banner ad place again when no ad fills it or the ad is closed. */
class BannerAdListener(private val fragment: MallFragment) : BannerAdHelper.Callback {
    override fun onFailed() = hide()

    override fun onClose() = hide()

    private fun hide() {
        fragment.view?.findViewById<FrameLayout>(R.id.fl_banner)?.let { ViewVisibility.hide(it) }
    }
}
