/*
 * Exposes the methods a page's script can call and turns each call into a LiveEventBus event. Most
 * events carry the helper's pageTag, so each listener can pick out its own page's events. Refresh
 * and close carry only the pageID the script names, so they reach whichever page configured that
 * ID. A full-screen request skips the bus and goes straight back to the helper.
 */
package app.core.web

import android.webkit.JavascriptInterface
import cn.buding.gumpert.advertisment.event.ShowRewardedVideoAdEvent
import cn.net.lorderen.shoptoday.model.beans.WebShareContent
import cn.net.lorderen.shoptoday.stevents.CloseWebPageEvent
import cn.net.lorderen.shoptoday.stevents.ConfigThePageEvent
import cn.net.lorderen.shoptoday.stevents.RefreshWebPageEvent
import cn.net.lorderen.shoptoday.stevents.ShowInterstitialAdEvent
import cn.net.lorderen.shoptoday.stevents.WebShareContentUpdateEvent
import cn.net.lorderen.shoptoday.stevents.WebViewBackInterceptEvent
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

/** What a page's script may call (as window.AppBridge): each call posts an event with the page's tag. */
class WebScriptBridge(private val helper: WebPageHelper) {

    @JavascriptInterface
    fun interceptBack(needIntercept: Boolean, goBackNow: Boolean) {
        LiveEventBus.get(WebViewBackInterceptEvent::class.java)
            .post(WebViewBackInterceptEvent(helper.pageTag, needIntercept, goBackNow))
    }

    /** [json] is a WebShareContent. */
    @JavascriptInterface
    fun setShareContent(json: String, shareNow: Boolean) {
        // Gson returns null for an empty or literal null JSON string, and then nothing is posted.
        val content = Gson().fromJson(json, WebShareContent::class.java) ?: return
        LiveEventBus.get(WebShareContentUpdateEvent::class.java)
            .post(WebShareContentUpdateEvent(helper.pageTag, content, shareNow))
    }

    @JavascriptInterface
    fun configPage(pageID: String) {
        LiveEventBus.get(ConfigThePageEvent::class.java).post(ConfigThePageEvent(helper.pageTag, pageID))
    }

    @JavascriptInterface
    fun refreshPage(pageID: String) {
        LiveEventBus.get(RefreshWebPageEvent::class.java).post(RefreshWebPageEvent(pageID))
    }

    @JavascriptInterface
    fun closePage(pageID: String) {
        LiveEventBus.get(CloseWebPageEvent::class.java).post(CloseWebPageEvent(pageID))
    }

    @JavascriptInterface
    fun showInterstitialAd() {
        LiveEventBus.get(ShowInterstitialAdEvent::class.java).post(ShowInterstitialAdEvent(helper.pageTag))
    }

    @JavascriptInterface
    fun showRewardedVideoAd(adID: String) {
        LiveEventBus.get(ShowRewardedVideoAdEvent::class.java).post(ShowRewardedVideoAdEvent(helper.pageTag, adID))
    }

    @JavascriptInterface
    fun setFullScreen(fullScreen: Boolean) {
        // The helper hands this to the web view's post(), so the listener runs on the view's
        // thread and not on the script's calling thread.
        helper.setFullScreen(fullScreen)
    }

    companion object {
        /**
         * The script reaches this object under this name, because bind registers the bridge with
         * it.
         */
        const val NAME = "AppBridge"
    }
}
