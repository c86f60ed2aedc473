/*
 * Loads one page of showcase goods from GoodsRepository, waits for the home-goods native ads,
 * mixes the two into one list and posts it to goods. Both loads run in one launch block, and the
 * ad load suspends until NativeAdCallback resumes it. A failed or empty goods page posts a refresh
 * error for that page instead. postRefreshState lets the caller mark a page as finished.
 */
package cn.net.lorderen.shoptoday.ui.home

import androidx.lifecycle.MutableLiveData
import cn.sdk.ad.helper.AdNativeExpressHelper
import app.shop.client.core.data.repository.GoodsRepository
import cn.net.lorderen.shoptoday.ad.satellink.SatelLinkResolver
import app.shop.client.core.ui.home.NativeAdCallback
import app.shop.client.core.ui.home.model.HomeGoodsItem
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.stconsts.satellink.SatelLinkPositions
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter.Companion.TYPE_AD
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter.Companion.TYPE_SHOWCASE
import kotlin.coroutines.suspendCoroutine

class HomeShowcaseViewModel : BaseViewModel() {
    /**
     * The public goods getter returns this same MutableLiveData, so outside code can post to it as
     * well as observe it.
     */
    private val goodsLiveData = MutableLiveData<ArrayList<HomeGoodsItem>>()
    val goods: MutableLiveData<ArrayList<HomeGoodsItem>>
        get() = goodsLiveData


    fun loadGoodsPage(
            type: Int,
            supplier_name: String,
            page: Int,
            adHelper: AdNativeExpressHelper,
            closeAd: (ad: NebulaeNativeAd?) -> Unit
    ) {
        // The launch key joins type and supplier name but not page, so type 2 with supplier "abc"
        // gives "getGoodsByPage2abc" for every page.
        launch("getGoodsByPage${type}${supplier_name}") {
            val result = GoodsRepository.fetchGoodsByPage(type, supplier_name, page)
            // This runs only after the goods request returns, so nothing is posted until the ad
            // callback has resumed. A null ad list just leaves the goods without ads.
            val adList = loadGoodsAds(adHelper) { closeAd.invoke(it) }
            // A failure and an empty goods list both end in the error branch, and any ads that
            // were loaded are dropped.
            if (result is APIResult.Success && result.data.goods.isNotEmpty()) {
                val items = arrayListOf<HomeGoodsItem>()
                var count: Int = 0
                result.data.goods.forEach {
                    items.add(HomeGoodsItem(good = it, itemType = TYPE_SHOWCASE))
                }
                //每隔10个商品插入一条广告
                adList?.forEach {
                    val item = HomeGoodsItem(ad = it, itemType = TYPE_AD)
                    // Each insert counts earlier ads, so 3 ads over 25 goods land at 0, 10 and 20,
                    // with 9 goods between neighbouring ads; an ad past a short list's end goes last.
                    items.add((count * 10).coerceAtMost(items.size), item)
                    count++
                }
                goodsLiveData.postValue(items)
            } else {
                _refreshState.postValue(RefreshState.refreshError(page))
            }
        }
    }

    private suspend fun loadGoodsAds(helper: AdNativeExpressHelper, closeAd: (ad: NebulaeNativeAd?) -> Unit) = suspendCoroutine<List<NebulaeNativeAd>?> { continuation ->
        helper.loadAd(SatelLinkResolver.resolve(SatelLinkPositions.HOME_GOODS), NativeAdCallback(continuation, closeAd))
    }

    fun postRefreshState(page: Int) {
        _refreshState.postValue(RefreshState.refreshFinish(page))
    }
}
