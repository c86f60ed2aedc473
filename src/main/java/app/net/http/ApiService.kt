/*
 * Declares the server's endpoints as Retrofit suspend methods, and ApiClient creates the
 * implementation against its baseUrl. Every method answers the ApiResponse envelope, which
 * ApiClient.request unwraps. The reads are GETs that pass their arguments as query parameters.
 * withdrawal and login POST a string map that the configured converter writes as the request body.
 */
package app.net.http

import cn.net.lorderen.shoptoday.model.beans.EventDialogInfo
import cn.net.lorderen.shoptoday.model.beans.HomePageInfo
import cn.net.lorderen.shoptoday.model.beans.HomeRecommendsGoods
import cn.net.lorderen.shoptoday.model.beans.LoginResult
import cn.net.lorderen.shoptoday.model.beans.MessageGroup
import cn.net.lorderen.shoptoday.model.beans.MinePageConfig
import cn.net.lorderen.shoptoday.model.beans.MineRecommends
import cn.net.lorderen.shoptoday.model.beans.PrivilegePageConfig
import cn.net.lorderen.shoptoday.model.beans.ShopConfig
import cn.net.lorderen.shoptoday.model.beans.WalletInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The paths are relative, so Retrofit resolves them under the base URL, which it requires to end
 * with a slash.
 */
interface ApiService {
    @GET("home/info")
    suspend fun homePageInfo(): ApiResponse<HomePageInfo>

    @GET("home/goods")
    suspend fun homeGoods(@Query("type") type: Int, @Query("supplier_name") supplierName: String, @Query("page") page: Int): ApiResponse<HomeRecommendsGoods>

    @GET("shop/config")
    suspend fun shopConfig(): ApiResponse<ShopConfig>

    /**
     * The whole request parameter goes as one string in a single query parameter. The answer has
     * the same type as home/goods.
     */
    @GET("shop/goods")
    suspend fun shopGoods(@Query("good_request_param") goodRequestParam: String, @Query("page") page: Int): ApiResponse<HomeRecommendsGoods>

    @GET("mine/config")
    suspend fun minePageConfig(): ApiResponse<MinePageConfig>

    @GET("mine/recommends")
    suspend fun mineRecommends(@Query("page") page: Int): ApiResponse<MineRecommends>

    @GET("wallet/info")
    suspend fun walletInfo(): ApiResponse<WalletInfo>

    @POST("wallet/withdrawal")
    suspend fun withdrawal(@Body body: Map<String, String>): ApiResponse<WalletInfo>

    @GET("account/messages")
    suspend fun messages(): ApiResponse<MessageGroup>

    @POST("account/login")
    suspend fun login(@Body body: Map<String, String>): ApiResponse<LoginResult>

    @GET("privilege/config")
    suspend fun privilegeConfig(): ApiResponse<PrivilegePageConfig>

    @GET("popup/info")
    suspend fun popupInfo(@Query("page") page: String): ApiResponse<EventDialogInfo>
}
