package lib.app.feature.main.account.session

import app.account.session.UserSession

/** Facts about this run of the app that decide whether ads are shown. */
object SessionFlags {

    private var interShown = false

    /** True once a popup (interstitial) ad has been shown in this session. */
    fun isInterShown(): Boolean = interShown

    fun setInterShown() {
        interShown = true
    }

    /** A member (VIP, user_type 2) sees no ads. */
    fun isAdFree(): Boolean = UserSession.isLogin() && UserSession.getUserInfo()?.user_type == 2
}
