/*
 * Loads the mall screen's shop configuration and paged recommended goods from GoodsRepository and
 * publishes them through LiveData for the screen to observe. Each public fetch runs inside the
 * base class's launch block under a string key. Results go out with postValue, so they can be set
 * from a background thread. A goods load waits first for the repository page and then for a native
 * ad load, merges the ads into the goods list and posts it. Failures are reported through the
 * inherited UI and refresh state holders.
 */
package cn.net.lorderen.shoptoday.ui.mall

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.model.beans.ShopConfig
import cn.net.lorderen.shoptoday.stconsts.satellink.SatelLinkPositions
import cn.net.lorderen.shoptoday.ad.satellink.SatelLinkResolver
import app.shop.client.core.ui.home.model.HomeGoodsItem
import app.shop.client.core.ui.home.NativeAdCallback
import app.shop.client.core.data.repository.GoodsRepository
import cn.sdk.ad.helper.AdNativeExpressHelper
import kotlin.coroutines.suspendCoroutine

class MallViewModel : BaseViewModel() {

    private val shopConfigData:MutableLiveData<ShopConfig> = MutableLiveData()
    val shopConfigLiveData:LiveData<ShopConfig> = shopConfigData


    private val goodsData: MutableLiveData<ArrayList<HomeGoodsItem>> = MutableLiveData()
    val goodsLiveData: MutableLiveData<ArrayList<HomeGoodsItem>> = goodsData


    /**
     * On success the config is posted before the UI state becomes IS_SUCCESS; any non-success
     * result posts only IS_ERROR and leaves the config unchanged.
     */
    fun getShopConfig(readCache: Boolean = false) = launch("getShopConfig") {
        val config = GoodsRepository.getShopConfig(readCache)
        if (config is APIResult.Success<ShopConfig>) {
            shopConfigData.postValue(config.data)
            _uiState.postValue(UiState.IS_SUCCESS)
        } else _uiState.postValue(UiState.IS_ERROR)
    }


    /**
     * The launch key includes the supplier name, so each supplier's page load runs under its own
     * key.
     */
    fun getMallRecommendByPage(supplier_name: String, page: Int, adHelper: AdNativeExpressHelper, closeAd: (ad: NebulaeNativeAd?) -> Unit) = launch("getGoodsByPage$supplier_name") {
                val goodsBean = GoodsRepository.getRecommendByPage(supplier_name, page)
                val adList = loadNativeAds(adHelper) { closeAd(it) }
                // A failed or empty goods page posts a refresh error for that page, leaves
                // goodsLiveData unchanged and drops the ads loaded above.
                if (goodsBean is APIResult.Success && goodsBean.data.goods.size > 0) {
                    // Each insert shifts later items, so with 25 goods and 3 ads the ads land at
                    // 0, 10 and 20 with nine goods between them; with 5 goods and 2 ads the second
                    // goes to index 6.
                    val dataList = arrayListOf<HomeGoodsItem>()
                    goodsBean.data.goods.forEach {
                        dataList.add(HomeGoodsItem(good = it, goodsSpanSize = 1))
                    }
                    // ads go to positions 0, 10, 20, ..., or to the end of a shorter list
                    adList?.forEachIndexed { index, ad ->
                        dataList.add((index * 10).coerceAtMost(dataList.size), HomeGoodsItem(ad = ad, goodsSpanSize = 3))
                    }
                    goodsData.postValue(dataList)
                } else _refreshState.postValue(RefreshState.refreshError(page))
            }

    /**
     * Suspends until NativeAdCallback resumes the continuation it is given with the ad list; the
     * dislike block is handed to that callback unchanged.
     */
    private suspend fun loadNativeAds(expressHelper: AdNativeExpressHelper, disLikeCloseAdBlock: (ad: NebulaeNativeAd?) -> Unit) = suspendCoroutine<List<NebulaeNativeAd>> {
        expressHelper.loadAd(SatelLinkResolver.resolve(SatelLinkPositions.MALL_GOODS), NativeAdCallback(it, disLikeCloseAdBlock))
    }

    /**
     * Lets the screen mark a page as finished separately from the goods post.
     */
    fun postRefreshState(page: Int) {
        _refreshState.postValue(RefreshState.refreshFinish(page))
    }


}
