/*
 * Shows one showcase group's goods in a two-column staggered grid with pull-to-refresh and
 * load-more. Both gestures call loadData, which asks HomeShowcaseViewModel for the adapter's
 * current page. The goods observer replaces the list on page 1, putting the group's class_activity
 * entry first when it exists, and appends on later pages. Each result also calls postRefreshState,
 * and the observed refreshState then ends the refresh or load-more animation. initView must run
 * before loadData, because it fills mGroupInfo and the ad helper that loadData uses.
 */
package cn.net.lorderen.shoptoday.ui.home

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.shop.client.core.ui.home.model.HomeGoodsItem
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonShowcaseGroup
import cn.net.lorderen.shoptoday.ui.BaseAppFragment
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import cn.sdk.ad.helper.AdConfig
import cn.sdk.ad.helper.AdNativeExpressHelper
import lib.base.core.util.display.DensityUtils
import cn.sdk.base.common.route.RouteNavigator
import common.base.util.ScreenInfoUtil

class HomeShopFragment : BaseAppFragment() {

private lateinit var mAdNativeExpressHelper: AdNativeExpressHelper

override fun bindData() {

    mViewModel.goods.observe(this, {

        // On page 1 mData is rebuilt, so it holds at most the activity entry and never goods from
        // an earlier load.
        if (mAdapter.currentPage == 1) {
            mData.clear()
            if(null != mGroupInfo?.class_activity){
                val service = mGroupInfo?.class_activity

                // The activity entry is typed TYPE_GOODS, and the click listener routes that type
                // through item.service.
                mData.add(HomeGoodsItem(service = service, itemType = HomeGoodsAdapter.TYPE_GOODS))
            }

            mViewModel.postRefreshState(mAdapter.currentPage)

            // A new list is built from the activity entry followed by this page's goods, for
            // example 1 + 20 items.
            mAdapter.setNewData(ArrayList(mData + it))

        } else {

            mViewModel.postRefreshState(mAdapter.currentPage)

            mAdapter.addData(it)
        }
    })

    // Success states end the matching animation normally, failed states pass false so the layout
    // shows a failure, and any other state is ignored.
    mViewModel.refreshState.observe(this, {
        when (it) {
            RefreshState.REFRESH_SUCCESS -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).finishRefresh()
            }
            RefreshState.REFRESH_FAILED -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).finishRefresh(false)
            }
            RefreshState.LOAD_MORE_SUCCESS -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).finishLoadMore()
            }
            RefreshState.LOAD_MORE_FAILED -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).finishLoadMore(false)
            }
            else -> Unit
        }
    })


}

override fun getPageName(): String {
    return "首页商品"
}

override fun getLayoutId(): Int {
    return R.layout.fragment_home_goods
}

override fun needImmersionBar(): Boolean {
    return false
}

companion object {
    const val HOME_GOODS = "HOME_GOODS"
    const val PADDINGTOP = "paddingTop"

    /**
     * The group goes in as Serializable and the padding as an int, and initView reads both back.
     */
    fun newInstance(bean: CommonShowcaseGroup, paddingTop: Int): HomeShopFragment {

        val args = Bundle()
        args.putSerializable(HOME_GOODS, bean)
        args.putInt(PADDINGTOP, paddingTop)
        val fragment = HomeShopFragment()
        fragment.arguments = args
        return fragment
    }
}

override fun onResume() {
    super.onResume()
    // An empty adapter on resume triggers autoRefresh, which runs the refresh listener and so
    // loads the first page.
    if (mAdapter.itemCount == 0) requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).autoRefresh()
}

private val mViewModel: HomeShowcaseViewModel by viewModels()
private var mData: MutableList<HomeGoodsItem> = mutableListOf()
private val mAdapter: HomeGoodsAdapter by lazy { HomeGoodsAdapter() }
private var mGroupInfo: CommonShowcaseGroup? = null
private var gridWidthDp = 0f


override fun initView() {
    // Keeps the usable grid width in dp, which is the screen width minus 40 dp. loadData splits
    // this width between the two columns.
    gridWidthDp = DensityUtils.px2dp(
            requireContext(),
            ScreenInfoUtil.getWidth(this.requireContext()) - DensityUtils.dp2px(this.requireContext(), 40)
                   )

    val constr = requireView().findViewById<ConstraintLayout>(R.id.cons)
    // A padding of 200 is used only when the fragment has no arguments.
    constr.setPadding(0,arguments?.getInt(PADDINGTOP)?:200,0,0)
    mAdNativeExpressHelper = AdNativeExpressHelper(requireActivity())
    mGroupInfo = arguments?.getSerializable(HOME_GOODS) as CommonShowcaseGroup
    val layout = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    // With gap handling off, span assignments are invalidated on every scroll state change so the
    // grid reassigns items to columns.
    layout.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    requireView().findViewById<RecyclerView>(R.id.rv_home_shop).addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            layout.invalidateSpanAssignments()
        }
    })
    requireView().findViewById<RecyclerView>(R.id.rv_home_shop).layoutManager = layout
    requireView().findViewById<RecyclerView>(R.id.rv_home_shop).adapter = mAdapter
    requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setOnLoadMoreListener {
        loadData()
    }
    requireView().findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).setOnRefreshListener {
        // The adapter is cleared first, so a refresh starts from an empty list before the reload.
        mAdapter.clearData()
        loadData()
    }


    mAdapter.setOnItemClickListener { adapter, _, position ->
        val item: HomeGoodsItem = adapter.data[position] as HomeGoodsItem
        // 1 为商品，2 为活动
        when (adapter.getItemViewType(position)) {
            HomeGoodsAdapter.TYPE_SHOWCASE -> item.good?.target?.let {
                RouteNavigator.navigate(
                        requireContext(), it
                                         )
            }
            HomeGoodsAdapter.TYPE_GOODS -> item.service?.target?.let {
                reportCommonClickEvent("瀑布流活动")
                RouteNavigator.navigate(requireContext(), it)
            }
        }
    }
}


private fun loadData() {
    // The ad width is half of gridWidthDp, one ad per column of the two-column grid.
    AdConfig.NativeExpress.setAdWidth(gridWidthDp.toInt() / 2)

    // The page number comes from mAdapter.currentPage, and the callback removes the given ad from
    // the adapter. If gridWidthDp is 320, each ad is set to 160 wide.
    mViewModel.loadGoodsPage(mGroupInfo!!.type, mGroupInfo!!.supplier_name, mAdapter.currentPage, mAdNativeExpressHelper) { ad ->
        mAdapter.removeAd(ad)
    }
}


}
