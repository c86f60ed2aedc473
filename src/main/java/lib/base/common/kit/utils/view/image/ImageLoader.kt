/*
 * Glide loading entry points. An ImageView goes to the loadImage or loadImageByWidth extensions,
 * and any other view gets the drawable as its background through a custom view target.
 */
package lib.base.common.kit.utils.view.image

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import cn.sdk.base.common.util.view.image.loadImage
import cn.sdk.base.common.util.view.image.loadImageByWidth
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

object ImageLoader {
    /** Into an ImageView's image; any other view gets the image as its background. */
    fun load(view: View, url: String?) {
        if (view is ImageView) return view.loadImage(url)
        // A CustomViewTarget binds the request to this view and sets the loaded drawable as its
        // background.
        Glide.with(view).load(url).into(object : CustomViewTarget<View, Drawable>(view) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            // On a failed load or a clear, the background stays as it was.
            override fun onLoadFailed(errorDrawable: Drawable?) = Unit

            override fun onResourceCleared(placeholder: Drawable?) = Unit
        })
    }

    /** [model] is a URL or a drawable resource. */
    fun load(view: ImageView, model: Any?, placeholder: Int, error: Int) {
        // The placeholder shows while the load runs, and the error drawable takes its place if the
        // load fails.
        Glide.with(view).load(model).placeholder(placeholder).error(error).into(view)
    }

    fun loadWithWidth(view: ImageView, url: String, width: Int) = view.loadImageByWidth(url, width)
}
