package cn.net.lorderen.shoptoday.ui.mine.holder

import android.view.View
import android.widget.TextView

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.buding.gumpert.common.utils.StringUtils
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.widget.SquareImageView

import com.bumptech.glide.Glide

import app.ext.gone
import app.ext.visible

import g.e.a.c.d.a.A
import g.e.a.c.d.a.k_2
import g.e.a.g.b.b_2

class ShowcaseGoodHolder(itemView: View) : BaseShowCaseViewHolder(itemView) {

    override fun bind(data: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        // A wrapper with no goods data leaves the recycled views unchanged.
        val item = data.data ?: return
        val options = b_2.a_2().a(true).a()
        Glide.with(itemView.findViewById<SquareImageView>(R.id.iv_image))
            .c()
            .load(item.pic_url)
            .a(g.e.a.c.d.c.b_2.b(options))
            .a(k_2(), A(10))
            .d(500)
            .a(itemView.findViewById<SquareImageView>(R.id.iv_image))
        itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        // Each optional label is either filled and shown or hidden, so recycled cards don't keep
        // stale text.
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
        // The price is always set. Only its description line is optional.
        itemView.findViewById<TextView>(R.id.tv_new_price)
            .text = StringUtils.formatPrice(item.price_str)
        if (item.price_desc.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_new_price_desc).visible()
            itemView.findViewById<TextView>(R.id.tv_new_price_desc).text = item.price_desc
        } else itemView.findViewById<TextView>(R.id.tv_new_price_desc).gone()
    }
}
