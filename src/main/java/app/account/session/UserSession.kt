package app.account.session

import android.content.Context
import cn.buding.gumpert.common.base.BaseApplication
import cn.net.lorderen.shoptoday.model.beans.UserInfo
import cn.net.lorderen.shoptoday.stevents.UserInfoChangedEvent
import cn.net.lorderen.shoptoday.stevents.UserLogoutEvent
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The logged-in account, kept in SharedPreferences: the access token the server handed out and
 * the user's info.
 */
object UserSession {
    private const val PREF_NAME = "user_session"
    private const val KEY_TOKEN = "access_token"
    private const val KEY_USER = "user_info"

    private val prefs get() = BaseApplication.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /** Empty when nobody is logged in, never null (it is sent as a header). */
    fun getAccessToken(): String = prefs.getString(KEY_TOKEN, "") ?: ""

    fun isLogin(): Boolean = getAccessToken().isNotEmpty()

    fun getUserInfo(): UserInfo? =
        prefs.getString(KEY_USER, null)?.let { Gson().fromJson(it, UserInfo::class.java) }

    fun saveToken(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    /** Posts UserInfoChangedEvent only when the info differs from the saved one. */
    fun save(userInfo: UserInfo) {
        if (userInfo == getUserInfo()) return
        prefs.edit().putString(KEY_USER, Gson().toJson(userInfo)).apply()
        LiveEventBus.get(UserInfoChangedEvent::class.java).post(UserInfoChangedEvent())
    }

    fun clear() {
        prefs.edit().clear().apply()
        LiveEventBus.get(UserLogoutEvent::class.java).post(UserLogoutEvent())
    }
}
