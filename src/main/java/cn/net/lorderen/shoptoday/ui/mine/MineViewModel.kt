package cn.net.lorderen.shoptoday.ui.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.shop.client.core.data.repository.GoodsRepository
import app.shop.client.core.ui.home.NativeAdCallback

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.advertisment.model.bean.DataType
import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.ad.satellink.SatelLinkResolver
import cn.net.lorderen.shoptoday.model.beans.MinePageConfig
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.stconsts.satellink.SatelLinkPositions

import cn.sdk.ad.helper.AdNativeExpressHelper

import kotlin.coroutines.suspendCoroutine

/**
 * The Mine page's config and its recommended goods, page by page, with native ads mixed in.
 */
class MineViewModel : BaseViewModel() {

    private val configData = MutableLiveData<MinePageConfig>()
    val minePageConfig: LiveData<MinePageConfig> = configData

    private val recommendData = MutableLiveData<Pair<Int, List<SatelLinkDataWrapper<RecommendGood>>>>()

    /** Each loaded page of recommended goods with its page number. */
    val recommendGoods: LiveData<Pair<Int, List<SatelLinkDataWrapper<RecommendGood>>>> = recommendData

    /** Loads the ads of the goods pages; without one the pages carry no ads. */
    var adHelper: AdNativeExpressHelper? = null

    /** Told when the user closes an ad. */
    var closeAd: (NebulaeNativeAd?) -> Unit = {}

    private var page = 1

    /** The config, then the first page of goods; a failure of either fails the refresh. */
    fun refreshData() = launch("refreshData") {
        when (val result = GoodsRepository.getMinePageConfig()) {
            is APIResult.Success -> {
                configData.postValue(result.data)
                loadRecommends(1)
            }
            is APIResult.Error -> _refreshState.postValue(RefreshState.REFRESH_FAILED)
        }
    }

    fun loadMore() = launch("loadMore") { loadRecommends(page + 1) }

    /** An empty page after the first means there is no more. Ads go before goods 1, 11, 21 ... */
    private suspend fun loadRecommends(page: Int) {
        val result = GoodsRepository.getMineRecommends(page)
        if (result !is APIResult.Success) return _refreshState.postValue(RefreshState.refreshError(page))
        if (page > 1 && result.data.goods.isEmpty()) return _refreshState.postValue(RefreshState.NO_MORE_DATA)
        val list = result.data.goods.mapTo(arrayListOf()) { SatelLinkDataWrapper(DataType.DATA, data = it) }
        loadAds().forEachIndexed { index, ad ->
            list.add((index * 11).coerceAtMost(list.size), SatelLinkDataWrapper(DataType.SATELLINK, nativeAd = ad))
        }
        this.page = page
        recommendData.postValue(page to list)
        _refreshState.postValue(RefreshState.refreshFinish(page))
    }

    private suspend fun loadAds(): List<NebulaeNativeAd> {
        val helper = adHelper ?: return emptyList()
        return suspendCoroutine {
            helper.loadAd(SatelLinkResolver.resolve(SatelLinkPositions.MINE_GOODS), NativeAdCallback(it, closeAd))
        }
    }
}
