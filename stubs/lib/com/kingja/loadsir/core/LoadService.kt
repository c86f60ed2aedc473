// Replacement for LoadSir's LoadService (com.kingja.loadsir): wraps a page's content and shows a Callback's view over it.
package com.kingja.loadsir.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback

class LoadService(private val content: View) {

    /** The layout that takes the content's place in the page. */
    val loadLayout = FrameLayout(content.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(content, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    private var stateView: View? = null

    fun showCallback(callback: Class<out Callback>) {
        stateView?.let { loadLayout.removeView(it) }
        val layoutId = callback.getDeclaredConstructor().newInstance().onCreateView()
        stateView = LayoutInflater.from(loadLayout.context).inflate(layoutId, loadLayout, false).also {
            loadLayout.addView(it)
        }
        content.visibility = View.INVISIBLE
    }
}
