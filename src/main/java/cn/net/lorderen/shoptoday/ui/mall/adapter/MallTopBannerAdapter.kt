/*
 * Binds each CommonService in the mall's top banner to its icon image loaded at the full screen
 * width, sharing its item layout with the center banner.
 */
package cn.net.lorderen.shoptoday.ui.mall.adapter

import android.widget.ImageView
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import cn.sdk.base.common.util.view.image.loadImageByWidth
import com.blankj.utilcode.util.ScreenUtils

class MallTopBannerAdapter : BaseBannerAdapter<CommonService>() {

    override fun bindData(
        holder: BaseViewHolder<CommonService>,
        data: CommonService,
        position: Int,
        pageSize: Int
    ) {
        holder.itemView.findViewById<ImageView>(R.id.banner_image).apply {
            // Unlike the center banner, no margin is taken off the width, and true is passed as
            // the extra argument to loadImageByWidth.
            loadImageByWidth(data.icon,ScreenUtils.getScreenWidth(),true)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_view_home_top_banner
    }
}
