// Stand-in for the ad SDK's popup (interstitial) ad listener: what PopupAdManager reports.
package lib.ad.manager

interface PopupAdCallback {
    fun onShow() {}

    fun onClose() {}

    /** No ad to show. */
    fun onFailed() {}
}
