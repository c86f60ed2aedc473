/*
 * BaseAppFragment runs initView, then setListener, then bindData, so the refresh listener is in
 * place before bindData triggers the first autoRefresh. A pull or that first auto refresh calls
 * getPrivilegeTabConfig. Each pageConfig value refills the banner and the service list, and
 * refreshState ends the pull animation.
 */
package cn.net.lorderen.shoptoday.ui.privilege

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.buding.gumpert.common.base.BaseViewModel
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.model.beans.PrivilegePageConfig
import cn.net.lorderen.shoptoday.ui.BaseAppFragment
import cn.net.lorderen.shoptoday.ui.mall.adapter.MallTopBannerAdapter
import cn.net.lorderen.shoptoday.ui.mine.adapter.TaskAdapter
import cn.sdk.base.common.route.RouteNavigator
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager
import lib.base.common.kit.utils.view.ViewVisibility

/**
 * The privilege tab (权益): the config's banners and services, the cached config first, then a refresh.
 */
class PrivilegeTabFragment : BaseAppFragment() {

    /**
     * Scoped to this fragment; pageConfig and refreshState come from it alone.
     */
    private val mViewModel: PrivilegeTabViewModel by viewModels()
    /**
     * Created with the fragment; setListener attaches its click listener and fillPageConfig fills
     * it.
     */
    private val mServiceAdapter = TaskAdapter()

    override fun getPageName(): String = "权益"

    override fun getLayoutId(): Int = R.layout.fragment_privilege

    override fun needImmersionBar(): Boolean = false

    override fun initView() {
        // create() is called last, after the adapter, lifecycle and click listener are set. The
        // click reads the banner's own current data, which refreshData replaces.
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.privilege_banner).apply {
            disallowParentInterceptDownEvent(true)
            setAdapter(MallTopBannerAdapter())
            setLifecycleRegistry(lifecycle)
            setOnPageClickListener { _, position -> RouteNavigator.navigate(requireContext(), data[position].target) }
            create()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_privilege_service).adapter = mServiceAdapter
    }

    override fun setListener() {
        // Every entry is a CommonService, since config.services is what the adapter receives.
        mServiceAdapter.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            RouteNavigator.navigate(requireContext(), (adapter.data[position] as CommonService).target)
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mViewModel.getPrivilegeTabConfig()
        }
    }

    override fun bindData() {
        mViewModel.pageConfig.observe(this) { fillPageConfig(it) }
        // Only the two refresh states end the pull; any other state is ignored.
        mViewModel.refreshState.observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS ->
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                BaseViewModel.RefreshState.REFRESH_FAILED ->
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                else -> Unit
            }
        }
        // The first showing refreshes through the refresh listener, as a pull does.
        lifecycleScope.launchWhenResumed {
            // Going through autoRefresh fires the refresh listener, so the first load and a pull
            // share the same path and the same animation end.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
    }

    /**
     * Each section is shown only when its list is non-empty and hidden otherwise. A later config
     * can therefore hide a section or bring it back.
     */
    private fun fillPageConfig(config: PrivilegePageConfig) {
        val banner = requireView().findViewById<BannerViewPager<CommonService>>(R.id.privilege_banner)
        if (config.banners.isNotEmpty()) {
            banner.refreshData(config.banners)
            ViewVisibility.show(banner)
        } else {
            ViewVisibility.hide(banner)
        }
        val services = requireView().findViewById<RecyclerView>(R.id.rv_privilege_service)
        if (config.services.isNotEmpty()) {
            // Handed a fresh mutable copy, so the adapter does not hold the config's own list.
            mServiceAdapter.setNewData(config.services.toMutableList())
            ViewVisibility.show(services)
        } else {
            ViewVisibility.hide(services)
        }
    }
}
