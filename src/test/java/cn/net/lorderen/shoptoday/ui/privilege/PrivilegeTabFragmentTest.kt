/*
 * Runs the real MainActivity and switches to the privilege tab through the bottom navigation. It
 * checks that the tab shows four service titles, that those titles stay after a pull to refresh
 * fails because the stub server has stopped, and that tapping a service starts WebViewActivity.
 */
package cn.net.lorderen.shoptoday.ui.privilege

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.http.StubServerRule
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.ui.main.MainActivity
import cn.net.lorderen.shoptoday.ui.web.WebViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState as LayoutState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivilegeTabFragmentTest {
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun privilegeTabShowsServicesKeepsThemOnFailedRefreshAndRoutesTaps() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Reading the intent MainActivity starts on launch consumes it, so the check at the end
        // sees only the intent started by the tap.
        shadowOf(activity).nextStartedActivity // the guide
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_privilege
        // Idling runs the tab switch's fragment transaction before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single throws if the tab's fragment was not added, or was added twice.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PrivilegeTabFragment>().single().requireView()
        val services = page.findViewById<RecyclerView>(R.id.rv_privilege_service)
        val refreshLayout = page.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Titles are read from the laid-out child views, not from the adapter, so the check covers
        // what the screen actually shows.
        val titles = { (0 until services.childCount).map { services.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() } }
        stub.waitUntil { services.childCount == 4 && refreshLayout.state == LayoutState.None }
        assertEquals(listOf("视频会员", "音乐会员", "外卖红包", "打车券"), titles())

        stub.server.stop()
        refreshLayout.autoRefresh()
        // Waiting for Refreshing first stops the next wait from passing at once, while the layout
        // is still idle before the refresh begins.
        stub.waitUntil { refreshLayout.state == LayoutState.Refreshing }
        stub.waitUntil { refreshLayout.state == LayoutState.None }
        assertEquals(listOf("视频会员", "音乐会员", "外卖红包", "打车券"), titles())

        services.getChildAt(1).performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
