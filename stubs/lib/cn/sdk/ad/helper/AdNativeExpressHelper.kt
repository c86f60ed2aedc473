// Stand-in for the ad SDK's native express ad helper: answers "no ad" unless a test stocks ads.
package cn.sdk.ad.helper

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd

class AdNativeExpressHelper(private val activity: FragmentActivity) {

    /** What a native ad request reports back. */
    interface Callback {
        fun onAdLoaded(ads: List<NebulaeNativeAd>)
        fun onNoAd()
        fun onAdClosed(ad: NebulaeNativeAd?)
    }

    fun loadAd(slot: String, callback: Callback) {
        val ads = stock.toList()
        stock.clear()
        if (ads.isEmpty()) callback.onNoAd() else callback.onAdLoaded(ads)
    }

    companion object {
        /** Ads the next loadAd hands out; empty unless a test fills it. */
        val stock = mutableListOf<NebulaeNativeAd>()

        fun showAd(ad: NebulaeNativeAd?, container: ViewGroup) {
            container.removeAllViews()
            ad ?: return
            container.addView(TextView(container.context).apply { text = ad.advertising })
        }
    }
}
