package cn.sdk.base.common.util.view.image

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget

private fun RequestBuilder<Drawable>.fade(crossFade: Boolean) =
    if (crossFade) transition(DrawableTransitionOptions.withCrossFade()) else this

/** Loads [url]; a positive [width] and [height] fix the decoded size. */
fun ImageView.loadImage(url: String?, width: Int = 0, height: Int = 0, crossFade: Boolean = false) {
    val request = Glide.with(this).load(url).fade(crossFade)
    (if (width > 0 && height > 0) request.override(width, height) else request).into(this)
}

/**
 * Loads [url] for a view [width] pixels wide: its height follows the image's aspect ratio unless
 * the view fills its parent's height (a banner page).
 */
fun ImageView.loadImageByWidth(url: String, width: Int, crossFade: Boolean = false) {
    Glide.with(this).load(url).fade(crossFade).into(object : DrawableImageViewTarget(this) {
        override fun setResource(resource: Drawable?) {
            val params = view.layoutParams
            if (resource != null && resource.intrinsicWidth > 0 && params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                view.layoutParams = params.also { it.height = width * resource.intrinsicHeight / resource.intrinsicWidth }
            }
            super.setResource(resource)
        }
    })
}
