// Stand-in for the ad SDK's app-resume (splash) ad: it has no ad to show, so a resume shows nothing.
package app.core.shop.main.helper

import androidx.fragment.app.FragmentActivity

object AppResumeHelper {
    fun onResume(activity: FragmentActivity) {}
}
