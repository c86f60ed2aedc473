/*
 * Loads the home page data through GoodsRepository and exposes it as read-only LiveData. A
 * successful result is posted to homePageInfo. Any other result posts a refresh error and an error
 * UI state to the state holders inherited from BaseViewModel.
 */
package cn.net.lorderen.shoptoday.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.shop.client.core.data.repository.GoodsRepository
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.model.beans.HomePageInfo

class HomeFragmentViewModel : BaseViewModel() {

    /**
     * 首页的数据
     */
    private val homePageInfo = MutableLiveData<HomePageInfo>()

    val homePageInfoData: LiveData<HomePageInfo> = homePageInfo

    fun requestHomePageInfo(readCache: Boolean = false) {
        // A cache read skips the REFRESHING state, so only network loads show the refresh
        // indicator.
        if (!readCache) _refreshState.postValue(RefreshState.REFRESHING)

        launch("requestHomePageInfo") {
            when (val result = GoodsRepository.loadHomePageInfo(readCache)) {
                is APIResult.Success -> {
                    homePageInfo.postValue(result.data)
                }
                else -> {
                    _refreshState.postValue(RefreshState.refreshError(0))
                    _uiState.postValue(UiState.IS_ERROR)
                }
            }

        }

    }
}
