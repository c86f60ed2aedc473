/*
 * Offers logout only to a logged-in user; logging out clears UserSession and closes the screen.
 */
package cn.net.lorderen.shoptoday.ui.account.setting

import android.view.View
import android.widget.TextView

import app.account.session.UserSession

import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.ui.BaseAppActivity

/**
 * Settings: log out (shown only when logged in).
 */
class SettingsActivity : BaseAppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_settings

    override fun getPageName(): String = "设置"

    override fun initView() {
        val logout = findViewById<TextView>(R.id.btn_logout)
        // Checked once, when the view is set up; a login made while the screen is open does not
        // show the button.
        logout.visibility = if (UserSession.isLogin()) View.VISIBLE else View.GONE
        logout.setOnClickListener {
            UserSession.clear()
            finish()
        }
    }

    override fun bindData() {
    }
}
