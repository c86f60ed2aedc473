package app.shop.client.core.ui.home

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.sdk.ad.helper.AdNativeExpressHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands a native ad request's answer to a suspended caller: resumes exactly once, with an empty
 * list when there is no ad. A closed ad goes to [closeAd].
 */
class NativeAdCallback(
    private val continuation: Continuation<List<NebulaeNativeAd>>,
    private val closeAd: (ad: NebulaeNativeAd?) -> Unit
) : AdNativeExpressHelper.Callback {

    private var resumed = false

    override fun onAdLoaded(ads: List<NebulaeNativeAd>) = resumeOnce(ads)

    override fun onNoAd() = resumeOnce(emptyList())

    override fun onAdClosed(ad: NebulaeNativeAd?) = closeAd(ad)

    @Synchronized
    private fun resumeOnce(ads: List<NebulaeNativeAd>) {
        if (resumed) return
        resumed = true
        continuation.resume(ads)
    }
}
