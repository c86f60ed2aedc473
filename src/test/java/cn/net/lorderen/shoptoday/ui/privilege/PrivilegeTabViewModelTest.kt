package cn.net.lorderen.shoptoday.ui.privilege

import android.os.Looper
import app.net.http.ApiClient
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer

@RunWith(RobolectricTestRunner::class)
class PrivilegeTabViewModelTest {
    private lateinit var server: StubApiServer

    @Before
    fun setUp() {
        server = StubApiServer.start()
        ApiClient.baseUrl = server.baseUrl
    }

    @After
    fun tearDown() = server.stop()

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
        assertEquals(listOf(RefreshState.REFRESHING, RefreshState.REFRESH_SUCCESS), states)
        assertTrue(model.pageConfig.value!!.banners.isNotEmpty())
    }

    @Test
    fun refreshFailsWhenServerIsDown() {
        server.stop()
        val (model, states) = loadAndRecord()
        assertEquals(listOf(RefreshState.REFRESHING, RefreshState.REFRESH_FAILED), states)
        assertNull(model.pageConfig.value)
    }
}
