/*
 * Binds each service Icon to the item_home_service layout, filling in its picture, its title and
 * an optional flag label.
 */
package cn.net.lorderen.shoptoday.ui.home.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.Icon
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.sdk.base.common.util.view.show
import cn.sdk.base.common.util.view.gone
import cn.sdk.base.common.util.view.image.loadImage

class HomeServiceAdapter : BaseQuickAdapter<Icon,BaseViewHolder>(R.layout.item_home_service) {

    override fun convert(holder: BaseViewHolder, item: Icon) {
        holder.getView<ImageView>(R.id.iv_icon).loadImage(item.pic_url)
        holder.setText(R.id.tv_title,item.title)
        if (item.flag.isEmpty()){
            holder.getView<TextView>(R.id.tv_flag).gone()
        }else {
            holder.getView<TextView>(R.id.tv_flag).show()
        }
        // The flag text is set even when it is empty. The check above only decides whether the
        // label is gone or shown.
        holder.setText(R.id.tv_flag,item.flag)
    }
}
