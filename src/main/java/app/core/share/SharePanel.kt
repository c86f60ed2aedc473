/*
 * Shows the share platforms from the share_platforms array as a dialog list. Picking one sets that
 * platform on the held ShareAction and shares it. The action is held only in a field that show()
 * fills, so the panel has to be opened through show() and not constructed directly.
 */
package app.core.share

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.net.lorderen.shoptoday.R
import com.umeng.socialize.ShareAction

/** The panel of share platforms; picking one shares the action there. */
class SharePanel : DialogFragment() {

    /**
     * This field is not written to the fragment's saved state, so a recreated panel starts with
     * null.
     */
    private var shareAction: ShareAction? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val platforms = resources.getStringArray(R.array.share_platforms)
        // A panel restored without its action has nothing to share.
        if (shareAction == null) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setItems(platforms) { _, which -> shareAction?.setPlatform(platforms[which])?.share() }
            .setNegativeButton(R.string.share_cancel, null)
            .create()
    }

    companion object {
        private const val TAG = "SharePanel"

        fun show(shareAction: ShareAction, fragmentManager: FragmentManager) {
            // The action is set before show(), so it is in place by the time onCreateDialog runs.
            SharePanel().apply { this.shareAction = shareAction }.show(fragmentManager, TAG)
        }
    }
}
