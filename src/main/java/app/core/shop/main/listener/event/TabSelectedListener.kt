package app.core.shop.main.listener.event

import android.graphics.Typeface
import android.widget.TextView
import cn.net.lorderen.shoptoday.R
import com.google.android.material.tabs.TabLayout

/** Marks the selected category tab: its title turns bold (colours follow the selected state). */
class TabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = mark(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab) = mark(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun mark(tab: TabLayout.Tab, selected: Boolean) {
        tab.customView?.findViewById<TextView>(R.id.tv_tab_title)?.typeface =
            if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
