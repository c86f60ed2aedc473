/*
 * Binds each CommonService in the mall's center banner to an image loaded from its icon, sized to
 * the screen width minus 20dp, reusing the top banner's item layout.
 */
package cn.net.lorderen.shoptoday.ui.mall.adapter

import android.widget.ImageView
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import com.blankj.utilcode.util.SizeUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import cn.sdk.base.common.util.view.image.loadImageByWidth
import com.blankj.utilcode.util.ScreenUtils

class MallCenterBannerAdapter : BaseBannerAdapter<CommonService>() {

    override fun bindData(
        holder: BaseViewHolder<CommonService>,
        data: CommonService,
        position: Int,
        pageSize: Int
    ) {
        holder.itemView.findViewById<ImageView>(R.id.banner_image).apply {
            // At density 3 on a 1080px-wide screen the target width is 1080 - 60 = 1020px.
            loadImageByWidth(data.icon,ScreenUtils.getScreenWidth()-SizeUtils.dp2px(20f))
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_view_home_top_banner
    }
}
