/*
 * Checks MineViewModel and WalletViewModel without any view: each test builds a view model
 * directly, drives it, and reads its LiveData. The stub server answers these calls, or fails them
 * once server.stop() is called. Both await and next idle the main looper, so values posted from
 * background work reach the observers.
 */
package cn.net.lorderen.shoptoday.ui.mine

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.account.session.UserSession
import app.net.http.StubServerRule
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.advertisment.model.bean.DataType
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import cn.net.lorderen.shoptoday.model.beans.WalletInfo
import cn.net.lorderen.shoptoday.ui.account.can.WalletViewModel
import cn.sdk.ad.helper.AdNativeExpressHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules under the Mine jobs: paging states, ads among the goods, failed sign-in, a logged-out wallet. */
@RunWith(RobolectricTestRunner::class)
class MineRulesTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * This polls up to 200 times, sleeping 50 ms between tries, which is about ten seconds. It
     * returns the first non-null value, or null on timeout, so the assertion then fails with a
     * mismatch.
     */
    private fun <T> await(value: () -> T?): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Gives back the first RefreshState that action causes. Observing delivers the current value
     * first, so the test idles once and then resets state to null before acting, which keeps a
     * stale state from counting.
     */
    private fun MineViewModel.next(action: MineViewModel.() -> Unit): RefreshState? {
        var state: RefreshState? = null
        val observer = { it: RefreshState -> state = it }
        refreshState.observeForever(observer)
        await { Unit } // drop the sticky value
        state = null
        action()
        return await { state }.also { refreshState.removeObserver(observer) }
    }

    @Test
    fun pagesEndWithNoMoreDataAndFailuresFollowThePage() {
        val model = MineViewModel()
        assertEquals(RefreshState.REFRESH_SUCCESS, model.next { refreshData() })
        assertEquals(RefreshState.LOAD_MORE_SUCCESS, model.next { loadMore() })
        // The second page holds five goods, matching the fragment test's change from ten to
        // fifteen.
        assertEquals(5, model.recommendGoods.value!!.second.size)
        assertEquals(RefreshState.NO_MORE_DATA, model.next { loadMore() })
        stub.server.stop()
        // With the server stopped, loadMore fails as a page above one and refreshData fails as
        // page one, so each failure state follows its page.
        assertEquals(RefreshState.LOAD_MORE_FAILED, model.next { loadMore() })
        assertEquals(RefreshState.REFRESH_FAILED, model.next { refreshData() })
    }

    @Test
    fun deliveredAdsLeadEachTenGoods() {
        val model = MineViewModel()
        model.adHelper = AdNativeExpressHelper(Robolectric.buildActivity(FragmentActivity::class.java).get())
        // Two ads in stock are expected at positions 0 and 11, with ten goods between them, giving
        // twelve entries in all.
        AdNativeExpressHelper.stock += listOf(NebulaeNativeAd("a"), NebulaeNativeAd("b"))
        model.next { refreshData() }
        val page = model.recommendGoods.value!!.second
        assertEquals(listOf(0, 11), page.indices.filter { page[it].type == DataType.SATELLINK })
        assertEquals(12, page.size)
    }

    @Test
    fun signInRefusedByTheServerLeavesTheUserLoggedOut() {
        stub.server.stop()
        // Logging in while the server is stopped must show a toast and leave the session logged
        // out.
        UserSession.login(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        assertNotNull(await { ShadowToast.getTextOfLatestToast() })
        assertFalse(UserSession.isLogin())
    }

    @Test
    fun loggedOutWalletIsEmptyWithoutACall() {
        val model = WalletViewModel()
        model.refreshData()
        // With no user logged in, walletInfo is expected to hold a default WalletInfo.
        assertEquals(WalletInfo(), await { model.walletInfo.value })
    }
}
