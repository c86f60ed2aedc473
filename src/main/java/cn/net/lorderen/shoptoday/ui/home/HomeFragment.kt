/*
 * Builds the home screen: a tab strip and ViewPager2 filled from the view model's home page info,
 * plus a search bar and an optional sign-in entry. bindData observes the data and the UI state.
 * When the fragment first resumes, it registers the event-bus listeners and makes the first
 * request. Login, logout, user-info and city events request the data again, and each result
 * rebuilds the tabs and header. mAlpha and mSelectedPosition tie the recommend page's scroll
 * events to the page-change callback, so the background image follows the scroll only while tab 0
 * is selected.
 */
package cn.net.lorderen.shoptoday.ui.home

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import cn.sdk.base.common.route.RouteNavigator
import cn.sdk.base.common.util.view.gone
import cn.sdk.base.common.util.view.show
import base.shop.module.common.popup.display.PopupDisplayHelper
import base.shop.module.common.widget.ViewPager2Helper
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.locaiton.event.SelectedCityChangedEvent
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.adapter.CommonPagerAdapter2
import cn.net.lorderen.shoptoday.model.beans.AppPopupWindowPage
import cn.net.lorderen.shoptoday.stevents.PupDialogEvent
import cn.net.lorderen.shoptoday.stevents.UserInfoChangedEvent
import cn.net.lorderen.shoptoday.stevents.UserLoginEvent
import cn.net.lorderen.shoptoday.stevents.UserLogoutEvent
import cn.net.lorderen.shoptoday.ui.BaseAppFragment
import cn.net.lorderen.shoptoday.ui.home.event.HomeRecommendEvent
import cn.net.lorderen.shoptoday.ui.home.event.HomeRecommendScrollEvent
import cn.net.lorderen.shoptoday.widget.loadsir.ErrorCallBack
import com.flyco.tablayout.SlidingTabLayout2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.gyf.immersionbar.ImmersionBar

/**
 *  首页Fragment
 */
class HomeFragment :
    BaseAppFragment() {

    /**
     * Scoped to this fragment, so it is kept across configuration changes.
     */
    private val mViewModel: HomeFragmentViewModel by viewModels()

    /**
     * Created lazily so that childFragmentManager and lifecycle exist when it is built. initView
     * attaches it and bindData fills it.
     */
    private val mAdapter by lazy {
        CommonPagerAdapter2(childFragmentManager, lifecycle)
    }

    /**
     * Last alpha reported by a scroll event on tab 0, reapplied to the background whenever tab 0
     * is selected again. It starts at 0f, which is fully transparent.
     */
    private var mAlpha = 0f

    /**
     * Written by onPageSelected and read by the scroll-event handler.
     */
    private var mSelectedPosition = 0

    override fun needImmersionBar() = false

    /**
     * Called once, from the launchWhenResumed block in bindData. Every observer is bound to this
     * fragment's lifecycle.
     */
    private fun initEventListener() {
        LiveEventBus.get(HomeRecommendEvent::class.java)
            .observe(this) {
                // Only this event clears the adapter's fragments before requesting again; the
                // other events request without clearing.
                mAdapter.clearFragments()
                mViewModel.requestHomePageInfo()
            }

        // 登陆/退出
        LiveEventBus.get(UserLoginEvent::class.java)
            .observe(this) {
                mViewModel.requestHomePageInfo()
            }
        LiveEventBus.get(UserLogoutEvent::class.java)
            .observe(this) {
                mViewModel.requestHomePageInfo()
            }
        // 用户信息变更
        LiveEventBus.get(UserInfoChangedEvent::class.java)
            .observe(this) {
                mViewModel.requestHomePageInfo()
            }
        // 地址变更
        LiveEventBus.get(SelectedCityChangedEvent::class.java)
            .observe(this) {
                mViewModel.requestHomePageInfo()
            }
        LiveEventBus.get(PupDialogEvent::class.java)
            .observe(this) {
                PopupDisplayHelper.showPupWindow(this, AppPopupWindowPage.HOME)
            }

        LiveEventBus.get(HomeRecommendScrollEvent::class.java)
            .observe(this) {
                // 首页才响应
                if (mSelectedPosition == 0) {
                    mAlpha = it.alpha
                    requireView().findViewById<ImageView>(R.id.iv_bkg_radius)
                        .alpha = mAlpha
                }
            }
    }

    override fun bindData() {
        mViewModel.homePageInfoData.observe(this) { result ->
            // 填充tab
            if (!result.goods_class.isNullOrEmpty()) {

                // For example, goods_class [A, null, B, C] becomes [A, B, C] after filterNotNull.
                // That gives the pages Recommend(A), Shop(B), Shop(C) and the titles A, B, C in
                // the same order.
                val pages = arrayListOf<Fragment>()
                val pageTitles = arrayListOf<String>()
                result.goods_class.filterNotNull().forEach {
                    // The list is empty only for the first non-null class, so only that class gets
                    // the recommend page, which also receives the whole result.
                    if (pages.isEmpty()) {
                        pages.add(
                            HomeRecommendFragment.newInstance(
                                it,
                                result
                            )
                        )
                    } else {
                        pages.add(
                            HomeShopFragment.newInstance(
                                it,
                                requireView().findViewById<ImageView>(R.id.iv_bkg_radius).height
                            )
                        )
                    }
                    pageTitles.add(it.title)
                }
                // pages and pageTitles are built in one loop, so they always have the same size
                // and order.
                mAdapter.setFragmentsAndTitles(pages, pageTitles)
                requireView().findViewById<SlidingTabLayout2>(R.id.home_tab_layout)
                    .setViewPager(
                        requireView().findViewById(R.id.home_view_pager),
                        pageTitles
                    )

            }
            // If search_link is missing, the search text is set to null.
            requireView().findViewById<TextView>(R.id.tv_search).text =
                result.search_link?.title
            requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener {
                // A click with no target does nothing. The click is reported only after navigation
                // is started.
                result.search_link?.target?.let { url ->
                    RouteNavigator.navigate(
                        requireContext(),
                        url
                    )
                    reportCommonClickEvent("搜索栏")
                }

            }

            if (null == result.signin_link) {
                requireView().findViewById<LinearLayout>(R.id.ll_sign).gone()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_sign).show()
                requireView().findViewById<LinearLayout>(R.id.ll_sign).setOnClickListener {
                    // Here the click is reported before navigating, the reverse of the search
                    // bar's order.
                    reportCommonClickEvent("签到")
                    RouteNavigator.navigate(
                        requireContext(),
                        result.signin_link?.target!!
                    )
                }
            }
        }
        mViewModel.uiState.observe(this) {
            if (it == BaseViewModel.UiState.IS_ERROR) {
                // Only IS_ERROR is handled here; the error callback is shown through mLoadService.
                mLoadService.showCallback(ErrorCallBack::class.java)
            }
        }
        // The block has no suspension points, so it runs once, when the fragment is first resumed:
        // it registers the listeners first and then sends the initial request.
        lifecycleScope.launchWhenResumed {
            initEventListener()
            mViewModel.requestHomePageInfo()
        }

    }


    override fun getLayoutId() = R.layout.fragment_home

    override fun initView() {
        // 增加间距
        setNotch(requireView().findViewById<LinearLayout>(R.id.ll_home_top),
            ImmersionBar.getStatusBarHeight(this) + 30)
        ViewPager2Helper.adjustViewPager2Sensitivity(requireView().findViewById<ViewPager2>(R.id.home_view_pager))
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        requireView().findViewById<ViewPager2>(R.id.home_view_pager).offscreenPageLimit = 4
        requireView().findViewById<ViewPager2>(R.id.home_view_pager)
            .adapter = mAdapter
    }

    override fun setListener() {
        super.setListener()
        // 切换页面时修改背景透明度
        requireView().findViewById<ViewPager2>(R.id.home_view_pager)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mSelectedPosition = position
                    // Tab 0 gets the saved scroll alpha; every other tab shows the background
                    // fully opaque at 1f.
                    if (position == 0) {
                        requireView().findViewById<ImageView>(R.id.iv_bkg_radius)
                            .alpha = mAlpha
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_bkg_radius)
                            .alpha = 1f
                    }
                }
            })
    }

    override fun getPageName() = "首页"

}
