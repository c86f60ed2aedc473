/*
 * Runs the app's HTTP stack against the stub server. The tests cover a signed call decoded into a
 * bean, a wrong sign being refused, an unknown token clearing the session, and cache reads that
 * answer only after a successful fetch.
 */
package app.net.http

import app.account.session.UserSession
import app.shop.client.core.data.repository.GoodsRepository
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.model.beans.UserInfo
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun signedCallComesBackDecryptedAsBean() = runBlocking {
        val result = GoodsRepository.loadHomePageInfo(false)
        assertTrue((result as APIResult.Success).data.goods_class.isNotEmpty())
    }

    @Test
    fun wrongSignIsRefused() = runBlocking {
        // Application interceptors run in the order they are added, so this one runs after
        // HeaderInterceptor and overwrites the sign header it set with a fixed value.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header(HeaderNames.HEADER_SIGN, "0".repeat(32)).build())
        }.build()
        val service = Retrofit.Builder().baseUrl(stub.server.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.createDefault()).build().create(ApiService::class.java)
        // The test expects the stub to answer status 1001 to that sign.
        assertEquals(1001, service.homePageInfo().status)
    }

    @Test
    fun unknownTokenAnswers1004AndClearsTheSession() = runBlocking {
        // A token the stub does not know, saved together with a user, so that clearing the session
        // can be seen.
        UserSession.saveToken("not-a-session")
        UserSession.save(UserInfo(nickname = "someone"))
        val result = GoodsRepository.getWalletInfo()
        assertEquals(1004, (result as APIResult.Error).exception.status)
        assertFalse(UserSession.isLogin())
        assertNull(UserSession.getUserInfo())
    }

    @Test
    fun cacheReadGivesLastSuccessOnlyAfterOne() = runBlocking {
        // Before any success, a cache read has nothing to return and gives an Error.
        assertTrue(GoodsRepository.getShopConfig(true) is APIResult.Error)
        val fresh = GoodsRepository.getShopConfig(false) as APIResult.Success
        // With the server down, only the cached copy can answer, and a network fetch fails.
        stub.server.stop()
        assertEquals(fresh.data, (GoodsRepository.getShopConfig(true) as APIResult.Success).data)
        assertTrue(GoodsRepository.getShopConfig(false) is APIResult.Error)
    }
}
