// Stand-in for the one-tap (carrier number) sign-in service: hands back a sign-in token the API server accepts.
package cn.sdk.signin

import android.app.Activity
import cn.net.lorderen.shoptoday.R

object OneTapSignIn {
    /** The token the next sign-in hands back; unset, the one_tap_sign_in_token setting. */
    var token: String? = null

    /** The user confirms the number on the device; [onToken] gets the sign-in token. */
    fun signIn(activity: Activity, onToken: (String) -> Unit) {
        onToken(token ?: activity.getString(R.string.one_tap_sign_in_token))
    }
}
