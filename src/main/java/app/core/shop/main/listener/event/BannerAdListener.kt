package app.core.shop.main.listener.event

import android.widget.FrameLayout
import cn.net.lorderen.shoptoday.R
import androidx.fragment.app.Fragment
import cn.sdk.ad.helper.BannerAdHelper
import lib.base.common.kit.utils.view.ViewVisibility

/** Hides a page's banner ad place (fl_banner) again when no ad fills it or the ad is closed. */
class BannerAdListener(private val fragment: Fragment) : BannerAdHelper.Callback {
    override fun onFailed() = hide()

    override fun onClose() = hide()

    private fun hide() {
        fragment.view?.findViewById<FrameLayout>(R.id.fl_banner)?.let { ViewVisibility.hide(it) }
    }
}
