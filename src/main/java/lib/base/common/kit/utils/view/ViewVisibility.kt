package lib.base.common.kit.utils.view

import android.view.View

object ViewVisibility {
    fun show(view: View) { view.visibility = View.VISIBLE }

    fun hide(view: View) { view.visibility = View.GONE }
}
