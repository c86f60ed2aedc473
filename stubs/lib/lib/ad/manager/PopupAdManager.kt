// Stand-in for the ad SDK's popup (interstitial) ads: answers "no ad" unless a test sets adAvailable.
package lib.ad.manager

import android.app.Activity
import lib.app.feature.main.account.session.SessionFlags

object PopupAdManager {

    /** Only a test sets this: then each request shows an ad and closes it. */
    var adAvailable = false

    fun show(activity: Activity, callback: PopupAdCallback) = show(activity, "", callback)

    fun show(activity: Activity, slot: String, callback: PopupAdCallback) {
        if (!adAvailable || activity.isFinishing) {
            callback.onFailed()
            return
        }
        SessionFlags.setInterShown()
        callback.onShow()
        callback.onClose()
    }
}
