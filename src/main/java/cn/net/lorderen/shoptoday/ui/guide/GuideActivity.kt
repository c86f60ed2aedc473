/*
 * Shows a four-page, full-screen ViewPager2 of guide images with the system bars hidden. The
 * tappable overlay is visible only on the last page. Tapping it saves the current app version name
 * in preferences under KEY_LAST_SHOW_GUIDE_VERSION, then opens MainActivity and finishes this
 * screen. The holder and adapter are inner classes so the holder can reach the activity to write
 * the preference and start the next screen.
 */
package cn.net.lorderen.shoptoday.ui.guide

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import common.base.util.DeviceInfoUtil
import base.common.core.app.util.storage.pref.putPreference
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.ui.BaseAppActivity
import cn.net.lorderen.shoptoday.ui.main.MainActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

class GuideActivity : BaseAppActivity() {

    /**
     * ViewPager2 recycles holders, so bindPage sets the overlay's visibility on every bind;
     * without the else branch, a holder reused from page 3 would keep its visible, clickable
     * overlay on another page.
     */
    inner class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder on first use, then reused on later binds.
         */
        private val imageView: ImageView by lazy {
            itemView.findViewById(R.id.iv_page_image)
        }

        private val clickSpan: View by lazy {
            itemView.findViewById(R.id.view_click_span)
        }

        fun bindPage(pageIndex: Int) {
            // An index outside 0..3 leaves the image unchanged; the adapter's item count of 4
            // keeps positions inside this range.
            when (pageIndex) {
                0 -> imageView.setImageResource(R.drawable.bkg_guide_1)
                1 -> imageView.setImageResource(R.drawable.bkg_guide_2)
                2 -> imageView.setImageResource(R.drawable.bkg_guide_3)
                3 -> imageView.setImageResource(R.drawable.bkg_guide_4)
            }
            // Only the last page (index 3) gets the click listener that ends the guide.
            if (pageIndex == 3) {
                clickSpan.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(this@GuideViewHolder::onGuideDoneClick)
                }
            } else {
                clickSpan.visibility = View.GONE
            }
        }

        /**
         * The version is written before launching, so the preference already holds it when
         * MainActivity starts.
         */
        private fun onGuideDoneClick(view: View) {
            val activity = this@GuideActivity
            val curAppVersion = DeviceInfoUtil.getVersionName(activity)
            activity.putPreference(KEY_LAST_SHOW_GUIDE_VERSION, curAppVersion)
            // 记录已显示引导的版本，然后进入首页
            activity.launchMainAndFinish()
        }
    }

    inner class GuideAdapter : RecyclerView.Adapter<GuideViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val layoutView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_view_guide_page,
                parent,
                false
            )
            return GuideViewHolder(layoutView)
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            holder.bindPage(position)
        }

        /**
         * Must match the four cases handled in bindPage.
         */
        override fun getItemCount(): Int = 4

    }

    companion object {

        /**
         * 上次显示引导页时的版本
         */
        const val KEY_LAST_SHOW_GUIDE_VERSION = "PREF_LAST_SHOW_GUIDE_VERSION"

        const val KEY_NEED_GUIDE = "NEED_GUIDE"
    }

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun initImmersionBar() {
        // Hides both the status bar and the navigation bar so the guide images fill the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    private fun launchMainAndFinish() {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            // If a MainActivity is already in the task, CLEAR_TOP removes the activities above it
            // and SINGLE_TOP delivers the intent to that instance instead of creating a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(mainIntent)
        // Called right after startActivity so the fade animations apply to this transition.
        overridePendingTransition(R.anim.alpha_to_opaque, R.anim.alpha_to_transparent)
        finish()
    }

    override fun initView() {
        findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = GuideAdapter()
        }
    }

    /**
     * Nothing to load, because every page is a fixed drawable.
     */
    override fun bindData() {
    }

    override fun getPageName(): String = "新功能介绍页"
}
