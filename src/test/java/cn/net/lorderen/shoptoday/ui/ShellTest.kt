/*
 * Robolectric tests of the app shell: the first-run guide and the version it records, routing an
 * http target into the web page, and the script bridge driving that page. Activities are built
 * with Robolectric, and the intents they start are read from their shadows. idle runs the work
 * queued on the main looper before each check.
 */
package cn.net.lorderen.shoptoday.ui

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.web.WebScriptBridge
import base.common.core.app.util.storage.pref.getPreference
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.stevents.ShowInterstitialAdEvent
import cn.net.lorderen.shoptoday.ui.guide.GuideActivity
import cn.net.lorderen.shoptoday.ui.main.MainActivity
import cn.net.lorderen.shoptoday.ui.web.WebViewActivity
import cn.sdk.base.common.route.RouteNavigator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.smtt.sdk.WebView
import common.base.util.DeviceInfoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShellTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firstStartShowsGuideUntilItsLastPageIsTapped() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A first start launches the guide instead of staying on the main screen.
        val guideIntent = shadowOf(main).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, guideIntent.component?.className)

        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup().get()
        val pager = guide.findViewById<ViewPager2>(R.id.view_pager)
        // Jumps without animation to page index 3, the last one, then idles so ViewPager2 binds
        // it.
        pager.setCurrentItem(3, false)
        idle()
        // ViewPager2 keeps its pages in a RecyclerView, which is its first child; the holder is
        // null until position 3 is laid out.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView
        page.findViewById<View>(R.id.view_click_span).performClick()

        // Tapping stores the current version name, starts the main screen and finishes the guide;
        // after that, a second main start launches nothing.
        assertEquals(DeviceInfoUtil.getVersionName(main), main.getPreference(GuideActivity.KEY_LAST_SHOW_GUIDE_VERSION))
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
        assertTrue(guide.isFinishing)

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(shadowOf(second).nextStartedActivity)
    }

    @Test
    fun httpTargetOpensWebPageWithItsUrl() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the guide intent so the next read returns the routed one.
        shadowOf(main).nextStartedActivity // the guide
        // An Activity context, so RouteNavigator adds no NEW_TASK flag.
        RouteNavigator.navigate(main, "https://shop.example/item?id=7")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)

        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("https://shop.example/item?id=7", shadowOf(systemWebView(web)).lastLoadedUrl)
    }

    /**
     * The container's first child is the SDK WebView. Its underlying platform WebView carries the
     * Robolectric shadow that holds the loaded URL, the evaluated script and the script
     * interfaces.
     */
    private fun systemWebView(web: WebViewActivity) =
        (web.findViewById<FrameLayout>(R.id.webview_container).getChildAt(0) as WebView).view as android.webkit.WebView

    @Test
    fun pageScriptEventsDriveTheWebPage() {
        val context = RuntimeEnvironment.getApplication()
        // Builds the http intent directly, with no host activity.
        val intent = cn.net.lorderen.shoptoday.utils.ShopTodayRouter.buildIntent(context, "https://shop.example/")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val page = shadowOf(systemWebView(web))
        val bridge = page.getJavascriptInterface(WebScriptBridge.NAME) as WebScriptBridge
        // Calls onPageFinished by hand; after it the error container is gone.
        page.webViewClient.onPageFinished(systemWebView(web), "https://shop.example/")
        assertEquals(View.GONE, web.findViewById<View>(R.id.error_container).visibility)

        // With back intercepted, the back key evaluates clickBackEvent() in the page instead of
        // finishing the activity.
        bridge.interceptBack(true, false)
        idle()
        web.onBackPressed()
        assertEquals("clickBackEvent()", page.lastEvaluatedJavascript)
        assertFalse(web.isFinishing)

        val share = web.findViewById<View>(R.id.iv_share)
        assertFalse(share.visibility == View.VISIBLE)
        // The share icon shows only after share content arrives.
        bridge.setShareContent("""{"link":"https://shop.example/s","imgurl":"https://shop.example/i.png"}""", false)
        idle()
        assertEquals(View.VISIBLE, share.visibility)

        bridge.showRewardedVideoAd("video-1")
        idle()
        assertTrue(page.lastEvaluatedJavascript.startsWith("callbackShowRewardedVideoAd({\"code\":0,\"state\":-1"))

        // Counts log lines under the tag ad. An interstitial event posted for another page adds
        // none, and the bridge's own request adds exactly one.
        val adLogs = { ShadowLog.getLogsForTag("ad").size }
        val before = adLogs()
        LiveEventBus.get(ShowInterstitialAdEvent::class.java).post(ShowInterstitialAdEvent("another page"))
        idle()
        assertEquals(before, adLogs())
        bridge.showInterstitialAd()
        idle()
        assertEquals(before + 1, adLogs())

        // closePage finishes the activity only for the name given to configPage: cart leaves it
        // open and order closes it.
        bridge.configPage("order")
        bridge.closePage("cart")
        idle()
        assertFalse(web.isFinishing)
        bridge.closePage("order")
        idle()
        assertTrue(web.isFinishing)
    }
}
