/*
 * Binds each CommonService into a task row: the icon is loaded from item.icon, the title is set,
 * and a flag label appears only when the item has flag text.
 */
package cn.net.lorderen.shoptoday.ui.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import cn.sdk.base.common.util.view.image.loadImage

class TaskAdapter : BaseQuickAdapter<CommonService, BaseViewHolder>(R.layout.item_view_mine_task) {

    override fun convert(holder: BaseViewHolder, item: CommonService) {
        holder.getView<ImageView>(R.id.iv_service).loadImage(item.icon)
        // The title id comes from another module's R class, so the row layout must contain a view
        // with that id.
        holder.setText(cn.buding.gumpert.ecommerce.R.id.tv_title, item.title)
        if (item.flag.isNotEmpty()) {
            holder.getView<TextView>(R.id.additional_text).text = item.flag
            holder.getView<TextView>(R.id.additional_text).visibility = View.VISIBLE
        } else {
            // Hiding the label explicitly matters because rows are recycled; without it a reused
            // row would keep the previous item's flag.
            holder.getView<TextView>(R.id.additional_text).visibility = View.GONE
        }
    }
}
