// Replacement for the maker's ad library: the state of a rewarded video ad, as handed to a web page.
package cn.buding.gumpert.advertisment.thirdparty.ad.video

class SdkVideoAdStateInfo(val code: Int, val state: Int) {
    /** Read by Gson when the state goes to the page as JSON. */
    private var error: SdkVideoAdStateErrorInfo? = null

    fun setError(errorInfo: SdkVideoAdStateErrorInfo) {
        error = errorInfo
    }

    companion object {
        const val STATE_ERROR = -1
        const val STATE_LOADED = 1
        const val STATE_SHOW = 2
        const val STATE_REWARD = 3
        const val STATE_CLOSE = 4
    }
}
