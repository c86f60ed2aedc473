/*
 * Runs the mall page, a pull-to-refresh screen whose sections are all filled from the shop config
 * that MallViewModel publishes. initView sets up the service grid, the recommend grid, two banners
 * and a tab bar over a pager, then waits for the first resume to start an auto-refresh and
 * subscribe to account events. Each refresh, whether pulled or automatic, asks the view model for
 * the config and reloads the banner ad. bindData then shows or hides each section from the new
 * config and ends the spinner from uiState. onResume may also show a popup ad, gated by isShow and
 * a session flag.
 */
package cn.net.lorderen.shoptoday.ui.mall

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.widgets.GridSpacingItemDecoration
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.adapter.CommonPagerAdapter2
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.model.beans.ShopConfig
import cn.net.lorderen.shoptoday.stconsts.satellink.SatelLinkPositions
import cn.net.lorderen.shoptoday.stevents.UserInfoChangedEvent
import cn.net.lorderen.shoptoday.stevents.UserLoginEvent
import cn.net.lorderen.shoptoday.stevents.UserLogoutEvent
import cn.net.lorderen.shoptoday.ui.BaseAppFragment
import cn.net.lorderen.shoptoday.ui.mall.adapter.MallCenterBannerAdapter
import cn.net.lorderen.shoptoday.ui.mall.adapter.MallRecommendAdapter
import cn.net.lorderen.shoptoday.ui.mall.adapter.MallServiceAdapter
import cn.net.lorderen.shoptoday.ui.mall.adapter.MallTopBannerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager
import cn.sdk.ad.helper.BannerAdHelper
import lib.ad.manager.PopupAdManager
import cn.sdk.base.common.route.RouteNavigator
import lib.base.common.kit.utils.view.image.ImageLoader
import lib.base.common.kit.utils.view.ViewVisibility
import cn.net.lorderen.shoptoday.ad.satellink.SatelLinkResolver
import app.core.shop.main.listener.event.BannerAdListener
import app.core.shop.main.listener.event.PopupAdListener
import app.core.shop.main.listener.event.TabSelectedListener
import app.core.shop.main.helper.AppResumeHelper
import base.shop.module.common.widget.ViewPager2Helper
import lib.app.feature.main.account.session.SessionFlags
import com.gyf.immersionbar.ImmersionBar

/**
 * 商城
 */
class MallFragment : BaseAppFragment() {

  override fun getLayoutId(): Int {
    return R.layout.fragment_mall
  }

  override fun getPageName(): String {
    return "商城"
  }

  private val mViewModel by viewModels<MallViewModel>()
  /**
   * Latest config received by the shopConfigLiveData observer; it is replaced on every emission.
   */
  var mShopConfig: ShopConfig? = null

  /**
   * Only read in onResume: while true, both the resume helper and the popup ad are skipped.
   */
  var isShow = false

  var pageResumed = true

  /**
   * Uses childFragmentManager and this fragment's lifecycle, so the category pages are owned by
   * this fragment; bindData fills it with one page per category, and the tab mediator reads titles
   * from it by index.
   */
  private val mAdapter by lazy {
    CommonPagerAdapter2(childFragmentManager, lifecycle)
  }
  /**
   * Lazy, so the same instance is attached in initView and refilled in bindData.
   */
  private val mServiceAdapter by lazy {
    MallServiceAdapter()
  }
  private val mMallRecommendAdapter by lazy {
    MallRecommendAdapter()
  }

  override fun needImmersionBar(): Boolean {
    return false
  }


  /**
   * 初始化事件监听
   */
  private fun initEventListener() {
    // Each of the three account events triggers autoRefresh, which runs the refresh listener from
    // setListener, so the config and banner ad reload after login, logout or a profile change.
    LiveEventBus.get(UserLoginEvent::class.java)
      .observe(this) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
      }
    LiveEventBus.get(UserLogoutEvent::class.java)
      .observe(this) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
      }
    LiveEventBus.get(UserInfoChangedEvent::class.java)
      .observe(this) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
      }
  }

  /**
   * The container is shown before the ad is loaded into it; this runs on every refresh, with a new
   * helper each time.
   */
  private fun showAd() {
    // 显示
    ViewVisibility.show(requireView().findViewById<FrameLayout>(R.id.fl_banner))

    BannerAdHelper().show(
      requireActivity(), requireView().findViewById(R.id.fl_banner),
      SatelLinkResolver.resolve(SatelLinkPositions.MALL_BANNER), BannerAdListener(this))
  }

  private fun showInter() {

    // At most one popup per session once the flag reports it shown; otherwise every qualifying
    // resume calls PopupAdManager.
    if (SessionFlags.isInterShown()) return
    PopupAdManager.show(
      requireActivity(),
      SatelLinkResolver.resolve(SatelLinkPositions.MALL_DIALOG),
      PopupAdListener(this))

  }

  override fun bindData() {
    // Observed with the fragment as owner; each emission rebuilds the banners, grids, category
    // pages and search bar from scratch.
    mViewModel.shopConfigLiveData.observe(this, Observer {
      mShopConfig = it
      // A null home_configs leaves the banners and grids unchanged; categories and search are
      // still updated.
      val homeConfigs = it.home_configs
      homeConfigs?.apply {


        //加载顶部banner
        if (shop_banners.isNotEmpty()) {
          requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_top_banner).refreshData(this.shop_banners)
          ViewVisibility.show(requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_top_banner))
        } else {
          ViewVisibility.hide(requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_top_banner))
        }

        //加载中间的banner
        if (shop_operate_two.isNotEmpty()) {
          requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_center_banner).refreshData(this.shop_operate_two)
          ViewVisibility.show(requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_center_banner))

          // The recommend grid's background comes from the first centre-banner item only; with
          // three items, item 0's background_image is used.
          ImageLoader.load(requireView().findViewById(R.id.rv_bottom_recommend),
            shop_operate_two.first().background_image)
        } else {
          ViewVisibility.hide(requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_center_banner))
        }

        //加载服务列表
        if (shop_operate_one.isNotEmpty()) {
          // Empty lists hide a section rather than clearing it, so the adapter keeps its previous
          // data while hidden.
          mServiceAdapter.setNewData(shop_operate_one as MutableList<CommonService>)
          ViewVisibility.show(requireView().findViewById<RecyclerView>(R.id.rv_home_service))
        } else {
          ViewVisibility.hide(requireView().findViewById<RecyclerView>(R.id.rv_home_service))
        }

        //底部推荐列表
        if (shop_operate_three.isNotEmpty()) {
          ViewVisibility.show(requireView().findViewById<RecyclerView>(R.id.rv_bottom_recommend))
          mMallRecommendAdapter.setNewData(shop_operate_three as MutableList<CommonService>)
        } else {
          ViewVisibility.hide(requireView().findViewById<RecyclerView>(R.id.rv_bottom_recommend))
        }

      }

      //商品分类
      if (it.good_categories.isNotEmpty()) {
        ViewVisibility.show(requireView().findViewById<TabLayout>(R.id.tab_mall_shop))
        ViewVisibility.show(requireView().findViewById<ViewPager2>(R.id.showcase_view_pager))
        // Three parallel lists are built in category order, so index i of each belongs to category
        // i; with four categories the pager gets four pages and tab 2 shows titles[2] and
        // subTitles[2].
        val fragments: MutableList<Fragment> = mutableListOf()
        val titles: MutableList<String> = mutableListOf()
        val subTitles: MutableList<String> = mutableListOf()
        it.good_categories.forEach { category ->
          fragments.add(MallGoodsFragment.newInstance(category.good_request_param, category.class_activity))
          titles.add(category.title)
          subTitles.add(category.subtitle)
        }
        mAdapter.setFragmentsTitlesSubTitles(fragments, titles, subTitles)
      } else {
        ViewVisibility.hide(requireView().findViewById<TabLayout>(R.id.tab_mall_shop))
        ViewVisibility.hide(requireView().findViewById<ViewPager2>(R.id.showcase_view_pager))
      }

      // A null search_link blanks the hint, and the click listener set on each emission then does
      // nothing and reports no event.
      val searchLink = it.search_link
      //搜索词
      requireView().findViewById<TextView>(R.id.tv_search).text = searchLink?.title
      requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
        searchLink?.target?.let {
          reportCommonClickEvent("搜索栏")
          RouteNavigator.navigate(requireContext(), it)
        }

      }


    })
    mViewModel.uiState.observe(this, Observer {

      // Only success and error stop the spinner; finishRefresh(false) marks the refresh as failed,
      // and any other state leaves it running.
      when (it) {
        BaseViewModel.UiState.IS_SUCCESS -> {
          requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        BaseViewModel.UiState.IS_ERROR -> {
          requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
        }
      }
    })
  }

  override fun initView() {
    // The offset is 30 plus the status bar height, for example 30 + 60 = 90 on a 60-pixel status
    // bar.
    setNotch(requireView().findViewById<ConstraintLayout>(R.id.cons_all),
      30 + ImmersionBar.getStatusBarHeight(this))
    requireView().findViewById<RecyclerView>(R.id.rv_home_service).adapter = mServiceAdapter
    // The decoration's span count of 5 matches the layout manager, so ten services lay out as two
    // rows of five.
    requireView().findViewById<RecyclerView>(R.id.rv_home_service).layoutManager =
      GridLayoutManager(requireContext(), 5)
    requireView().findViewById<RecyclerView>(R.id.rv_home_service).addItemDecoration(
      GridSpacingItemDecoration(5, 20, false))

    // The recommend grid uses two columns, again with a matching span count in its decoration.
    requireView().findViewById<RecyclerView>(R.id.rv_bottom_recommend).layoutManager =
      GridLayoutManager(requireContext(), 2)
    requireView().findViewById<RecyclerView>(R.id.rv_bottom_recommend).adapter =
      mMallRecommendAdapter
    requireView().findViewById<RecyclerView>(R.id.rv_bottom_recommend).addItemDecoration(
      GridSpacingItemDecoration(2, 20, false))

    // Only pull-to-refresh is enabled; the page has no load-more paging.
    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
    //banner
    requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_top_banner).apply {
      // Both banners are configured before create(); in the click listeners, data[position]
      // indexes the list last passed to refreshData in bindData.
      disallowParentInterceptDownEvent(true)
      setAdapter(MallTopBannerAdapter())
      setLifecycleRegistry(lifecycle)
      setOnPageClickListener { clickView, position ->
        val item = data[position]
        activity?.let {
          RouteNavigator.navigate(it, item.target)
          // The top banner reports a fixed label, while the centre banner reports the clicked
          // item's title.
          reportCommonClickEvent("省钱教程")
        }
      }
      create()
    }

    requireView().findViewById<BannerViewPager<CommonService>>(R.id.mall_center_banner).apply {
      disallowParentInterceptDownEvent(true)
      setAdapter(MallCenterBannerAdapter())
      setLifecycleRegistry(lifecycle)
      setOnPageClickListener { clickView, position ->
        val item = data[position]
        activity?.let {
          RouteNavigator.navigate(it, item.target)
          reportCommonClickEvent(item.title)
        }
      }
      create()
    }


    // The adapter must be set before the mediator is attached below, since
    // TabLayoutMediator.attach throws if the ViewPager2 has no adapter.
    requireView().findViewById<ViewPager2>(R.id.showcase_view_pager).adapter = mAdapter
    ViewPager2Helper.adjustViewPager2Sensitivity(requireView().findViewById(R.id.showcase_view_pager))

    // Each tab inflates item_view_mall_tab and shows the adapter's title and subtitle for the same
    // position, so tabs stay in step with the pages set in bindData.
    TabLayoutMediator(
      requireView().findViewById(R.id.tab_mall_shop),
      requireView().findViewById(R.id.showcase_view_pager)
    ) { tab, i ->
      tab.setCustomView(R.layout.item_view_mall_tab)
      tab.customView?.apply {
        findViewById<TextView>(R.id.tv_tab_title).text = mAdapter.getPageTitle(i)
        findViewById<TextView>(R.id.tv_tab_subtitle).text =
          mAdapter.getPageSubTitle(i)
      }
    }.attach()

    requireView().findViewById<TabLayout>(R.id.tab_mall_shop).addOnTabSelectedListener(
      TabSelectedListener()
    )

    // Defers the first auto-refresh and the event subscriptions until the fragment first reaches
    // RESUMED; the block runs once and finishes, so later resumes do not subscribe again.
    lifecycleScope.launchWhenResumed {
      requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
      initEventListener()
    }

  }

  override fun onPause() {
    super.onPause()
    // pageResumed is true only between onResume and onPause.
    pageResumed = false
  }

  override fun onResume() {
    super.onResume()


    pageResumed = true
    // When isShow is false, every resume notifies AppResumeHelper and tries the popup ad.
    if (!isShow) {
      requireActivity().let {
        AppResumeHelper.onResume(it)
        showInter()
      }
    }
  }

  override fun setListener() {
    super.setListener()
    // Fires for both manual pulls and autoRefresh calls; the config request and ad reload start
    // together, and the spinner is closed later by the uiState observer.
    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
      mViewModel.getShopConfig()
      showAd()

    }

    mServiceAdapter.setOnItemClickListener { adapter, _, position ->
      val config = adapter.data[position] as CommonService
      reportCommonClickEvent("图标区", config.title)
      RouteNavigator.navigate(requireContext(), config.target)
    }

    mMallRecommendAdapter.setOnItemClickListener { adapter, _, position ->
      val config = adapter.data[position] as CommonService
      // Recommend clicks report only the item title before navigating to its target.
      reportCommonClickEvent(config.title)
      RouteNavigator.navigate(requireContext(), config.target)
    }

  }
}
