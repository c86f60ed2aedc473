package app.core.shop.main.listener.event

import cn.net.lorderen.shoptoday.ui.mall.MallFragment
import lib.ad.manager.PopupAdCallback

/** Once the mall's popup ad has shown, the page stops asking for it on resume. */
class PopupAdListener(private val fragment: MallFragment) : PopupAdCallback {
    override fun onShow() {
        fragment.isShow = true
    }
}
