package app.account.session

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.shop.client.core.data.repository.GoodsRepository
import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.model.beans.UserInfo
import cn.net.lorderen.shoptoday.stevents.UserInfoChangedEvent
import cn.net.lorderen.shoptoday.stevents.UserLoginEvent
import cn.net.lorderen.shoptoday.stevents.UserLogoutEvent
import cn.sdk.signin.OneTapSignIn
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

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

    /**
     * Signs in with the one-tap sign-in service, exchanges its token for an access token at the
     * server, keeps both and posts UserLoginEvent; a refusal is shown as a toast.
     */
    fun login(activity: FragmentActivity) {
        OneTapSignIn.signIn(activity) { token ->
            activity.lifecycleScope.launch {
                when (val result = GoodsRepository.login(token)) {
                    is APIResult.Success -> {
                        saveToken(result.data.access_token)
                        result.data.user_info?.let { save(it) }
                        LiveEventBus.get(UserLoginEvent::class.java).post(UserLoginEvent())
                    }
                    is APIResult.Error -> Toast.makeText(activity, result.exception.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
