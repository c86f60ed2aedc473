package cn.net.lorderen.shoptoday.widget.loadsir

import cn.net.lorderen.shoptoday.R
import com.kingja.loadsir.callback.Callback

/** The error view a page shows when its data fails to load. */
class ErrorCallBack : Callback() {
    override fun onCreateView(): Int = R.layout.layout_error_callback
}
