/*
 * Visibility shorthands: visible and hide are aliases of show and gone.
 */
package cn.sdk.base.common.util.view

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.gone() {
    visibility = View.GONE
}

fun View.hide() = gone()
