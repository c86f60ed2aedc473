package cn.net.lorderen.shoptoday.ui.home.adapter

import android.widget.ImageView
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.CommonService
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import app.base.common.util.ext.view.image.loadImageWithWidth
import g.d.a.b.Ja

class HomeTopBannerAdapter : BaseBannerAdapter<CommonService>() {
    override fun bindData(
        holder: BaseViewHolder<CommonService>,
        data: CommonService,
        position: Int,
        pageSize: Int
    ) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.banner_image)
        // Passes Ja.f() itself, while goods tiles use (Ja.f() - SizeUtils.a(40f)) / 2.
        imageView.loadImageWithWidth(data.icon, Ja.f())
    }

    /**
     * Every viewType gets the same layout, so all banner pages look alike.
     */
    override fun c(viewType: Int): Int {
        return R.layout.item_view_home_top_banner
    }

}
