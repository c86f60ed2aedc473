/*
 * BaseAppActivity.onCreate sets the layout and runs initView and bindData before the rest of
 * onCreate here, so the container and the navigation listener exist before the first tab is shown.
 * Tabs are fragments created on first selection from the tabs map. Each is tagged "tab_<item id>",
 * then hidden or shown instead of replaced, so each tab keeps its state while the user switches.
 */
package cn.net.lorderen.shoptoday.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import base.common.core.app.util.storage.pref.getPreference
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.stevents.PupDialogEvent
import cn.net.lorderen.shoptoday.ui.BaseAppActivity
import cn.net.lorderen.shoptoday.ui.guide.GuideActivity
import cn.net.lorderen.shoptoday.ui.home.HomeFragment
import cn.net.lorderen.shoptoday.ui.mall.MallFragment
import cn.net.lorderen.shoptoday.ui.mine.MineFragment
import cn.net.lorderen.shoptoday.ui.privilege.PrivilegeTabFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jeremyliao.liveeventbus.LiveEventBus
import common.base.util.DeviceInfoUtil

/**
 * The launcher: the guide first on a new version, then the tabs of the bottom navigation.
 */
class MainActivity : BaseAppActivity() {

    /**
     * The tabs, by their bottom navigation item.
     */
    private val tabs: Map<Int, () -> Fragment> = mapOf(
        R.id.tab_home to { HomeFragment() },
        R.id.tab_mall to { MallFragment() },
        R.id.tab_privilege to { PrivilegeTabFragment() },
        R.id.tab_mine to { MineFragment() },
    )

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun getPageName(): String = "主页"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on a fresh start. After a recreation the FragmentManager
        // restores the tagged tab fragments itself, so neither the guide nor the first selection
        // repeats.
        if (savedInstanceState == null) {
            // The guide also starts when no version was ever stored, since a missing preference
            // differs from the current version name.
            if (getPreference(GuideActivity.KEY_LAST_SHOW_GUIDE_VERSION) != DeviceInfoUtil.getVersionName(this)) {
                startActivity(Intent(this, GuideActivity::class.java))
            }
            selectTab(R.id.tab_home)
            // Posted after the start, once the tab pages are resumed and listening.
            LiveEventBus.get(PupDialogEvent::class.java).postDelay(PupDialogEvent(), 0)
        }
    }

    override fun initView() {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnItemSelectedListener {
            selectTab(it.itemId)
            true
        }
    }

    override fun bindData() {
    }

    /**
     * Example: on a switch from home to mall, "tab_<home id>" is hidden. "tab_<mall id>" is added
     * if it has never been created, and shown otherwise.
     */
    private fun selectTab(itemId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.keys.filter { it != itemId }.forEach { id ->
            supportFragmentManager.findFragmentByTag(tabTag(id))?.let { transaction.hide(it) }
        }
        val page = supportFragmentManager.findFragmentByTag(tabTag(itemId))
        if (page == null) {
            // itemId must be a key of tabs; getValue throws for any other id.
            transaction.add(R.id.fl_main_container, tabs.getValue(itemId)(), tabTag(itemId))
        } else {
            transaction.show(page)
        }
        transaction.commit()
    }

    /**
     * The tag is the only link between a navigation item and its fragment, so add and find must
     * use this same form.
     */
    private fun tabTag(itemId: Int) = "tab_$itemId"
}
