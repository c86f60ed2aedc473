/*
 * Robolectric tests of the mall tab against the stub server. They cover sections and category tabs
 * built from the shop config, category pages that page, tab selection, a login refetch with the
 * last config kept on failure, and ad placement in MallViewModel. openMall waits until the
 * fragment holds a config, so each UI test starts with data loaded.
 */
package cn.net.lorderen.shoptoday.ui.mall

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.net.http.StubServerRule
import app.shop.client.core.ui.home.model.HomeGoodsItem
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import cn.buding.gumpert.common.base.BaseViewModel.UiState
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.model.beans.MallConfigs
import cn.net.lorderen.shoptoday.model.beans.ShopConfig
import cn.net.lorderen.shoptoday.stevents.UserLoginEvent
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter
import cn.net.lorderen.shoptoday.ui.main.MainActivity
import cn.sdk.ad.helper.AdNativeExpressHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState as LayoutState
import com.zhpan.bannerview.BannerViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MallFragmentTest {
    @get:Rule
    val stub = StubServerRule()

    /**
     * The ad stock is shared across tests, so ads queued in one test must not reach the next.
     */
    @After
    fun tearDown() = AdNativeExpressHelper.stock.clear()

    private fun waitFor(done: () -> Boolean) = stub.waitUntil(done)

    private fun openMall(): MallFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the bottom tab brings up the mall fragment; idling runs the queued work before
        // the lookup.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab_mall
        shadowOf(Looper.getMainLooper()).idle()
        val mall = activity.supportFragmentManager.fragments.filterIsInstance<MallFragment>().single()
        waitFor { mall.mShopConfig != null }
        return mall
    }

    private fun MallFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun MallFragment.count(id: Int) = requireView().findViewById<RecyclerView>(id).adapter!!.itemCount
    /**
     * Finds a category page by its good_request_param argument; first() throws when no page for
     * that category is attached yet.
     */
    private fun goodsPage(mall: MallFragment, category: String) =
        mall.childFragmentManager.fragments.filterIsInstance<MallGoodsFragment>().first { it.requireArguments().getString("good_request_param") == category }
    private fun goodsOf(page: MallGoodsFragment) = page.requireView().findViewById<RecyclerView>(R.id.rv_mall_goods).adapter!!

    @Test
    fun mallTabShowsSectionsAndCategoryTabsFromTheConfig() {
        val mall = openMall()
        val sections = listOf(R.id.mall_top_banner, R.id.mall_center_banner, R.id.rv_home_service, R.id.rv_bottom_recommend, R.id.tab_mall_shop, R.id.showcase_view_pager)
        // All six sections show when the config is full.
        assertTrue(sections.all { mall.shown(it) })
        assertEquals(2, mall.requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_top_banner).data.size)
        assertEquals(5, mall.count(R.id.rv_home_service))
        assertEquals(3, mall.count(R.id.rv_bottom_recommend))
        assertEquals("搜索商城商品", mall.requireView().findViewById<TextView>(R.id.tv_search).text.toString())
        val tabs = mall.requireView().findViewById<TabLayout>(R.id.tab_mall_shop)
        // Each tab's custom view pairs a title and a subtitle, joined as title/subtitle for the
        // check.
        val texts = (0 until tabs.tabCount).map { i ->
            tabs.getTabAt(i)!!.customView!!.let { "${it.findViewById<TextView>(R.id.tv_tab_title).text}/${it.findViewById<TextView>(R.id.tv_tab_subtitle).text}" }
        }
        assertEquals(listOf("日用/家居百货", "数码/3C配件", "食品/新鲜美味"), texts)

        // A ViewModelProvider with the fragment as owner; an empty config pushed into its LiveData
        // hides every section.
        val model = ViewModelProvider(mall).get(MallViewModel::class.java)
        (model.shopConfigLiveData as MutableLiveData).value = ShopConfig(MallConfigs(), null, emptyList())
        assertTrue(sections.none { mall.shown(it) })
    }

    @Test
    fun categoryPageLoadsPageOneThenAppendsPageTwo() {
        val mall = openMall()
        val page = goodsPage(mall, "daily")
        val refreshLayout = page.requireView().findViewById<SmartRefreshLayout>(R.id.mall_goods_refresh_layout)
        // Waits for ten goods and an idle layout state, so autoLoadMore is not called while the
        // first load is still settling.
        waitFor { goodsOf(page).itemCount == 10 && refreshLayout.state == LayoutState.None }
        refreshLayout.autoLoadMore()
        // Page two appends five goods.
        waitFor { goodsOf(page).itemCount == 15 }
    }

    @Test
    fun tabSelectionMarksTheTabAndAnActivityHeadsItsCategory() {
        val mall = openMall()
        val tabs = mall.requireView().findViewById<TabLayout>(R.id.tab_mall_shop)
        tabs.getTabAt(1)!!.select()
        // Only the selected tab's title is bold.
        val bold = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title).typeface == Typeface.DEFAULT_BOLD }
        assertEquals(listOf(false, true, false), bold)
        waitFor { mall.childFragmentManager.fragments.size > 1 }
        val page = goodsPage(mall, "digital")
        // The digital page holds nine items, and the first carries the category's activity
        // service.
        waitFor { goodsOf(page).itemCount == 9 }
        assertEquals("数码节", (goodsOf(page) as HomeGoodsAdapter).data[0].service?.title)
    }

    @Test
    fun loginEventsRefetchAndFailuresKeepTheLastConfig() {
        val mall = openMall()
        // The config is cleared first, so the wait shows the login event fetched a new one.
        mall.mShopConfig = null
        LiveEventBus.get(UserLoginEvent::class.java).post(UserLoginEvent())
        waitFor { mall.mShopConfig != null }

        val model = ViewModelProvider(mall).get(MallViewModel::class.java)
        stub.server.stop()
        // With the server down the fetch ends in IS_ERROR, yet the LiveData still holds the three
        // categories from the earlier config.
        model.getShopConfig()
        waitFor { model.uiState.value == UiState.IS_ERROR }
        assertEquals(3, model.shopConfigLiveData.value!!.good_categories.size)
    }

    @Test
    fun goodsPagesPlaceAdsEveryTenAndFailPastTheEnd() {
        val model = MallViewModel()
        val helper = AdNativeExpressHelper(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        var items: List<HomeGoodsItem> = emptyList()
        // observeForever needs no lifecycle owner, so each posted list lands in items.
        model.goodsLiveData.observeForever { items = it }
        AdNativeExpressHelper.stock += listOf(NebulaeNativeAd("ad1"), NebulaeNativeAd("ad2"))
        model.getMallRecommendByPage("daily", 1, helper) {}
        waitFor { items.isNotEmpty() }
        assertEquals(listOf(0, 10), items.indices.filter { items[it].ad != null })
        // An ad takes span size 3 and a good takes 1.
        assertEquals(listOf(3, 1), listOf(items[0].goodsSpanSize, items[1].goodsSpanSize))
        AdNativeExpressHelper.stock += listOf(NebulaeNativeAd("ad3"), NebulaeNativeAd("ad4"))
        model.getMallRecommendByPage("daily", 2, helper) {}
        // Page 2 gives five goods: seven items, with ads at indices 0 and 6.
        waitFor { items.size == 7 }
        assertEquals(listOf(0, 6), items.indices.filter { items[it].ad != null })
        // Page 3 fails, which maps to LOAD_MORE_FAILED.
        model.getMallRecommendByPage("daily", 3, helper) {}
        waitFor { model.refreshState.value == RefreshState.LOAD_MORE_FAILED }
    }
}
