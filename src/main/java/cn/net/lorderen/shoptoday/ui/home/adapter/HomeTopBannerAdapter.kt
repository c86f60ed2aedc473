/*
 * Supplies the top banner pages. Each page shows one CommonService icon in a single shared layout,
 * loaded at full screen width.
 */
package cn.net.lorderen.shoptoday.ui.home.adapter

import android.widget.ImageView
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import cn.sdk.base.common.util.view.image.loadImageByWidth
import com.blankj.utilcode.util.ScreenUtils

class HomeTopBannerAdapter : BaseBannerAdapter<CommonService>() {
    override fun bindData(
        holder: BaseViewHolder<CommonService>,
        data: CommonService,
        position: Int,
        pageSize: Int
    ) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.banner_image)
        // Passes the screen width itself, while goods tiles use (screen width - 40dp) / 2.
        imageView.loadImageByWidth(data.icon, ScreenUtils.getScreenWidth())
    }

    /**
     * Returns the same layout for every viewType, so all banner pages share one look.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_view_home_top_banner
    }

}
