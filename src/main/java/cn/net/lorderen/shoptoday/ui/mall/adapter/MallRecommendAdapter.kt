/*
 * Shows each CommonService in the mall recommend list as a single image loaded from its icon in
 * the item_mall_recommend layout.
 */
package cn.net.lorderen.shoptoday.ui.mall.adapter

import android.widget.ImageView
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.ui.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.sdk.base.common.util.view.image.loadImage

class MallRecommendAdapter : BaseAdapter<CommonService, BaseViewHolder>(R.layout.item_mall_recommend) {

    override fun convert(holder: BaseViewHolder, item: CommonService) {
        // The shared BaseAdapter binding runs before the icon is loaded.
        super.convert(holder, item)
        holder.itemView.findViewById<ImageView>(R.id.iv_image).apply {
            loadImage(item.icon)
        }
    }

}
