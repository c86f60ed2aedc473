// Stand-in for the ad SDK's size settings of native express ads.
package cn.sdk.ad.helper

object AdConfig {
    object NativeExpress {
        var adWidthDp = 0
            private set
        var screenHeightDp = 0
            private set

        fun setAdWidth(dp: Int) { adWidthDp = dp }

        fun setScreenHeightDp(dp: Int) { screenHeightDp = dp }
    }
}
