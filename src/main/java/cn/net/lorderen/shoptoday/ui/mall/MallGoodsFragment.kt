/*
 * newInstance packs the request parameter and the optional category activity into the arguments,
 * which initView reads back. The list is a 3-column grid fed by MallViewModel.goodsLiveData. The
 * paging state lives in the adapter: after clearData currentPage is 1, setNewData sets it to 2,
 * and each addData adds one. Both a refresh and a load more request currentPage. The observer uses
 * currentPage == 1 to tell a first page, which replaces the list with the activity cell on top,
 * from a later page, which is appended. refreshState then ends the refresh or load-more animation.
 */
package cn.net.lorderen.shoptoday.ui.mall

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shop.client.core.ui.home.model.HomeGoodsItem
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.ui.BaseAppFragment
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter
import cn.sdk.ad.helper.AdConfig
import cn.sdk.ad.helper.AdNativeExpressHelper
import cn.sdk.base.common.route.RouteNavigator
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 商城分类商品: the goods of one category, page by page, with the category's activity heading the
 * first page.
 */
class MallGoodsFragment : BaseAppFragment() {

  /**
   * viewModels() scopes the model to this fragment, so each category's page keeps its own goods.
   */
  private val mViewModel by viewModels<MallViewModel>()
  /**
   * Lazy so the span lookup and the list share one instance, created on first use.
   */
  private val mAdapter by lazy { HomeGoodsAdapter() }
  private lateinit var mAdNativeExpressHelper: AdNativeExpressHelper
  /**
   * Empty when the arguments lack it.
   */
  private var mRequestParam = ""
  /**
   * Null when the category has no activity; the first page then starts with goods.
   */
  private var mClassActivity: CommonService? = null

  override fun getLayoutId(): Int = R.layout.fragment_mall_goods

  override fun getPageName(): String = "商城商品"

  override fun needImmersionBar(): Boolean = false

  override fun initView() {
    mRequestParam = arguments?.getString(GOOD_REQUEST_PARAM).orEmpty()
    // A nullable cast, so a missing argument gives null instead of throwing.
    mClassActivity = arguments?.getSerializable(CLASS_ACTIVITY) as CommonService?
    mAdNativeExpressHelper = AdNativeExpressHelper(requireActivity())
    // Each cell spans goodsSpanSize of the grid's columns, so an ad takes a whole row.
    val layout = GridLayoutManager(requireContext(), SPAN_COUNT)
    layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      // A position past the data, such as a footer, gets the full width. Example: with
      // goodsSpanSize 1, three goods share a row, while a cell with 3 fills one.
      override fun getSpanSize(position: Int) =
        mAdapter.data.getOrNull(position)?.goodsSpanSize ?: SPAN_COUNT
    }
    requireView().findViewById<RecyclerView>(R.id.rv_mall_goods).layoutManager = layout
    requireView().findViewById<RecyclerView>(R.id.rv_mall_goods).adapter = mAdapter
    requireView().findViewById<SmartRefreshLayout>(R.id.mall_goods_refresh_layout).apply {
      setOnRefreshListener {
        // clearData puts currentPage back to 1, so loadData asks for page 1 and the observer takes
        // the replace branch.
        mAdapter.clearData()
        loadData()
      }
      setOnLoadMoreListener { loadData() }
    }
    // An item may carry a good, a service or neither; each target present is navigated to. Only
    // the activity click is reported.
    mAdapter.setOnItemClickListener { adapter, _, position ->
      val item = adapter.data[position] as HomeGoodsItem
      item.good?.target?.let { RouteNavigator.navigate(requireContext(), it) }
      item.service?.target?.let {
        // Logged under the page name "商城商品".
        reportCommonClickEvent("分类活动")
        RouteNavigator.navigate(requireContext(), it)
      }
    }
  }

  override fun bindData() {
    mViewModel.goodsLiveData.observe(this) {
      // Posted before the adapter changes, so the state carries the page that just loaded.
      mViewModel.postRefreshState(mAdapter.currentPage)
      // Example: a refresh loads page 1 and setNewData makes currentPage 2. A load more then asks
      // for page 2, which is appended, and currentPage becomes 3.
      if (mAdapter.currentPage == 1) {
        val page = mutableListOf<HomeGoodsItem>()
        // The activity cell spans all SPAN_COUNT columns, so it takes a whole row above the goods.
        mClassActivity?.let { service -> page.add(HomeGoodsItem(service = service, goodsSpanSize = SPAN_COUNT)) }
        page.addAll(it)
        mAdapter.setNewData(page)
      } else {
        mAdapter.addData(it)
      }
    }
    mViewModel.refreshState.observe(this) {
      val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.mall_goods_refresh_layout)
      when (it) {
        RefreshState.REFRESH_SUCCESS -> refreshLayout.finishRefresh()
        RefreshState.REFRESH_FAILED -> refreshLayout.finishRefresh(false)
        RefreshState.LOAD_MORE_SUCCESS -> refreshLayout.finishLoadMore()
        RefreshState.LOAD_MORE_FAILED -> refreshLayout.finishLoadMore(false)
        else -> {}
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Only an empty list refreshes on resume; coming back to a filled tab does not reload it.
    if (mAdapter.itemCount == 0) {
      requireView().findViewById<SmartRefreshLayout>(R.id.mall_goods_refresh_layout).autoRefresh()
    }
  }

  private fun loadData() {
    // An ad spans every column, so it is as wide as the screen.
    AdConfig.NativeExpress.setAdWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()))
    // The ad the view model hands back through the callback is taken out of the list by removeAd.
    mViewModel.getMallRecommendByPage(mRequestParam, mAdapter.currentPage, mAdNativeExpressHelper) { ad ->
      mAdapter.removeAd(ad)
    }
  }

  companion object {
    private const val GOOD_REQUEST_PARAM = "good_request_param"
    private const val CLASS_ACTIVITY = "class_activity"
    private const val SPAN_COUNT = 3

    /**
     * class_activity may be null, in which case no activity cell is shown.
     */
    fun newInstance(good_request_param: String, class_activity: CommonService?): MallGoodsFragment {
      val fragment = MallGoodsFragment()
      fragment.arguments = Bundle().apply {
        putString(GOOD_REQUEST_PARAM, good_request_param)
        putSerializable(CLASS_ACTIVITY, class_activity)
      }
      return fragment
    }
  }
}
