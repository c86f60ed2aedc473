package cn.net.lorderen.shoptoday.ui.home

import android.view.View
import android.widget.FrameLayout
import cn.net.lorderen.shoptoday.R
import cn.sdk.ad.helper.BannerAdHelper

/** Takes the recommend page's banner ad place away when no ad fills it or the ad is closed. */
class AdListener(private val fragment: HomeRecommendFragment) : BannerAdHelper.Callback {
    override fun onFailed() = hide()

    override fun onClose() = hide()

    private fun hide() {
        fragment.view?.findViewById<FrameLayout>(R.id.fl_banner)?.visibility = View.GONE
    }
}
