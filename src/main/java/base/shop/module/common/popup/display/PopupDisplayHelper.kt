/*
 * Asks the server for a page's popup and shows it in a plain Dialog built from
 * dialog_popup_window, but only when the popup has an image.
 */
package base.shop.module.common.popup.display

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.shop.client.core.data.repository.GoodsRepository
import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.AppPopupWindowPage
import cn.sdk.base.common.route.RouteNavigator
import cn.sdk.base.common.util.view.image.loadImage

object PopupDisplayHelper {
    /** Shows the server's popup for [page] (image and title); a tap on it opens its target. */
    fun showPupWindow(fragment: Fragment, page: AppPopupWindowPage) {
        // The request and the dialog wait until the fragment is resumed. The coroutine is
        // cancelled when the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launchWhenResumed {
            val result = GoodsRepository.getPopupInfo(page.value)
            // A failed call or an empty img_url shows nothing, and errors are not reported here.
            if (result !is APIResult.Success || result.data.img_url.isEmpty()) return@launchWhenResumed
            val info = result.data
            Dialog(fragment.requireContext()).apply {
                setContentView(R.layout.dialog_popup_window)
                findViewById<ImageView>(R.id.iv_popup_image).loadImage(info.img_url)
                findViewById<TextView>(R.id.tv_popup_title).text = info.title
                findViewById<ImageView>(R.id.iv_popup_image).setOnClickListener {
                    // The dialog is dismissed first, so it is gone before the target screen opens.
                    dismiss()
                    RouteNavigator.navigate(context, info.target)
                }
                show()
            }
        }
    }
}
