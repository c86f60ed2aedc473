/*
 * Robolectric tests of the home tab against the stub server. They cover tabs built from the
 * server's classes and the error state after a failed reload, and recommend and shop pages that
 * page and refresh. They also cover ad placement and refresh-state mapping in
 * HomeShowcaseViewModel, HomeGoodsAdapter's page counter and ad removal, and the flash-sale
 * countdown. Tests wait on conditions through StubServerRule.waitUntil, which advances the main
 * looper clock while answers arrive on other threads.
 */
package cn.net.lorderen.shoptoday.ui.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.net.http.StubServerRule
import app.shop.client.core.ui.home.model.HomeGoodsItem
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonShowcaseGroup
import cn.net.lorderen.shoptoday.model.beans.HomePageInfo
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.model.beans.SecondKill
import cn.net.lorderen.shoptoday.stevents.UserLoginEvent
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter
import cn.net.lorderen.shoptoday.ui.main.MainActivity
import cn.sdk.ad.helper.AdConfig
import cn.sdk.ad.helper.AdNativeExpressHelper
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val stub = StubServerRule()

    private fun waitUntil(condition: () -> Boolean) = stub.waitUntil(condition)

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * single() fails the test unless exactly one HomeFragment is attached.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /**
     * The first child fragment of type F. It throws if none is attached, so callers wait for child
     * fragments first.
     */
    private inline fun <reified F> page(home: HomeFragment) = home.childFragmentManager.fragments.filterIsInstance<F>().first()

    private fun goods(view: View) = view.findViewById<RecyclerView>(R.id.rv_home_shop).adapter as HomeGoodsAdapter

    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun homeBuildsTabsFromServerClassesAndShowsErrorWhenReloadFails() {
        val home = home(main())
        val tabs = home.requireView().findViewById<TabLayout>(R.id.home_tab_layout)
        // Four tabs built from the stub's classes, with the recommend page behind the first one.
        waitUntil { tabs.tabCount == 4 }
        assertEquals(listOf("推荐", "超市", "数码", "生鲜"), (0 until 4).map { tabs.getTabAt(it)!!.text })
        assertTrue(page<HomeRecommendFragment>(home).isAdded)
        assertEquals("搜索好物", home.requireView().findViewById<TextView>(R.id.tv_search).text)
        assertTrue(home.requireView().visible(R.id.ll_sign))
        // A popup dialog appears after the load, and its title is checked against the stub's text.
        waitUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("新人红包", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_popup_title).text)

        // With the server down, a login event triggers a reload; the test counts a second child in
        // the load layout as the error state.
        stub.server.stop()
        LiveEventBus.get(UserLoginEvent::class.java).post(UserLoginEvent())
        waitUntil { home.mLoadService.loadLayout.childCount == 2 }
    }

    @Test
    fun recommendPageFillsSectionsAndAppendsPageTwoOnLoadMore() {
        val home = home(main())
        waitUntil { home.childFragmentManager.fragments.isNotEmpty() }
        val view = page<HomeRecommendFragment>(home).requireView()
        // The first page holds ten goods, the banner holds three items and the service grid eight.
        waitUntil { goods(view).itemCount == 10 }
        assertEquals(3, view.findViewById<BannerViewPager<*>>(R.id.banner_home_recommend).data.size)
        assertEquals(8, view.findViewById<RecyclerView>(R.id.rv_home_service).adapter!!.itemCount)
        assertTrue(listOf(R.id.banner_button, R.id.ll_recommend_position, R.id.ll_second_kill).all { view.visible(it) })
        assertEquals("限时秒杀", view.findViewById<TextView>(R.id.tv_second_kill_title).text)

        // Loading more appends ten goods. currentPage then reads 3, because the adapter's counter
        // starts at 1 and rises by one with each loaded page.
        view.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).autoLoadMore()
        waitUntil { goods(view).itemCount == 20 }
        assertEquals(3, goods(view).currentPage)
    }

    @Test
    fun shopPageShowsClassActivityFirstAndRefreshReplacesItsPages() {
        val home = home(main())
        waitUntil { home.childFragmentManager.fragments.isNotEmpty() }
        // Index 1 is the first class tab after recommend, and the test waits until that shop page
        // is resumed before reading its view.
        home.requireView().findViewById<ViewPager2>(R.id.home_view_pager).currentItem = 1
        waitUntil { home.childFragmentManager.fragments.any { it is HomeShopFragment && it.isResumed } }
        val view = page<HomeShopFragment>(home).requireView()
        waitUntil { goods(view).itemCount == 11 }
        assertEquals(HomeGoodsAdapter.TYPE_GOODS, goods(view).getItemViewType(0))
        val screen = view.resources.displayMetrics
        // Ad width in dp is half of the screen width in dp minus 40: a 360 dp screen gives (360 −
        // 40) / 2 = 160.
        assertEquals((screen.widthPixels / screen.density - 40).toInt() / 2, AdConfig.NativeExpress.adWidthDp)

        val refresh = view.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
        // autoLoadMore and autoRefresh return false when the layout does not take the request, so
        // each call is retried until it starts.
        waitUntil { refresh.autoLoadMore() }
        waitUntil { goods(view).itemCount == 16 }
        // Refresh replaces the pages: the list drops from 16 items back to 11, and its first item
        // carries the class activity's service.
        waitUntil { refresh.autoRefresh() }
        waitUntil { goods(view).itemCount == 11 }
        assertEquals("超市满减", goods(view).data[0].service!!.title)
    }

    @Test
    fun adsEveryTenGoodsAndAFailedPageMapsToItsState() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val model = HomeShowcaseViewModel()
        // stock belongs to the helper class rather than to one helper, so the ads queued here
        // serve any helper built below.
        AdNativeExpressHelper.stock += listOf(NebulaeNativeAd("a"), NebulaeNativeAd("b"))
        model.loadGoodsPage(0, "", 1, AdNativeExpressHelper(activity)) {}
        waitUntil { model.goods.value != null }
        val items = model.goods.value!!
        // Page 1 gives twelve items: ten goods, with ads at indices 0 and 10 of the combined list.
        assertEquals(12, items.size)
        assertEquals(listOf(0, 10), items.indices.filter { items[it].ad != null })

        AdNativeExpressHelper.stock += listOf(NebulaeNativeAd("c"), NebulaeNativeAd("d"))
        // Page 3 holds five goods: seven items, with ads at indices 0 and 6.
        model.loadGoodsPage(0, "", 3, AdNativeExpressHelper(activity)) {}
        waitUntil { model.goods.value!!.size == 7 }
        assertEquals(listOf(0, 6), model.goods.value!!.indices.filter { model.goods.value!![it].ad != null })

        // Page 4 fails. A failure on a page after page 1 maps to LOAD_MORE_FAILED, while page 1
        // maps to the REFRESH states.
        model.loadGoodsPage(0, "", 4, AdNativeExpressHelper(activity)) {}
        waitUntil { model.refreshState.value == RefreshState.LOAD_MORE_FAILED }
        assertEquals(RefreshState.REFRESH_FAILED, RefreshState.refreshError(1))
        assertEquals(RefreshState.REFRESH_SUCCESS, RefreshState.refreshFinish(1))
        assertEquals(RefreshState.LOAD_MORE_SUCCESS, RefreshState.refreshFinish(2))
    }

    @Test
    fun adapterPagesAndRemovesOnlyTheClosedAd() {
        val ad = NebulaeNativeAd("x")
        val adapter = HomeGoodsAdapter()
        // Two ads and a good are set, then one good is appended; after these two loads the counter
        // reads 3.
        adapter.setNewData(arrayListOf(HomeGoodsItem(ad = NebulaeNativeAd("y")), HomeGoodsItem(good = RecommendGood()), HomeGoodsItem(ad = ad)))
        adapter.addData(arrayListOf(HomeGoodsItem(good = RecommendGood())))
        assertEquals(3, adapter.currentPage)
        // Only the closed ad is removed; the other ad and both goods stay, three items in all.
        adapter.removeAd(ad)
        assertEquals(listOf("y", null, null), adapter.data.map { it.ad?.advertising })
        assertEquals(3, adapter.getTotalCount())
        // clearData resets the page counter to 1.
        adapter.clearData()
        assertEquals(1, adapter.currentPage)
    }

    @Test
    fun flashSaleCountsDownEverySecondAndHidesTimeWithoutSeconds() {
        val main = main()
        // 3662 s splits into 1 h, 1 min and 2 s; the test waits for the two-digit display to read
        // 01:01:01 and then 01:01:00, one tick apart.
        val info = HomePageInfo(activity_tabs = SecondKill(title = "秒杀", seconds = 3662))
        val fragment = HomeRecommendFragment.newInstance(CommonShowcaseGroup(), info)
        main.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, fragment).commitNow()
        val view = fragment.requireView()
        // An empty showcase group hides the banner, the service grid and the recommend position.
        assertTrue(listOf(R.id.banner_home_recommend, R.id.rv_home_service, R.id.ll_recommend_position).none { view.visible(it) })
        val time = { listOf(R.id.tv_new_people_hours, R.id.tv_new_people_minutes, R.id.tv_new_people_second).joinToString(":") { view.findViewById<TextView>(it).text } }
        waitUntil { time() == "01:01:01" }
        waitUntil { time() == "01:01:00" }

        // A SecondKill with default fields hides the countdown row.
        val none = HomeRecommendFragment.newInstance(CommonShowcaseGroup(), HomePageInfo(activity_tabs = SecondKill()))
        main.supportFragmentManager.beginTransaction().add(R.id.fl_main_container, none).commitNow()
        assertEquals(View.GONE, none.requireView().findViewById<View>(R.id.ll_second_kill_time).visibility)
    }
}
