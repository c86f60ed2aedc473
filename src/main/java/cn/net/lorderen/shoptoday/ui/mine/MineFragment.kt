/*
 * Builds the account page: the login/VIP panel, wallet figures, server-configured icon grids and
 * banners, and a two-column product showcase that also carries native ads, plus a banner ad and a
 * popup ad. Pull-to-refresh drives everything. Its listener re-renders the panel from UserSession
 * and asks MineViewModel for the page config. Each config emission fills the views, triggers a
 * wallet refresh and reloads the banner. Refresh state coming back from the view model closes the
 * refresh header or footer. Login, logout, profile and withdrawal events re-enter this same path
 * through autoRefresh or a wallet refresh.
 */
package cn.net.lorderen.shoptoday.ui.mine

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.shape.layout.ShapeLinearLayout
import cn.buding.gumpert.common.shape.view.ShapeTextView
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.model.beans.MinePageConfig
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.model.beans.WalletInfo
import cn.net.lorderen.shoptoday.stconsts.satellink.SatelLinkPositions
import cn.net.lorderen.shoptoday.stevents.UserInfoChangedEvent
import cn.net.lorderen.shoptoday.stevents.UserLoginEvent
import cn.net.lorderen.shoptoday.stevents.UserLogoutEvent
import cn.net.lorderen.shoptoday.stevents.WalletWithdrawalSuccessEvent
import cn.net.lorderen.shoptoday.ui.BaseAppFragment
import cn.net.lorderen.shoptoday.ui.account.can.WalletActivity
import cn.net.lorderen.shoptoday.ui.account.can.WalletViewModel
import cn.net.lorderen.shoptoday.ui.account.can.WithdrawalActivity
import cn.net.lorderen.shoptoday.ui.account.message.MessageActivity
import cn.net.lorderen.shoptoday.ui.account.setting.SettingsActivity
import cn.net.lorderen.shoptoday.ui.mine.adapter.ShowcaseAdapter
import cn.net.lorderen.shoptoday.ui.mine.adapter.TaskAdapter

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaaach.citypicker.adapter.decoration.GridItemDecoration

import de.hdodenhof.circleimageview.CircleImageView

import cn.sdk.ad.helper.AdNativeExpressHelper
import cn.sdk.ad.helper.BannerAdHelper
import lib.ad.manager.PopupAdManager
import cn.sdk.ad.helper.AdConfig
import lib.base.core.util.display.DensityUtils
import cn.sdk.base.common.route.RouteNavigator
import common.base.util.ScreenInfoUtil
import lib.base.common.kit.utils.view.ViewVisibility
import lib.base.common.kit.utils.view.image.ImageLoader
import cn.net.lorderen.shoptoday.ad.satellink.SatelLinkResolver
import lib.app.feature.main.ui.widget.ActionSheetDialog
import lib.app.feature.main.ui.widget.AdCallback
import lib.app.feature.main.ui.widget.PopupCallback
import lib.app.feature.main.ui.widget.ShowcaseClickListener
import lib.app.feature.main.account.session.SessionFlags
import app.account.session.UserSession

import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.ImmersionBar

class MineFragment : BaseAppFragment() {
    override fun getPageName(): String =
        "我的"

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and are not
     * shared with the activities it opens.
     */
    private val mMineViewModel: MineViewModel by viewModels()
    private val mWalletModel: WalletViewModel by viewModels()
    /**
     * There are two separate TaskAdapter instances. mServiceAdapter feeds services_recycler_view
     * from operate_icons, and mTabsAdapter feeds rv_order_collect_card from operate_icons_hot.
     */
    private val mServiceAdapter = TaskAdapter()
    private val mTabsAdapter = TaskAdapter()
    private val mShowcaseAdapter = ShowcaseAdapter()
    /**
     * This is created in initView and handed to mMineViewModel, which uses it for the native ads
     * mixed into the showcase.
     */
    private var mAdNativeExpressHelper: AdNativeExpressHelper? = null
    private val mBannerAdHelper = BannerAdHelper()

    /**
     * This holds the usable screen height in dp. For example, a 2340px screen at density 3 gives
     * 2340 - 90 = 2250px, which is 750dp.
     */
    private var screenHeightDp = 0f

    private var adSingle: Boolean = true
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * The top bar is padded by hand instead: initView passes cons_top and the status bar height
     * plus 30 to setNotch.
     */
    override fun needImmersionBar(): Boolean {
        return false
    }

    /**
     * 初始化广告
     */
    private fun showAd() {
        // This runs on every minePageConfig emission, so each page refresh loads the banner into
        // fl_banner again. The empty callbacks mean that close and failure are ignored.
        mBannerAdHelper.loadBanner(requireActivity(), requireView().findViewById(R.id.fl_banner), object : AdCallback {

            override fun onClose() {

            }

            override fun onFailed() {

            }

        })
    }

    /**
     * 弹窗
     */
    private var isShow = false
    /**
     * This is called from every onResume. The popup is skipped whenever SessionFlags reports an
     * interstitial as already shown, so the session flag, not this fragment, decides how often it
     * appears.
     */
    private fun showInter() {
        if (SessionFlags.isInterShown()) {
            return
        }
        PopupAdManager.show(requireActivity(), SatelLinkResolver.resolve(SatelLinkPositions.MINE_DIALOG),object :
            PopupCallback {

        })
    }

    /**
     * Observers use the fragment itself as lifecycle owner, and every view lookup goes through
     * requireView().
     */
    override fun bindData() {
        // A config emission updates the page first and then requests fresh wallet data, so each
        // full refresh also refreshes the wallet.
        mMineViewModel.minePageConfig.observe(this) {
            fillMinePageConfigData(it)
            mWalletModel.refreshData()
            showAd()
        }
        // REFRESH_* states close the pull-down header, LOAD_MORE_* states close the footer, and
        // NO_MORE_DATA stops further load-more. Any other state changes nothing.
        mMineViewModel.refreshState.observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                }
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                }
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
                }
                BaseViewModel.RefreshState.NO_MORE_DATA -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(true)
                }
                else -> {

                }
            }
        }
        mWalletModel.walletInfo.observe(this) {
            updateWalletInfo(it)
        }
        // The emitted Pair is forwarded unchanged to setPageData as its two arguments.
        mMineViewModel.recommendGoods.observe(this) {
            mShowcaseAdapter.setPageData(it.first, it.second)
        }
        // launchWhenResumed suspends until the fragment is resumed, so the event listeners and the
        // first autoRefresh wait for the page to be visible. autoRefresh fires the onRefresh
        // listener set in initRefreshLayout, and that is what starts the first data load.
        lifecycleScope.launchWhenResumed {
            initEventListener()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
    }

    /**
     * The refresh and load-more listeners and every adapter are attached here, before any data can
     * arrive through the observers.
     */
    override fun initView() {
        setNotch(requireView().findViewById(R.id.cons_top), ImmersionBar.getStatusBarHeight(this) + 30)
        initRefreshLayout()
        initServiceRecyclerView()
        initShowCaseRecyclerView()
        initUserPanelClick()
        // This shows the cached session state at once, before the server config arrives.
        switchAccountState()
        // 屏幕高度减去 30dp 后换算成 dp
        screenHeightDp =
            DensityUtils.px2dp(requireContext(), ScreenInfoUtil.getHeight(requireContext())- DensityUtils.dp2px(requireContext(), 30))
        // The dp value is truncated to an Int before it is passed on, so 750.6 becomes 750.
        AdConfig.NativeExpress.setScreenHeightDp(screenHeightDp.toInt())
        mAdNativeExpressHelper = AdNativeExpressHelper(requireActivity())
        mMineViewModel.adHelper = mAdNativeExpressHelper
        // Removal is posted to the UI thread because the view model may invoke this callback from
        // elsewhere. If the fragment has no activity, activity is null and nothing is removed.
        mMineViewModel.closeAd = { ad -> activity?.runOnUiThread { mShowcaseAdapter.removeAd(ad) } }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the banner loaded by showAd.
        mBannerAdHelper.destroy()
    }

    override fun onPause() {
        super.onPause()
        adSingle = false
    }

    override fun onResume() {
        super.onResume()
        // isShow is checked before the popup. showInter then applies its own session check.
        if (!isShow) {
            showInter()
        }
    }

    /**
     * 填充我的页数据
     */
    private fun fillMinePageConfigData(minePageConfig: MinePageConfig) {
        // Only click listeners are bound here, and they capture this config until the next
        // emission replaces them.
        updateCardDescText(minePageConfig)
        //填充 collect 卡片
        if (!minePageConfig.operate_icons_hot.isNullOrEmpty()) {
            ViewVisibility.show(requireView().findViewById<RecyclerView>(R.id.rv_order_collect_card))
            // The column count is min(4, icon count). Three icons give three columns, while seven
            // icons give four columns over two rows.
            requireView().findViewById<RecyclerView>(R.id.rv_order_collect_card).layoutManager =
                GridLayoutManager(context, 4.coerceAtMost(minePageConfig.operate_icons_hot!!.size))
            mTabsAdapter.setNewData(
                minePageConfig.operate_icons_hot as MutableList<CommonService>)
        } else {
            ViewVisibility.hide(requireView().findViewById(R.id.rv_order_collect_card))
        }
        //展示小红点
        if (minePageConfig.unread_msg > 0) {
            // The red dot is shown only when unread_msg is above zero. Zero or a negative value
            // hides it.
            ViewVisibility.show(requireView().findViewById(R.id.sticky_message_point_view))
        } else {
            ViewVisibility.hide(requireView().findViewById(R.id.sticky_message_point_view))
        }
        if (!minePageConfig.operate_icons.isNullOrEmpty()) {
            //展示服务数据
            ViewVisibility.show(requireView().findViewById(R.id.cons_mine_service))
            // This uses the same min(4, count) rule as the collect card grid.
            requireView().findViewById<RecyclerView>(R.id.services_recycler_view).layoutManager =
                GridLayoutManager(context, 4.coerceAtMost(minePageConfig.operate_icons!!.size))
            mServiceAdapter.setNewData(minePageConfig.operate_icons as MutableList<CommonService>)
        } else {
            ViewVisibility.hide(requireView().findViewById<ConstraintLayout>(R.id.cons_mine_service))
        }

        // A null operate_banner1 hides the whole ll_mine_two card, so stale content from an
        // earlier config cannot show.
        if (minePageConfig.operate_banner1 != null) {
            ViewVisibility.show(requireView().findViewById<ShapeLinearLayout>(R.id.ll_mine_two))
            requireView().findViewById<ShapeTextView>(R.id.tv_recommend_two_title).text =
                minePageConfig.operate_banner1?.title
            ImageLoader.load(requireView().findViewById<ImageView>(R.id.iv_recommend_two), minePageConfig.operate_banner1?.icon)
            requireView().findViewById<ShapeLinearLayout>(R.id.ll_mine_two).setOnClickListener {
                // The target is read when the card is tapped. A null target makes the tap do
                // nothing.
                val target: String? = minePageConfig.operate_banner1?.target
                if (target != null) {
                    RouteNavigator.navigate(
                        requireContext(),
                        target
                    )
                }
            }
        } else {
            ViewVisibility.hide(requireView().findViewById<ShapeLinearLayout>(R.id.ll_mine_two))
        }
        // A missing operate_banner2 or icon loads no image. The image width is the screen
        // width minus SizeUtils.dp2px(20f).
        minePageConfig.operate_banner2?.icon?.let {
            ImageLoader.loadWithWidth(requireView().findViewById<ImageView>(R.id.iv_call_phone),
                it, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f))
        }
        // This listener is set even when operate_banner2 is null, and the tap then does nothing. A
        // non-null target opens an ActionSheetDialog for it instead of navigating directly.
        requireView().findViewById<ImageView>(R.id.iv_call_phone).setOnClickListener {
            val target: String? = minePageConfig.operate_banner2?.target
            if (target != null) {
                ActionSheetDialog(requireContext())
                    .setTarget(target)
                    .show()
            }
        }

        // When the config carries user_info, it replaces the stored session and the panel is
        // re-rendered. When it is absent, the session is left as it was.
        minePageConfig.user_info?.let {
            UserSession.save(it)
            switchAccountState()
        }
    }

    override fun setListener() {
        super.setListener()
        // The session is read at tap time. Nothing happens when no user is stored or renew_target
        // is null.
        requireView().findViewById<TextView>(R.id.tv_renewal).setOnClickListener {
            val data = UserSession.getUserInfo()
            if (data != null) {
                val target = data.renew_target
                if (target != null) {
                    RouteNavigator.navigate(requireContext(), target)
                }
            }
        }
    }

    /**
     * Login, logout and profile changes all rerun the full pull-to-refresh path. A successful
     * withdrawal refreshes only the wallet figures.
     */
    private fun initEventListener() {
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java).observe(this) {
            mWalletModel.refreshData()
        }
    }

    private fun initRefreshLayout() {
        // The account panel is updated from the local session before the network request, so login
        // state changes show without waiting for the config.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            switchAccountState()
            mMineViewModel.refreshData()
        }
    }

    private fun initServiceRecyclerView() {

        requireView().findViewById<RecyclerView>(R.id.services_recycler_view).adapter = mServiceAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_order_collect_card).adapter = mTabsAdapter
        // The item decoration is added only to the collect card grid, not to the service grid.
        requireView().findViewById<RecyclerView>(R.id.rv_order_collect_card).addItemDecoration(GridItemDecoration(2, 20))
        // position indexes the adapter's current data, which is the list last passed to
        // setNewData. Service icons are reported under the extra "图标区" label, while the collect
        // card below reports only the title.
        mServiceAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->

            val commonService = adapter.data[position] as CommonService
            reportCommonClickEvent("图标区", commonService.title)
            RouteNavigator.navigate(requireContext(), commonService.target)
        })

        mTabsAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val commonService = adapter.data[position] as CommonService
            reportCommonClickEvent(commonService.title)
            RouteNavigator.navigate(requireContext(), commonService.target)
        })
    }

    private fun initShowCaseRecyclerView() {
        val gridLayoutManager = GridLayoutManager(context, 2)
        // The span lookup comes from the adapter, so an item can take one or both of the two
        // columns.
        gridLayoutManager.spanSizeLookup = mShowcaseAdapter.createSpanSizeLookup()

        mShowcaseAdapter.setOnGoodClickListener(ShowcaseClickListener(this))
        val showcaseList = requireView().findViewById<RecyclerView>(R.id.rv_mine_showcase)
        showcaseList.layoutManager = gridLayoutManager
        showcaseList.adapter = mShowcaseAdapter
        // Load-more shares the page's refresh layout. Its results come back through recommendGoods
        // and refreshState.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            mMineViewModel.loadMore()
        }
    }


    // 消息、登录、设置入口
    private fun initUserPanelClick() {
        // The red dot is hidden locally on tap. The next config with unread_msg above zero will
        // show it again.
        requireView().findViewById<FrameLayout>(R.id.sticky_message_container).setOnClickListener {
            activity?.let {
                val intent = Intent(it, MessageActivity::class.java)
                startActivity(intent)
            }
            ViewVisibility.hide(requireView().findViewById<ImageView>(R.id.sticky_message_point_view))
            reportCommonClickEvent("消息")
        }
        requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener {
            reportCommonClickEvent("登陆")
            // Only the login flow is started here. The page reloads later through UserLoginEvent.
            activity?.let { UserSession.login(it) }
        }
        requireView().findViewById<ImageView>(R.id.sticky_settings_container).setOnClickListener {
            activity?.let { startActivity(Intent(it, SettingsActivity::class.java)) }
            reportCommonClickEvent("设置")
        }
    }

    /**
     * The session decides the layout. user_type 1 shows the non-VIP card and 2 shows the VIP card.
     * Any other type leaves those views as they were and updates only the name, expiry date and
     * avatar.
     */
    private fun switchAccountState() {
        if (UserSession.isLogin()) {
            // The !! assumes that a logged-in session always has user info stored. If it does not,
            // this throws.
            val userInfo = UserSession.getUserInfo()!!
            ViewVisibility.hide(requireView().findViewById<TextView>(R.id.btn_login))
            when (userInfo.user_type) {
                1 -> {
                    ViewVisibility.hide(requireView().findViewById<LinearLayout>(R.id.ll_vip_data))
                    ViewVisibility.hide(requireView().findViewById<ConstraintLayout>(R.id.cons_vip))
                    ViewVisibility.show(requireView().findViewById<ConstraintLayout>(R.id.cons_no_vip))
                    ViewVisibility.hide(requireView().findViewById<ImageView>(R.id.iv_user_name_icon))
                }
                2 -> {
                    ViewVisibility.show(requireView().findViewById<ConstraintLayout>(R.id.cons_vip))
                    ViewVisibility.show(requireView().findViewById<LinearLayout>(R.id.ll_vip_data))
                    ViewVisibility.hide(requireView().findViewById<ConstraintLayout>(R.id.cons_no_vip))
                    ViewVisibility.show(requireView().findViewById<ImageView>(R.id.iv_user_name_icon))
                }
            }
            requireView().findViewById<TextView>(R.id.tv_expiration_date).text =
                userInfo.exprie_date
            requireView().findViewById<TextView>(R.id.tv_user_name).text =
                userInfo.nickname
            ViewVisibility.show(requireView().findViewById<TextView>(R.id.tv_user_name))
            ImageLoader.load(
                requireView().findViewById<CircleImageView>(R.id.iv_head_image), userInfo.head_img,
                R.drawable.ic_user_head_placeholder, R.drawable.ic_user_head_placeholder
            )
        } else {
            ViewVisibility.hide(requireView().findViewById<ConstraintLayout>(R.id.cons_vip))
            ViewVisibility.hide(requireView().findViewById<LinearLayout>(R.id.ll_vip_data))
            ViewVisibility.show(requireView().findViewById<ConstraintLayout>(R.id.cons_no_vip))
            ViewVisibility.show(requireView().findViewById<TextView>(R.id.btn_login))
            ViewVisibility.hide(requireView().findViewById<TextView>(R.id.tv_user_name))
            ViewVisibility.hide(requireView().findViewById<ImageView>(R.id.iv_user_name_icon))
            // A logged-out user gets the placeholder drawable for the image, placeholder and error
            // slots.
            ImageLoader.load(
                requireView().findViewById<CircleImageView>(R.id.iv_head_image),
                R.drawable.ic_user_head_placeholder,
                R.drawable.ic_user_head_placeholder,
                R.drawable.ic_user_head_placeholder
            )
        }
    }

    /**
     * This reports the click, then navigates with the activity that was passed in, not this
     * fragment's context.
     */
    fun onRecommendGoodClick(
        item: RecommendGood,
        activity: FragmentActivity,
        position: Int
    ) {
        reportCommonClickEvent("点击商品")
        RouteNavigator.navigate(activity, item.target)
    }

    /**
     * No text is changed here. The method only binds the VIP card and withdrawal taps, using this
     * config's card_target.
     */
    private fun updateCardDescText(minePageConfig: MinePageConfig) {

        requireView().findViewById<ImageView>(R.id.iv_open_vip).setOnClickListener {
            RouteNavigator.navigate(
                requireContext(),
                minePageConfig.card_target
            )
        }

        requireView().findViewById<TextView>(R.id.btn_withdrawal).setOnClickListener {
            reportCommonClickEvent("提现")
            jumpToWithdrawalPage()
        }
    }

    private fun jumpToWithdrawalPage() {
        val bundle = Bundle()
        // The balance is parsed back from the text shown in tv_money, so it is only as current as
        // the last wallet update. If that text is not a number, toFloat throws a
        // NumberFormatException. The value is stored as a boxed Float under the key
        // EXTRA_WALLET_BALANCE.
        bundle.putSerializable(
            WithdrawalActivity.EXTRA_WALLET_BALANCE,
            requireView().findViewById<TextView>(R.id.tv_money).text.toString().toFloat()
        )

        activity?.let {
            val intent = Intent(it, WithdrawalActivity::class.java)
            intent.putExtras(bundle)
            // The withdrawal page is started with request code 1323 and receives the balance
            // through the extras bundle.
            startActivityForResult(intent, 1323)
        }
    }

    /**
     * Every value is written through toString. tv_money is later parsed with toFloat by
     * jumpToWithdrawalPage, so a balance of 12.5 shows as "12.5" and returns as 12.5f.
     */
    private fun updateWalletInfo(walletInfo: WalletInfo) {
        requireView().findViewById<TextView>(R.id.tv_already_receipt).text =
            walletInfo.total_rc_amount.toString()
        requireView().findViewById<TextView>(R.id.tv_money).text =
            walletInfo.balance.toString()
        requireView().findViewById<TextView>(R.id.tv_wallet_title).text =
            walletInfo.title
        requireView().findViewById<TextView>(R.id.tv_immediately_receipt).text =
            walletInfo.unconfirmed.toString()
        requireView().findViewById<TextView>(R.id.tv_withdrawal_amount).text =
            walletInfo.gold_coin.toString()

        // Listeners are re-bound on every wallet update. Both receipt containers open the same
        // WalletActivity.
        requireView().findViewById<LinearLayout>(R.id.immediately_receipt_container).setOnClickListener {
            reportCommonClickEvent("即将到账")
            activity?.let {
                val intent = Intent(it, WalletActivity::class.java)
                startActivity(intent)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.already_receipt_container).setOnClickListener {
            reportCommonClickEvent("累计到账")
            activity?.let {
                val intent = Intent(it, WalletActivity::class.java)
                startActivity(intent)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.withdrawal_amount_container).setOnClickListener {
            reportCommonClickEvent("我的金币")
            // gold_target comes from the walletInfo captured at the last update.
            RouteNavigator.navigate(requireContext(), walletInfo.gold_target)
        }
    }

}
