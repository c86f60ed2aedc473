/*
 * Fills a goods card from the wrapper's RecommendGood: the image through Glide, the title,
 * optional coupon and kick-back labels, the formatted price and an optional price description.
 * Every optional label is set to visible or gone on each bind, because holders are reused across
 * items.
 */
package cn.net.lorderen.shoptoday.ui.mine.holder

import android.view.View
import android.widget.TextView

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.buding.gumpert.common.utils.StringUtils
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.widget.SquareImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import cn.sdk.base.common.util.view.gone
import cn.sdk.base.common.util.view.visible

class ShowcaseGoodHolder(itemView: View) : BaseShowCaseViewHolder(itemView) {

    override fun bind(data: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        // A wrapper without data returns early and leaves the views holding their previous item's
        // content.
        val item = data.data ?: return
        // With cross-fade enabled, the previous drawable fades out while the new image fades in.
        val options = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        // Glide center-crops first and then rounds the corners with a 10 px radius; override(500)
        // asks for a 500 by 500 pixel decode.
        Glide.with(itemView.findViewById<SquareImageView>(R.id.iv_image))
            .asDrawable()
            .load(item.pic_url)
            .transition(DrawableTransitionOptions.withCrossFade(options))
            .transform(CenterCrop(), RoundedCorners(10))
            .override(500)
            .into(itemView.findViewById<SquareImageView>(R.id.iv_image))
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        // Empty coupon text hides the label with GONE, so it takes no space in the card.
        if (item.ticket_text.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_coupon).text = item.ticket_text
            itemView.findViewById<TextView>(R.id.tv_coupon).visible()
        } else {
            itemView.findViewById<TextView>(R.id.tv_coupon).gone()
        }
        if (item.rc_text.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_kick_back).text = item.rc_text
            itemView.findViewById<TextView>(R.id.tv_kick_back).visible()
        } else itemView.findViewById<TextView>(R.id.tv_kick_back).gone()
        // The price is always shown, formatted from price_str.
        itemView.findViewById<TextView>(R.id.tv_new_price)
            .text = StringUtils.formatPrice(item.price_str)
        // The description is made visible before its text is set, and it is hidden again when an
        // item has no description.
        if (item.price_desc.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_new_price_desc).visible()
            itemView.findViewById<TextView>(R.id.tv_new_price_desc).text = item.price_desc
        } else itemView.findViewById<TextView>(R.id.tv_new_price_desc).gone()
    }
}
