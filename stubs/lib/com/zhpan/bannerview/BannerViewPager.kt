// Replacement for BannerViewPager (com.zhpan.bannerview): auto-playing pages on ViewPager2.
package com.zhpan.bannerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.widget.ViewPager2

/**
 * Unlike the library's banner, this one draws no page indicator and has no endless virtual page
 * count: auto-play steps through data.size pages and wraps from the last page back to the first.
 */
class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val pager = ViewPager2(context).also { addView(it, LayoutParams(-1, -1)) }
    private var adapter: BaseBannerAdapter<T>? = null
    private var disallowParentIntercept = false
    private var playing = false
    private val next = Runnable { turnPage() }

    val data: List<T> get() = adapter?.data ?: emptyList()

    fun disallowParentInterceptDownEvent(disallow: Boolean) { disallowParentIntercept = disallow }

    fun setAdapter(adapter: BaseBannerAdapter<T>) { this.adapter = adapter }

    fun setOnPageClickListener(listener: (View, Int) -> Unit) { adapter?.onPageClick = listener }

    /** Plays while the lifecycle is resumed. */
    fun setLifecycleRegistry(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> play(true)
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> play(false)
                else -> Unit
            }
        })
    }

    fun create() { pager.adapter = adapter }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(list: List<T>) {
        adapter?.data = list
        adapter?.notifyDataSetChanged()
        pager.setCurrentItem(0, false)
        if (playing) play(true)
    }

    private fun play(start: Boolean) {
        playing = start
        removeCallbacks(next)
        if (start) postDelayed(next, INTERVAL)
    }

    private fun turnPage() {
        if (data.size > 1) pager.currentItem = (pager.currentItem + 1) % data.size
        postDelayed(next, INTERVAL)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (disallowParentIntercept && ev.action == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    private companion object { const val INTERVAL = 3000L }
}
