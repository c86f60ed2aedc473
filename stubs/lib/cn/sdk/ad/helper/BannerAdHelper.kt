// Stand-in for the ad SDK's banner ad helper: answers "no ad" unless a test stocks one.
package cn.sdk.ad.helper

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

class BannerAdHelper {

    /** What a banner request reports back. */
    interface Callback {
        fun onFailed() {}
        fun onClose() {}
    }

    private var container: FrameLayout? = null

    fun show(activity: FragmentActivity, container: FrameLayout, slot: String, callback: Callback) {
        this.container = container
        val ad = stock.removeFirstOrNull() ?: return callback.onFailed()
        container.removeAllViews()
        container.addView(TextView(activity).apply { text = ad })
    }

    fun loadBanner(activity: FragmentActivity, container: FrameLayout, callback: Callback) =
        show(activity, container, "", callback)

    fun destroy() {
        container?.removeAllViews()
        container = null
    }

    companion object {
        /** Banner texts the next requests hand out; empty unless a test fills it. */
        val stock = mutableListOf<String>()
    }
}
