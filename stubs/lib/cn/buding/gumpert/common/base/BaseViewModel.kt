// Replacement for the maker's common base library: view model with refresh/ui states and named launches.
package cn.buding.gumpert.common.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.base.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    enum class RefreshState {
        REFRESHING, REFRESH_SUCCESS, REFRESH_FAILED, LOAD_MORE_SUCCESS, LOAD_MORE_FAILED, NO_MORE_DATA;

        companion object {
            fun refreshFinish(page: Int) = if (page == 1) REFRESH_SUCCESS else LOAD_MORE_SUCCESS
            fun refreshError(page: Int) = if (page <= 1) REFRESH_FAILED else LOAD_MORE_FAILED
        }
    }

    enum class UiState { IS_SUCCESS, IS_ERROR }

    protected val _refreshState = MutableLiveData<RefreshState>()
    val refreshState: LiveData<RefreshState> = _refreshState

    protected val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    /** Runs [block] off the main thread; [name] tags its log lines when it fails. */
    fun launch(name: String, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                AppLog.log(name, e.toString())
            }
        }
}
