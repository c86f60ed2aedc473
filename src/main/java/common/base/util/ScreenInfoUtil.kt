/*
 * Reads the screen's pixel width and height, density DPI and density scale from the context's
 * display metrics.
 */
package common.base.util

import android.content.Context

object ScreenInfoUtil {
    fun getWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getDpi(context: Context): Int = context.resources.displayMetrics.densityDpi

    fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}
