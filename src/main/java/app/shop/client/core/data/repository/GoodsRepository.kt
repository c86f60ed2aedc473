/*
 * Wraps each ApiService call in ApiClient.request. Only home info and shop config pass a cache
 * key, which is their endpoint path, so their callers can ask for the last good answer with
 * readCache. Every other call goes to the network and stores nothing.
 */
package app.shop.client.core.data.repository

import app.net.http.ApiClient

/** The app's calls to the API server; each answers an APIResult. */
object GoodsRepository {
    suspend fun loadHomePageInfo(readCache: Boolean) = ApiClient.request("home/info", readCache) { homePageInfo() }

    suspend fun fetchGoodsByPage(type: Int, supplier_name: String, page: Int) =
        ApiClient.request { homeGoods(type, supplier_name, page) }

    suspend fun getShopConfig(readCache: Boolean) = ApiClient.request("shop/config", readCache) { shopConfig() }

    suspend fun getRecommendByPage(good_request_param: String, page: Int) =
        ApiClient.request { shopGoods(good_request_param, page) }

    suspend fun getMinePageConfig() = ApiClient.request { minePageConfig() }

    suspend fun getMineRecommends(page: Int) = ApiClient.request { mineRecommends(page) }

    suspend fun getWalletInfo() = ApiClient.request { walletInfo() }

    suspend fun withdrawal(amount: String) = ApiClient.request { withdrawal(mapOf("amount" to amount)) }

    suspend fun getMessages() = ApiClient.request { messages() }

    /**
     * The one-tap sign-in token is sent under the key token, and UserSession.login calls this.
     */
    suspend fun login(token: String) = ApiClient.request { login(mapOf("token" to token)) }

    suspend fun getPopupInfo(page: String) = ApiClient.request { popupInfo(page) }
}
