// Start command: runs the stub API server and the app's launcher activity under Robolectric, printing what each screen shows.
package stubs.launcher

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import app.net.http.ApiClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StubApiServer
import java.net.URI
import java.time.Duration

/**
 * `-Dsteps="click Mall; click 登录; back"` drives the app after it starts, one step at a time:
 * `click TEXT` (the view showing it, else one whose text contains it; or `click #id_name`), `page N` (the screen's first ViewPager2), `more` (load more), `back`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val screens = ArrayDeque<ActivityController<out Activity>>()
    private var toasts = 0

    @Test
    fun start() {
        val server = StubApiServer.start(URI(ApiClient.baseUrl).port)
        try {
            val context = RuntimeEnvironment.getApplication()
            open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
            System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
                println("\n>> $step")
                run(step)
                settle()
            }
        } finally {
            server.stop()
        }
    }

    private val current get() = screens.last().get()

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        screens.addLast(Robolectric.buildActivity(type, intent).setup())
        settle()
    }

    private fun run(step: String) {
        val arg = step.substringAfter(' ', "")
        when (step.substringBefore(' ')) {
            "click" -> (find(current.window.decorView) { matches(it, arg) { text -> text == arg } }
                ?: find(current.window.decorView) { matches(it, arg) { text -> text.contains(arg) } })
                ?.let { clickable(it).performClick() } ?: println("(nothing shows \"$arg\")")
            "page" -> find(current.window.decorView) { it is ViewPager2 }?.let { (it as ViewPager2).setCurrentItem(arg.toInt(), false) }
            "more" -> find(current.window.decorView) { it is SmartRefreshLayout && it.isShown }?.let { (it as SmartRefreshLayout).autoLoadMore() }
            "back" -> current.onBackPressed()
        }
    }

    private fun matches(view: View, arg: String, text: (String) -> Boolean): Boolean = view.isShown && if (arg.startsWith("#")) {
        view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == arg.drop(1)
    } else view is TextView && text(view.text.toString())

    private fun clickable(view: View): View =
        if (view.hasOnClickListeners() || view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Lets network answers arrive, follows started and finished activities, then prints the screen. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        shadowOf(current).nextStartedActivity?.let { next ->
            // FLAG_ACTIVITY_CLEAR_TOP brings back a screen already open instead of a new one.
            val open = screens.indexOfLast { it.get().javaClass.name == next.component?.className }
            if (open < 0 || next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP == 0) return open(next)
            while (screens.size > open + 1) screens.removeLast()
        }
        while (screens.size > 1 && current.isFinishing) screens.removeLast()
        println("== ${current.javaClass.simpleName}")
        print(current.window.decorView)
        if (ShadowToast.shownToastCount() > toasts) println("  [toast ${ShadowToast.getTextOfLatestToast()}]")
        toasts = ShadowToast.shownToastCount()
    }

    private fun print(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is android.webkit.WebView) println("  [web page ${view.url}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
