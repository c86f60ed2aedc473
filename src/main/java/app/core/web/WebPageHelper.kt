package app.core.web

import cn.net.lorderen.shoptoday.utils.ShopTodayRouter
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import common.base.util.DeviceInfoUtil

/**
 * One web page on the X5 WebView: loads it, hands its progress and requests to the listeners
 * set in [bind], and carries the script bridge that posts the page's events with [pageTag].
 */
class WebPageHelper internal constructor() {

    /** Tells this page's events from those of other pages. */
    var pageTag = ""
        internal set

    /** The name the page gave itself (ConfigThePageEvent); refresh and close requests name it. */
    var pageID: String? = null

    private var webView: WebView? = null

    /** Where the page asked to come back to after an opened screen returns. */
    private var backUrl: String? = null

    private var onPageStart: () -> Unit = {}
    private var onPageFinished: () -> Unit = {}
    private var onTitleLoaded: (String) -> Unit = {}
    private var onShowErrorView: () -> Unit = {}
    private var onOpenActivity: (String, String?) -> Unit = { _, _ -> }
    private var onFullScreenModeChanged: (Boolean) -> Unit = {}
    private var onShowProgress: (Int) -> Unit = {}
    private var onShowFileChooser: (ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Unit = { _, _ -> }

    fun setOnPageStartListener(listener: () -> Unit) { onPageStart = listener }
    fun setOnPageFinishedListener(listener: () -> Unit) { onPageFinished = listener }
    fun setOnTitleLoadedListener(listener: (String) -> Unit) { onTitleLoaded = listener }
    fun setOnShowErrorViewListener(listener: () -> Unit) { onShowErrorView = listener }

    /** Targets that are not web pages: the target and the page's back_url for processBackUrl. */
    fun setOnOpenActivityListener(listener: (String, String?) -> Unit) { onOpenActivity = listener }
    fun setOnFullScreenModeChangedListener(listener: (Boolean) -> Unit) { onFullScreenModeChanged = listener }
    fun setOnShowProgressListener(listener: (Int) -> Unit) { onShowProgress = listener }
    fun setOnShowFileChooserListener(listener: (ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Unit) {
        onShowFileChooser = listener
    }

    /**
     * Puts a new web view for [activity] into [container]; [owner] is the page's owner. Unless
     * [needOriginUA], the user agent names the app and its version.
     */
    fun bind(
        activity: Activity,
        owner: LifecycleOwner,
        needOriginUA: Boolean,
        container: FrameLayout,
        listeners: WebPageHelper.() -> Unit
    ) {
        listeners()
        val view = WebView(activity)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        if (!needOriginUA) {
            view.settings.userAgentString = view.settings.userAgentString +
                " ${activity.packageName}/${DeviceInfoUtil.getVersionName(activity)}"
        }
        view.addJavascriptInterface(WebScriptBridge(this), WebScriptBridge.NAME)
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                if (uri.scheme == "http" || uri.scheme == "https") return false
                // A link that no app can open is dropped, as RouteNavigator drops it.
                if (ShopTodayRouter.buildIntent(activity, url).resolveActivity(activity.packageManager) == null) return true
                backUrl = uri.getQueryParameter("back_url")
                onOpenActivity(url, backUrl)
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = onPageStart()

            override fun onPageFinished(view: WebView, url: String?) = onPageFinished()

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) =
                onShowErrorView()
        }
        view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) = onTitleLoaded(title ?: "")

            override fun onProgressChanged(view: WebView, progress: Int) = onShowProgress(progress)

            override fun onShowFileChooser(
                view: WebView,
                callback: ValueCallback<Array<Uri>>,
                params: WebChromeClient.FileChooserParams
            ): Boolean {
                onShowFileChooser(callback, params)
                return true
            }
        }
        container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        webView = view
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    fun reload() {
        webView?.reload()
    }

    /** Steps back in the page's history; false when there is none. */
    fun goBack(): Boolean {
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    /** Calls the page script's function [name], with [json] as its argument when given. */
    fun callJs(name: String, json: String? = null) {
        webView?.evaluateJavascript("$name(${json ?: ""})", null)
    }

    /** Loads the page's back_url, if the opened screen had one. */
    fun processBackUrl() {
        backUrl?.let { loadUrl(it) }
        backUrl = null
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onResume() {
        webView?.onResume()
    }

    internal fun setFullScreen(fullScreen: Boolean) {
        webView?.post { onFullScreenModeChanged(fullScreen) }
    }

    internal fun release() {
        webView?.let {
            (it.parent as? FrameLayout)?.removeView(it)
            it.destroy()
        }
        webView = null
        backUrl = null
    }
}
