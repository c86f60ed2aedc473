/*
 * Builds the shop home's recommend tab: a header of two banner pagers, a five-column icon grid,
 * two recommend images, a flash-sale block with a countdown, and a two-column staggered goods feed
 * below. newInstance packs a HomePageInfo and a CommonShowcaseGroup into the arguments, and
 * initView reads them back, fills the header through setData and wires the lists. Goods pages are
 * requested through HomeShowcaseViewModel.loadGoodsPage. bindData observes goods and refreshState,
 * replacing the feed on page 1, appending on later pages and closing the SmartRefreshLayout
 * refresh or load-more. Pull-to-refresh and app bar scrolling are published as LiveEventBus
 * events.
 */
package cn.net.lorderen.shoptoday.ui.home

import app.core.shop.main.listener.event.BannerAdListener
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.widgets.GridSpacingItemDecoration
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.model.beans.CommonShowcaseGroup
import cn.net.lorderen.shoptoday.model.beans.HomePageInfo
import cn.net.lorderen.shoptoday.model.beans.Icon
import cn.net.lorderen.shoptoday.stconsts.satellink.SatelLinkPositions
import cn.net.lorderen.shoptoday.ui.BaseAppFragment
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeServiceAdapter
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeTopBannerAdapter
import cn.net.lorderen.shoptoday.ui.home.event.HomeRecommendEvent
import cn.net.lorderen.shoptoday.ui.home.event.HomeRecommendScrollEvent
import cn.net.lorderen.shoptoday.ad.satellink.SatelLinkResolver
import app.shop.client.core.ui.home.model.HomeGoodsItem
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager
import cn.sdk.ad.helper.AdNativeExpressHelper
import cn.sdk.ad.helper.BannerAdHelper
import lib.base.core.util.display.DensityUtils
import cn.sdk.base.common.route.RouteNavigator
import common.base.util.ScreenInfoUtil
import cn.sdk.base.common.util.TimeUtils
import cn.sdk.base.common.util.view.hide
import cn.sdk.base.common.util.view.show
import cn.sdk.base.common.util.view.image.loadImage
import com.blankj.utilcode.util.SizeUtils
import java.util.Formatter
import kotlinx.coroutines.delay

class HomeRecommendFragment : BaseAppFragment(){

    /**
     * Screen width minus 40dp, expressed in dp; assigned in initView.
     */
    private  var gridWidthDp : Float = 0f

    private val mAdapter  by lazy { HomeGoodsAdapter()}

    private val mServiceAdapter  by lazy { HomeServiceAdapter()}

    private val mViewModel by viewModels<HomeShowcaseViewModel>()

    /**
     * Set from the arguments in initView; loadData dereferences it with !!, so it must be assigned
     * before the first loadData.
     */
    private var  mHomeGroup: CommonShowcaseGroup?=null
    private var  mHomeConfigs : HomePageInfo ?=null

    /**
     * Set once a countdown coroutine starts and never reset, so secondKillTimeDown starts at most
     * one countdown per fragment instance.
     */
    var countdownStarted = false

    /**
     * Assigned in initView before the resumed loadData call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdNativeExpressHelper: AdNativeExpressHelper;

    override fun getLayoutId(): Int = R.layout.fragment_home_item
    override fun getPageName(): String = "商城"
    companion object {
        const val HOME_GROUP = "CLASS_ACTIVITY"
        const val HOME_CONFIG = "HOME_CONFIG"

        /**
         * Both values go into the bundle as Serializable; a null info makes initView's type check
         * fail, so setData is skipped and the header keeps its layout defaults.
         */
        fun newInstance(bean: CommonShowcaseGroup, info: HomePageInfo?): BaseAppFragment = HomeRecommendFragment().apply {
            arguments = Bundle().apply {
                putSerializable(HOME_GROUP, bean)
                putSerializable(HOME_CONFIG, info)
            }
        }
    }

    /**
     * Both pagers get the same adapter type and are tied to the fragment lifecycle, and create()
     * runs last after adapter and listener are set. Their data arrives later through refreshData
     * in setData. A click reads the tapped CommonService from the pager's current data, navigates
     * to its target and reports it under a label that tells the two pagers apart.
     */
    private fun initBanners() {
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.banner_home_recommend).run {
            disallowParentInterceptDownEvent(true)
            setAdapter(HomeTopBannerAdapter())
            setLifecycleRegistry(lifecycle)
            setOnPageClickListener { _, position ->
                val bean = data[position]
                // Navigation and reporting are skipped while the fragment has no activity.
                activity?.let {
                    RouteNavigator.navigate(it, bean.target)
                    reportCommonClickEvent("banner",bean.title)
                }
            }
            create()
        }
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.banner_button).run {
            disallowParentInterceptDownEvent(true)
            setAdapter(HomeTopBannerAdapter())
            setLifecycleRegistry(lifecycle)
            setOnPageClickListener { _, position ->
                val bean = data[position]
                activity?.let {
                    RouteNavigator.navigate(it, bean.target)
                    reportCommonClickEvent("运营banner",bean.title)
                }
            }
            create()
        }
    }

    /**
     * Requests the page given by mAdapter.currentPage for the group's type and supplier; the items
     * come back through mViewModel.goods, observed in bindData. The callback hands whatever the
     * view model passes to mAdapter.removeAd.
     */
    private fun loadData() {
        mViewModel.loadGoodsPage(
            mHomeGroup!!.type,
            mHomeGroup!!.supplier_name, mAdapter.currentPage,mAdNativeExpressHelper){
                mAdapter.removeAd(it)
        }
    }

    /**
     * Counts down once per second and writes zero-padded hours, minutes and seconds into three
     * views. For seconds = 3 it waits 1s and shows time 2, then 1, then 0, and breaks when time
     * reaches -1. If a countdown is already running or seconds is not positive, the time row is
     * hidden instead.
     */
    private fun secondKillTimeDown(seconds: Int) {
        var time = seconds
        if (!countdownStarted && time > 0) {
            countdownStarted = true
            // The coroutine lives in lifecycleScope, so it is cancelled when the fragment is
            // destroyed, and it suspends while the lifecycle is below CREATED.
            lifecycleScope.launchWhenCreated {
                delay(1000)
                while (true) {
                    time -= 1
                    if (time < 0) {
                        break
                    }
                    requireView().findViewById<TextView>(R.id.tv_new_people_hours).text =
                        Formatter().format("%02d",TimeUtils.hours(time)).toString()
                    requireView().findViewById<TextView>(R.id.tv_new_people_minutes).text =
                        Formatter().format("%02d",TimeUtils.minutes(time)).toString()
                    requireView().findViewById<TextView>(R.id.tv_new_people_second).text =
                        Formatter().format("%02d",TimeUtils.seconds(time)).toString()
                    delay(1000)
                }

            }
            // Returning here skips the hide below, so the time row stays visible while counting.
            return

        }
        requireView().findViewById<LinearLayout>(R.id.ll_second_kill_time).hide()
    }

    /**
     * Fills each header section from info and shows it when its data is present, otherwise hides
     * it. showAd runs first on every call.
     */
    private fun setData(info: HomePageInfo){
        showAd()
        if (info.banners.isNotEmpty()){
            requireView().findViewById<BannerViewPager<CommonService>>(R.id.banner_home_recommend).refreshData(info.banners)
            requireView().findViewById<BannerViewPager<CommonService>>(R.id.banner_home_recommend).show()
            }else{
            requireView().findViewById<BannerViewPager<CommonService>>(R.id.banner_home_recommend).hide()
        }
        if (info.tabs.isNotEmpty()){
            // Null tab entries are dropped before the pager gets the list.
            requireView().findViewById<BannerViewPager<CommonService>>(R.id.banner_button).refreshData(info.tabs.filterNotNull())
            requireView().findViewById<BannerViewPager<CommonService>>(R.id.banner_button).show()
        }else{
            requireView().findViewById<BannerViewPager<CommonService>>(R.id.banner_button).hide()
        }
        if (info.icons.isNotEmpty()){

            mServiceAdapter.setNewData(info.icons as MutableList<Icon>)
            requireView().findViewById<RecyclerView>(R.id.rv_home_service).show()
        }else{
            requireView().findViewById<RecyclerView>(R.id.rv_home_service).hide()
        }
        // Indices come from indexOf on the unfiltered list, so the entry at index 0 fills the
        // first image and the one at index 1 fills the second; entries from index 2 on are not
        // shown.
        if (info.positions.isNotEmpty()) {

            requireView().findViewById<LinearLayout>(R.id.ll_recommend_position).show()
            for (item in info.positions.filterNotNull()) {

                if (info.positions.indexOf(item) == 0) {
                    requireView().findViewById<ImageView>(R.id.iv_recommend_one).loadImage(item.icon)
                    requireView().findViewById<ImageView>(R.id.iv_recommend_one).setOnClickListener {
                        reportCommonClickEvent("话费充值")
                        RouteNavigator.navigate(requireContext(),item.target)
                    }
                }
                if (info.positions.indexOf(item) == 1) {
                    requireView().findViewById<ImageView>(R.id.iv_recommend_two).loadImage(item.icon)
                    requireView().findViewById<ImageView>(R.id.iv_recommend_two).setOnClickListener {
                        reportCommonClickEvent("会员活动")
                        RouteNavigator.navigate(requireContext(),item.target)
                    }
                }

            }
            } else {
            requireView().findViewById<LinearLayout>(R.id.ll_recommend_position).hide()
        }

        // Products at indices 0 to 2 fill the three images and later ones are ignored. A null
        // seconds becomes 0, which hides the countdown row.
        if (info.activity_tabs != null) {
            requireView().findViewById<LinearLayout>(R.id.ll_second_kill).show()
            requireView().findViewById<ImageView>(R.id.iv_second_kill_title).loadImage(info.activity_tabs?.icon)
            requireView().findViewById<TextView>(R.id.tv_second_kill_title).text = info.activity_tabs?.title
            requireView().findViewById<LinearLayout>(R.id.ll_second_kill).setOnClickListener {
                reportCommonClickEvent("限时秒杀")
                RouteNavigator.navigate(requireContext(),info.activity_tabs?.target!!)
            }
            info.activity_tabs?.second_kill_products?.let {
                it.forEach { item ->
                    when(info.activity_tabs?.second_kill_products?.indexOf(item)){
                        0 ->{
                            requireView().findViewById<ImageView>(R.id.iv_second_kill_one).loadImage(item.icon)
                        }
                        1 ->{
                            requireView().findViewById<ImageView>(R.id.iv_second_kill_two).loadImage(item.icon)
                        }
                        2 ->{
                            requireView().findViewById<ImageView>(R.id.iv_second_kill_three).loadImage(item.icon)
                        }
                    }
                }
            }
            secondKillTimeDown(info.activity_tabs?.seconds?:0)
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_second_kill).hide()
        }
    }

    /**
     * Creates a new BannerAdHelper on each call and shows the ad resolved for the HOME_BANNER
     * position in fl_banner, with a BannerAdListener bound to this fragment.
     */
    private fun showAd() {
        val bannerAdHelper = BannerAdHelper()
        bannerAdHelper.show(
            requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_banner), SatelLinkResolver.resolve(
                SatelLinkPositions.HOME_BANNER
            ),
            BannerAdListener(this)
        )
    }
    /**
     * Order matters here: initBanners must run before setData refreshes the pagers.
     * mAdNativeExpressHelper and mHomeGroup are assigned before the resumed coroutine calls
     * loadData.
     */
    override fun initView() {
        initBanners()

        // Example: on a 1080px screen at density 3, 40dp is 120px, leaving 960px, or about 320dp.
        val diff = ScreenInfoUtil.getWidth(requireContext()) - DensityUtils.dp2px(requireContext(),40)
        gridWidthDp = DensityUtils.px2dp(requireContext(),diff)
        mAdNativeExpressHelper = AdNativeExpressHelper(requireActivity())

        arguments?.getSerializable(HOME_CONFIG)?.run {
            if(this is HomePageInfo){
                mHomeConfigs = this
                setData(this)
            }
        }

        arguments?.getSerializable(HOME_GROUP)?.run {
            // Unlike HOME_CONFIG this is a hard cast, so an argument of another type throws
            // ClassCastException.
            this as CommonShowcaseGroup
            mHomeGroup = this
        }

        // With GAP_HANDLING_NONE the manager does not rebalance columns on its own; the idle
        // listener below does it with invalidateSpanAssignments.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }

        requireView().findViewById<RecyclerView>(R.id.rv_home_shop).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                ) { //列表停止滑动时重新分配列位置
                    manager.invalidateSpanAssignments()

                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_home_shop).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_home_shop).adapter = mAdapter
        // Removing the animator stops item animations when setNewData or addData swaps the feed.
        requireView().findViewById<RecyclerView>(R.id.rv_home_shop).itemAnimator = null



        // Five icons per row with 10dp spacing between them.
        requireView().findViewById<RecyclerView>(R.id.rv_home_service).layoutManager = GridLayoutManager(context, 5)
        val size = SizeUtils.dp2px(10f)
        requireView().findViewById<RecyclerView>(R.id.rv_home_service).addItemDecoration(GridSpacingItemDecoration(5, size, false))

        // Load-more stays off until the first page arrives; bindData turns it on after page 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setEnableLoadMore(false)

        requireView().findViewById<RecyclerView>(R.id.rv_home_service).adapter = mServiceAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).run {
            setOnLoadMoreListener {

                loadData()
            }

            // No reload happens here. The refresh is announced as a HomeRecommendEvent on
            // LiveEventBus, and the spinner is closed only when refreshState reports a result.
            setOnRefreshListener{
                LiveEventBus.get(HomeRecommendEvent::class.java).post(HomeRecommendEvent())
            }
        }

        // The first page is requested once the fragment first reaches RESUMED; this block does not
        // repeat on later resumes.
        lifecycleScope.launchWhenResumed {
            loadData()
        }

        requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Maps the first 40px of collapse to an alpha from 0 to 1. An offset of -20 gives
                // 0.5, and -60 gives 1.5, which is clamped to 1.
                val scale = -verticalOffset * 1f / 40
                val s = if (scale > 1) 1f else scale
                val alpha = if (s < 0) 0f else s
                LiveEventBus.get(HomeRecommendScrollEvent::class.java).post(HomeRecommendScrollEvent(alpha))
            }
        })

        // Icon clicks report the icon title and open its target.
        mServiceAdapter.setOnItemClickListener { adapter, _, position ->
            val bean =  adapter.data[position] as Icon
            reportCommonClickEvent("图标区", bean.title)
            RouteNavigator.navigate(requireContext(),bean.target)

        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean =  adapter.data[position] as HomeGoodsItem
            // TYPE_GOODS matches the class activity entry inserted in bindData. TYPE_SHOWCASE
            // entries open the good's target.
            when ( adapter.getItemViewType(position)) {
                HomeGoodsAdapter.TYPE_SHOWCASE ->{
                    // Showcase items with a null good or target do nothing on click.
                    bean.good?.target?.let { RouteNavigator.navigate(requireContext(),it) }
                }
                HomeGoodsAdapter.TYPE_GOODS ->{
                    bean.service?.let {
                        it.target?.let { target ->
                            reportCommonClickEvent("瀑布流活动展示")
                            RouteNavigator.navigate(requireContext(), target)
                        }
                    }
                }
            }



        }
        

    }

    override fun needImmersionBar(): Boolean {
        return false
    }




    /**
     * The feed is shown only when a page has more than two items, so a page of two hides it. On
     * page 1, a non-null class_activity is inserted at index 1 and replaces the adapter data;
     * later pages are appended. Each branch reports the current page to the view model, which
     * drives refreshState.
     */
    override fun bindData() {
        mViewModel.goods.observe(this) {
            if(it.size > 2){
                requireView().findViewById<RecyclerView>(R.id.rv_home_shop).show()
            }else{
                requireView().findViewById<RecyclerView>(R.id.rv_home_shop).hide()
            }
            if (mAdapter.currentPage == 1){
                if (mHomeGroup?.class_activity != null){
                    var bean = HomeGoodsItem(service = mHomeGroup?.class_activity, itemType = HomeGoodsAdapter.TYPE_GOODS)
                    it.add(1,bean)
                }

                mViewModel.postRefreshState(mAdapter.currentPage)
                requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setEnableLoadMore(true)
                mAdapter.setNewData(it)
                requireView().findViewById<RecyclerView>(R.id.rv_home_shop).requestLayout()
            }else{
                mViewModel.postRefreshState(mAdapter.currentPage)
                mAdapter.addData(it)
            }
        }
        // Maps each result to finishRefresh or finishLoadMore with its success flag so the spinner
        // stops; other states are ignored.
        mViewModel.refreshState.observe(this,{
            when(it){
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).finishRefresh()
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).finishRefresh(false)
                }
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).finishLoadMore()
                }
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).finishLoadMore(false)
                }
                else -> {
                }
            }
        })
    }

}
