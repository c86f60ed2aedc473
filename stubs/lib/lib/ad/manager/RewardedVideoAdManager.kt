// Stand-in for the ad SDK's rewarded video ads: answers "no ad" unless a test sets adAvailable.
package lib.ad.manager

import android.app.Activity
import app.core.ad.callback.RewardedVideoAdCallback
import cn.buding.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateErrorInfo
import cn.buding.gumpert.advertisment.thirdparty.ad.video.SdkVideoAdStateInfo

object RewardedVideoAdManager {

    /** Only a test sets this: then each request plays an ad through to its reward. */
    var adAvailable = false

    fun show(activity: Activity, adID: String, callback: RewardedVideoAdCallback) {
        if (!adAvailable || activity.isFinishing) {
            callback.onState(SdkVideoAdStateInfo.STATE_ERROR, SdkVideoAdStateErrorInfo(-1, "no ad for $adID"))
            return
        }
        callback.onState(SdkVideoAdStateInfo.STATE_LOADED)
        callback.onState(SdkVideoAdStateInfo.STATE_SHOW)
        callback.onState(SdkVideoAdStateInfo.STATE_REWARD)
        callback.onState(SdkVideoAdStateInfo.STATE_CLOSE)
    }
}
