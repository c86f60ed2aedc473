// Replacement for FlycoTabLayout's SlidingTabLayout2 (com.flyco.tablayout): Material TabLayout + TabLayoutMediator.
package com.flyco.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SlidingTabLayout2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {

    private var mediator: TabLayoutMediator? = null

    fun setViewPager(pager: ViewPager2, titles: List<String>) {
        mediator?.detach()
        mediator = TabLayoutMediator(this, pager) { tab, position -> tab.text = titles[position] }.also { it.attach() }
    }
}
