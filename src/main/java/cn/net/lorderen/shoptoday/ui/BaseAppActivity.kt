package cn.net.lorderen.shoptoday.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of the app's screens: sets the layout, then runs initView and bindData.
 */
abstract class BaseAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (needImmersionBar()) {
            initImmersionBar()
        }
        initView()
        bindData()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun bindData()

    /** The name the screen is reported under. */
    abstract fun getPageName(): String

    open fun needImmersionBar(): Boolean = true

    open fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white)
            .statusBarDarkFont(true).init()
    }
}
