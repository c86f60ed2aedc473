package base.shop.module.common.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPager2Helper {
    /** A page turn needs a longer sideways drag, so slanted swipes stay with the lists inside. */
    fun adjustViewPager2Sensitivity(pager: ViewPager2) {
        val recycler = pager.getChildAt(0) as RecyclerView
        RecyclerView::class.java.getDeclaredField("mTouchSlop").run {
            isAccessible = true
            setInt(recycler, getInt(recycler) * 3)
        }
    }
}
