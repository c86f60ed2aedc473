package cn.net.lorderen.shoptoday.ui.account.can

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.account.session.UserSession
import app.shop.client.core.data.repository.GoodsRepository

import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.model.beans.WalletInfo

/**
 * The logged-in user's wallet and withdrawals from it.
 */
class WalletViewModel : BaseViewModel() {

    private val walletData = MutableLiveData<WalletInfo>()
    val walletInfo: LiveData<WalletInfo> = walletData

    private val withdrawalData = MutableLiveData<APIResult<WalletInfo>>()
    val withdrawalResult: LiveData<APIResult<WalletInfo>> = withdrawalData

    /**
     * Logged out there is no wallet: the figures go back to zero without a call (the server would
     * answer "not logged in", which logs out again).
     */
    fun refreshData() {
        if (!UserSession.isLogin()) return walletData.postValue(WalletInfo())
        launch("getWalletInfo") {
            val result = GoodsRepository.getWalletInfo()
            if (result is APIResult.Success) walletData.postValue(result.data)
        }
    }

    /** A success also brings the wallet as it is after the withdrawal. */
    fun withdrawal(amount: String) = launch("withdrawal") {
        val result = GoodsRepository.withdrawal(amount)
        if (result is APIResult.Success) walletData.postValue(result.data)
        withdrawalData.postValue(result)
    }
}
