// Start command: runs the stub API server and the app's launcher activity under Robolectric, printing what each screen shows.
package stubs.launcher

import android.app.Activity
import android.content.ContextWrapper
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubApiServer
import java.net.URI
import java.time.Duration

/**
 * `-Dsteps="click Mall; click 登录; back"` drives the app after it starts, one step at a time:
 * `click TEXT` (the view showing it, else one whose text contains it; or `click #id_name`), `page N` (the screen's first ViewPager2), `more` (scroll
 * to the end and load more, the innermost refresh layout), `refresh` (pull to refresh, the outermost), `back` (a shown dialog first).
 * Steps act on views on screen, a shown dialog's first.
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
            "click" -> (shown().firstOrNull { matches(it, arg) { text -> text == arg } }
                ?: shown().firstOrNull { matches(it, arg) { text -> text.contains(arg) } })
                ?.let { clickable(it).performClick() } ?: println("(nothing shows \"$arg\")")
            "page" -> (shown().firstOrNull { it is ViewPager2 } as ViewPager2?)?.setCurrentItem(arg.toInt(), false)
            "more" -> (shown().lastOrNull { it is SmartRefreshLayout } as SmartRefreshLayout?)?.let { layout ->
                // As the swipe that loads more on a device, the list first scrolls to its end.
                shown(layout).firstOrNull { it.canScrollVertically(1) }?.scrollBy(0, 100_000)
                layout.autoLoadMore()
            }
            "refresh" -> (shown().firstOrNull { it is SmartRefreshLayout } as SmartRefreshLayout?)?.autoRefresh()
            "back" -> dialogs().lastOrNull()?.onBackPressed() ?: current.onBackPressed()
        }
    }

    private fun matches(view: View, arg: String, text: (String) -> Boolean): Boolean = if (arg.startsWith("#")) {
        view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == arg.drop(1)
    } else view is TextView && text(view.text.toString())

    private fun clickable(view: View): View =
        if (view.hasOnClickListeners() || view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    /** The views on screen, outer before inner, the latest dialog's first. */
    private fun shown() = (dialogs().reversed().map { it.window!!.decorView } + current.window.decorView).asSequence().flatMap(::shown)

    private fun shown(view: View): Sequence<View> = if (!onScreen(view)) emptySequence() else sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(shown(view.getChildAt(i)))
    }

    /** Shown, not beside the screen (a pager's other pages) nor a refresh layout's header or footer at rest; what lies below is reached by scrolling. */
    private fun onScreen(view: View) = view.isShown &&
        IntArray(2).also(view::getLocationOnScreen)[0].let { it < view.resources.displayMetrics.widthPixels && it + view.width > 0 } &&
        (view.parent as? SmartRefreshLayout)?.let { view.y + view.height > 0 && view.y < it.height } != false

    /** The dialogs the current screen shows (not one left open by a screen below), the latest last. */
    private fun dialogs() = ShadowDialog.getShownDialogs()
        .filter { dialog -> dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === current } }

    /** Lets network answers arrive, follows started and finished activities, then prints the screen. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        var outside: String? = null
        shadowOf(current).nextStartedActivity?.let { next ->
            // An intent without a class name opens the app's exported activity that matches it, else an app outside.
            val name = next.component?.className
                ?: current.packageManager.resolveActivity(next, 0)?.activityInfo?.takeIf { it.exported }?.name
            if (name == null) outside = next.dataString else {
                // FLAG_ACTIVITY_CLEAR_TOP brings back a screen already open instead of a new one.
                val open = screens.indexOfLast { it.get().javaClass.name == name }
                if (open < 0 || next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP == 0) return open(next.setClassName(current, name))
                while (screens.size > open + 1) screens.removeLast()
            }
        }
        while (screens.size > 1 && current.isFinishing) screens.removeLast()
        println("== ${current.javaClass.simpleName}")
        print(current.window.decorView)
        dialogs().forEach { println("  [dialog]"); print(it.window!!.decorView) }
        outside?.let { println("  [opens outside the app: $it]") }
        if (ShadowToast.shownToastCount() > toasts) println("  [toast ${ShadowToast.getTextOfLatestToast()}]")
        toasts = ShadowToast.shownToastCount()
    }

    private fun print(view: View) = shown(view).forEach {
        if (it is TextView && it.text.isNotBlank()) println("  ${it.text}")
        if (it is com.tencent.smtt.sdk.WebView) println("  [web page ${it.url}]")
    }
}
