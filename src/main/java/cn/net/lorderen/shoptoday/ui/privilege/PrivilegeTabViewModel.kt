/*
 * Exposes the privilege tab page config as read-only LiveData loaded from
 * PrivilegeRepository.getConfig in viewModelScope. Construction starts a cache read. Calls with
 * readCache false also move the refresh state from REFRESHING to REFRESH_SUCCESS or
 * REFRESH_FAILED.
 */
package cn.net.lorderen.shoptoday.ui.privilege

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.model.beans.PrivilegePageConfig

import app.core.repository.PrivilegeRepository

import kotlinx.coroutines.launch

class PrivilegeTabViewModel : BaseViewModel() {

    private val mutablePageConfig = MutableLiveData<PrivilegePageConfig>()

    val pageConfig: LiveData<PrivilegePageConfig> = mutablePageConfig

    init {
        // The first load reads the cache and leaves the refresh state unchanged, so no refresh
        // indicator runs.
        getPrivilegeTabConfig(true)
    }

    fun getPrivilegeTabConfig(readCache: Boolean = false) {
        if (!readCache) {
            // REFRESHING is posted before the request starts, so observers see it before success
            // or failure.
            _refreshState.postValue(BaseViewModel.RefreshState.REFRESHING)
        }
        viewModelScope.launch {
            when (val result = PrivilegeRepository.getConfig(readCache)) {
                is APIResult.Success -> {
                    mutablePageConfig.postValue(result.data)
                    if (!readCache) _refreshState.postValue(BaseViewModel.RefreshState.REFRESH_SUCCESS)
                }
                is APIResult.Error -> {
                    // On error pageConfig keeps its last value; only an explicit refresh reports
                    // the failure.
                    if (!readCache) _refreshState.postValue(BaseViewModel.RefreshState.REFRESH_FAILED)
                }
            }
        }
    }
}
