/*
 * Object wrappers over the show and hide extensions, which set VISIBLE and GONE.
 */
package lib.base.common.kit.utils.view

import android.view.View
import cn.sdk.base.common.util.view.hide
import cn.sdk.base.common.util.view.show

object ViewVisibility {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()
}
