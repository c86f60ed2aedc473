/*
 * Converts between dp and px. dp2px adds 0.5 before truncating, so 5 dp at density 1.5 gives 7.5 +
 * 0.5 = 8 px.
 */
package lib.base.core.util.display

import android.content.Context

object DensityUtils {
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2dp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density
}
