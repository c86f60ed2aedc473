/*
 * Hosts a single web page in a pooled web view and connects it to the app's event bus, ads,
 * sharing, file picking and navigation. The page helper is taken from the pool when the activity
 * is created and returned to it in onDestroy. The helper's pageTag and pageID are used to ignore
 * bus events meant for other open web pages. Back presses go first to page JavaScript when
 * interception is on. Otherwise they go to the web history, and the activity is left when the
 * history is empty or two presses come close together.
 */
package cn.net.lorderen.shoptoday.ui.web

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import cn.buding.gumpert.advertisment.event.ShowRewardedVideoAdEvent
import cn.buding.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo
import cn.buding.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateInfo
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.WebShareContent
import cn.net.lorderen.shoptoday.stevents.CloseWebPageEvent
import cn.net.lorderen.shoptoday.stevents.ConfigThePageEvent
import cn.net.lorderen.shoptoday.stevents.RefreshWebPageEvent
import cn.net.lorderen.shoptoday.stevents.ShowInterstitialAdEvent
import cn.net.lorderen.shoptoday.stevents.UserLoginEvent
import cn.net.lorderen.shoptoday.stevents.UserLogoutEvent
import cn.net.lorderen.shoptoday.stevents.WebPageOpenEvent
import cn.net.lorderen.shoptoday.stevents.WebShareContentUpdateEvent
import cn.net.lorderen.shoptoday.stevents.WebViewBackInterceptEvent
import cn.net.lorderen.shoptoday.ui.BaseAppActivity
import cn.net.lorderen.shoptoday.utils.ShopTodayRouter

import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.umeng.socialize.ShareAction

import com.gyf.immersionbar.ImmersionBar
import lib.ad.manager.PopupAdManager
import lib.ad.manager.RewardedVideoAdManager
import lib.common.util.JsonUtils
import cn.sdk.base.common.util.view.hide
import cn.sdk.base.common.util.view.show
import app.core.ad.callback.InterstitialAdCallback
import app.core.ad.callback.RewardedVideoAdCallback
import app.core.share.ShareActionFactory
import app.core.share.SharePanel
import app.core.web.WebViewPool
import lib.app.feature.main.account.session.SessionFlags

class WebViewActivity : BaseAppActivity() {
    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_ORIGIN_URI = "EXTRA_ORIGIN_URI"
        const val EXTRA_NEED_ORIGIN_UA = "EXTRA_NEED_ORIGIN_UA"
        const val EXTRA_NEED_FULL_SCREEN = "EXTRA_NEED_FULL_SCREEN"
    }

    /**
     * Time of the last back press that reached the history step. It starts at 0, so the first
     * press is never treated as a double press.
     */
    private var lastBackPressTime = 0L

    /**
     * Set only by WebViewBackInterceptEvent. While it is true, every back press is handed to the
     * page's JavaScript and never leaves the page.
     */
    private var needIntercept = false

    private var shareAction: ShareAction? = null

    /**
     * Obtained at construction rather than in onCreate, and handed back to WebViewPool in
     * onDestroy.
     */
    private val pageHelper = WebViewPool.obtain()

    /**
     * Stored by openFileChooser and answered when getContentLauncher returns.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var currentUrl = ""

    /**
     * Any activity opened from the page leads to processBackUrl when it returns, whatever its
     * result code.
     */
    private val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            pageHelper.processBackUrl()
        }

    /**
     * A cancelled pick gives null, which is answered with an empty array so the page still
     * receives a reply.
     */
    private val getContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
        if (it != null) {
            filePathCallback?.onReceiveValue(arrayOf(it))
        } else {
            filePathCallback?.onReceiveValue(arrayOf())
        }
    }

    override fun needImmersionBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun getPageName(): String = "Web页"

    override fun initView() {
        // The close button skips both the JavaScript interception and the web history, leaving at
        // once with RESULT_OK.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            setResult(RESULT_OK)
            super.onBackPressed()
        }
        applyFullScreen(intent.getBooleanExtra(EXTRA_NEED_FULL_SCREEN, false))
        initWebView()
    }

    override fun bindData() {
        // currentUrl is assigned only here, so it stays empty when no URL extra is given.
        intent.getStringExtra(EXTRA_URL)?.let {
            currentUrl = it
            pageHelper.loadUrl(currentUrl)
        }
        intent.getStringExtra(EXTRA_ORIGIN_URI)?.let {
            LiveEventBus.get(WebPageOpenEvent::class.java).post(WebPageOpenEvent(it))
        }
        intent.getStringExtra(EXTRA_TITLE)?.let {
            findViewById<TextView>(R.id.tv_title).text = it
        }

        // Login and logout both reload the page so it reflects the new session.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            pageHelper.reload()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            pageHelper.reload()
        }
        LiveEventBus.get(ShowInterstitialAdEvent::class.java).observe(this) {
            // The interstitial is shown for this page's events unless the user is ad-free.
            if (it.pageTag == pageHelper.pageTag && !SessionFlags.isAdFree()) {
                PopupAdManager.show(this, InterstitialAdCallback(this))
            }
        }
        LiveEventBus.get(ShowRewardedVideoAdEvent::class.java).observe(this) {
            LogUtils.e("-----")
            if (it.pageTag == pageHelper.pageTag) {
                RewardedVideoAdManager.show(this, it.adID, RewardedVideoAdCallback(this))
            }
        }
        // The flag is updated before goBackNow is acted on. If needIntercept is true, that
        // immediate back press is therefore itself passed to the page's JavaScript.
        LiveEventBus.get(WebViewBackInterceptEvent::class.java).observe(this) {
            if (it.pageTag == pageHelper.pageTag) {
                needIntercept = it.needIntercept
                if (it.goBackNow) {
                    onBackPressed()
                }
            }
        }
        LiveEventBus.get(WebShareContentUpdateEvent::class.java).observe(this) {
            if (it.pageTag == pageHelper.pageTag) {
                updateShareButton(it.webShareContent, it.shareNow)
            }
        }
        // Refresh and close events match on pageID, which the page assigns through
        // ConfigThePageEvent below. Tag-based events match on pageTag instead.
        LiveEventBus.get(RefreshWebPageEvent::class.java).observe(this) {
            if (pageHelper.pageID == it.pageID) {
                pageHelper.reload()
            }
        }
        LiveEventBus.get(ConfigThePageEvent::class.java).observe(this) {
            if (it.pageTag == pageHelper.pageTag) {
                pageHelper.pageID = it.pageID
            }
        }
        LiveEventBus.get(CloseWebPageEvent::class.java).observe(this) {
            if (pageHelper.pageID == it.pageID) {
                finish()
            }
        }
    }

    private fun initWebView() {
        val needOriginUA = intent.getBooleanExtra(EXTRA_NEED_ORIGIN_UA, false)
        // The listeners keep the page state and the views in step. A page start shows the progress
        // bar and hides the error view, a finish hides the progress bar, and an error hides the
        // progress bar and shows the error view.
        pageHelper.bind(this, this, needOriginUA, findViewById<FrameLayout>(R.id.webview_container)) {
            setOnPageStartListener {
                findViewById<ProgressBar>(R.id.progress_bar).show()
                findViewById<View>(R.id.error_container).hide()
            }
            setOnPageFinishedListener {
                findViewById<ProgressBar>(R.id.progress_bar).hide()
            }
            setOnTitleLoadedListener {
                findViewById<TextView>(R.id.tv_title).text = it
            }
            setOnShowErrorViewListener {
                findViewById<ProgressBar>(R.id.progress_bar).hide()
                findViewById<View>(R.id.error_container).show()
            }
            // The second listener argument is ignored. The result of the launched activity comes
            // back through startActivityLauncher.
            setOnOpenActivityListener { uri, _ ->
                startActivityLauncher.launch(ShopTodayRouter.buildIntent(this@WebViewActivity, uri))
            }
            setOnFullScreenModeChangedListener {
                applyFullScreen(it)
            }
            setOnShowProgressListener {
                findViewById<ProgressBar>(R.id.progress_bar).progress = it
            }
            setOnShowFileChooserListener { callback, params ->
                openFileChooser(callback, params)
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Example: a press at 1000 ms steps back in the web history, and a press at 1300 ms (300 <
     * 500) leaves the activity without setting a result. Presses at 1000 and 1600 ms both step
     * back. When goBack finds no history, the activity is left with RESULT_OK.
     */
    override fun onBackPressed() {
        if (interceptBackPress()) return
        val currentTime = System.currentTimeMillis()
        // A second press within 500 ms leaves the page directly
        if (currentTime - lastBackPressTime < 500) {
            super.onBackPressed()
        } else {
            lastBackPressTime = currentTime
            if (pageHelper.goBack()) {
                // After the first successful history step, the close button is shown so the user
                // can leave without stepping through the whole history.
                findViewById<ImageView>(R.id.iv_close).show()
            } else {
                setResult(RESULT_OK)
                super.onBackPressed()
            }
        }
    }

    private fun interceptBackPress(): Boolean {
        if (needIntercept) {
            // The press is consumed here, so the page decides what back does.
            pageHelper.callJs("clickBackEvent")
            return true
        }
        return false
    }

    override fun onDestroy() {
        // The helper is returned to the pool before the activity's own teardown runs.
        WebViewPool.recycle(pageHelper)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pageHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        pageHelper.onResume()
    }

    /**
     * Each call replaces the previous share action and click listener, so the button always shares
     * the latest content. With shareNow set, the panel also opens at once.
     */
    private fun updateShareButton(shareContent: WebShareContent, shareNow: Boolean) {
        findViewById<ImageView>(R.id.iv_share).show()
        shareAction = ShareActionFactory.create(this, shareContent)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            shareAction?.let {
                SharePanel.show(it, supportFragmentManager)
            }
        }
        if (shareNow) {
            shareAction?.let {
                SharePanel.show(it, supportFragmentManager)
            }
        }
    }

    private fun openFileChooser(
        callback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        filePathCallback = callback
        val type = fileChooserParams.acceptTypes?.get(0) ?: "*/*"
        getContentLauncher.launch(if (type.isEmpty()) "*/*" else type)
    }

    private fun applyFullScreen(needFullScreen: Boolean) {
        if (needFullScreen) {
            findViewById<View>(R.id.title_container).hide()
            // The immersion bar is reset in both branches so settings from the previous mode do
            // not carry over.
            ImmersionBar.with(this).reset()
            ImmersionBar.with(this).fullScreen(true).init()
        } else {
            findViewById<View>(R.id.title_container).show()
            ImmersionBar.with(this).reset()
            initImmersionBar()
        }
    }

    /**
     * Public entry point that reports a rewarded video state to the page. It builds a state record
     * with 0 as its first value and the given state, attaches the error when one is given, and
     * passes the JSON to the page function callbackShowRewardedVideoAd.
     */
    fun callbackRewardedVideoAd(state: Int, errorInfo: SdkVideoAdStateErrorInfo? = null) {
        val stateInfo = SdkVideoAdStateInfo(0, state)
        errorInfo?.let {
            stateInfo.setError(it)
        }
        pageHelper.callJs("callbackShowRewardedVideoAd", JsonUtils.toJson(stateInfo))
    }
}
