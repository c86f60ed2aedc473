/*
 * Binds each CommonService in the mall service list to an icon, a title, an optional subtitle and
 * an optional flag label in the item_home_service layout. An empty subtitle or flag hides its view
 * rather than showing blank text.
 */
package cn.net.lorderen.shoptoday.ui.mall.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.ui.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.sdk.base.common.util.view.hide
import cn.sdk.base.common.util.view.show
import cn.sdk.base.common.util.view.image.loadImage

class MallServiceAdapter : BaseAdapter<CommonService, BaseViewHolder>(R.layout.item_home_service) {

    override fun convert(holder: BaseViewHolder, item: CommonService) {
        super.convert(holder, item)
        holder.getView<ImageView>(R.id.iv_icon).loadImage(item.icon)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_subtitle, item.subtitle)

        // Recycled holders keep their old visibility, so a subtitle hidden for one item must be
        // shown again for the next item that has one.
        if (item.subtitle.isNotEmpty()) {
            holder.getView<View>(R.id.tv_subtitle).show()
            holder.setText(R.id.tv_subtitle, item.subtitle)
        } else {
            holder.getView<View>(R.id.tv_subtitle).hide()
        }
        if (item.flag.isNotEmpty()) {
              holder.getView<TextView>(R.id.tv_flag).text = item.flag
            holder.getView<TextView>(R.id.tv_flag).visibility = View.VISIBLE
        } else {
            // GONE takes the flag out of the layout, so an item without a flag leaves no empty
            // space for it.
            holder.getView<TextView>(R.id.tv_flag).visibility = View.GONE
        }

        holder.setText(R.id.tv_flag, item.flag)

    }

}
