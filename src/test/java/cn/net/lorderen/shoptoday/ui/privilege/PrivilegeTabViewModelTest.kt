/*
 * Records every RefreshState that PrivilegeTabViewModel posts during getPrivilegeTabConfig, and
 * checks their order when nothing is cached.
 */
package cn.net.lorderen.shoptoday.ui.privilege

import android.os.Looper
import app.net.http.StubServerRule
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivilegeTabViewModelTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * This polls up to 100 times at 50 ms and stops once a second state arrives. On timeout it
     * returns the partial list, so the assertion shows what did arrive.
     */
    private fun loadAndRecord(): Pair<PrivilegeTabViewModel, List<RefreshState>> {
        val model = PrivilegeTabViewModel()
        val states = mutableListOf<RefreshState>()
        model.refreshState.observeForever { states += it }
        model.getPrivilegeTabConfig()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.size > 1) return model to states
            Thread.sleep(50)
        }
        return model to states
    }

    @Test
    fun cacheMissPostsNothingThenRefreshSucceeds() {
        val (model, states) = loadAndRecord()
        // The list holds only REFRESHING then REFRESH_SUCCESS, so a cache miss posts no state of
        // its own.
        assertEquals(listOf(RefreshState.REFRESHING, RefreshState.REFRESH_SUCCESS), states)
        assertTrue(model.pageConfig.value!!.banners.isNotEmpty())
    }
}
