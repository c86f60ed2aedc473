/*
 * Binds the home feed list, where each HomeGoodsItem is drawn by its itemType as a showcase good,
 * a service tile or a native ad. The init block pairs each type with its layout, and convert picks
 * the binding from the holder's view type. removeAd takes a closed ad out of the list and keeps
 * the adapter's total count in step.
 */
package cn.net.lorderen.shoptoday.ui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import cn.sdk.base.common.util.view.gone
import cn.sdk.base.common.util.view.image.loadImage
import cn.sdk.base.common.util.view.image.loadImageByWidth
import cn.sdk.base.common.util.view.visible
import cn.sdk.ad.helper.AdNativeExpressHelper
import app.shop.client.core.ui.home.model.HomeGoodsItem
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.common.utils.StringUtils
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.ui.BaseMultiAdapter
import cn.net.lorderen.shoptoday.widget.SquareImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils

class HomeGoodsAdapter : BaseMultiAdapter<HomeGoodsItem, BaseViewHolder>() {

    companion object {
        const val TYPE_SHOWCASE = 1
        const val TYPE_GOODS = 2
        const val TYPE_AD = 3
    }

    init {
        addItemType(TYPE_SHOWCASE, R.layout.item_view_mine_showcase)
        addItemType(TYPE_GOODS, R.layout.item_view_home_goods)
        addItemType(TYPE_AD, R.layout.item_view_home_goods_ad)
    }

    override fun convert(holder: BaseViewHolder, item: HomeGoodsItem) {
        // Showcase items must carry a good, since the !! throws otherwise. Goods items bind only
        // their service icon and skip binding when the service or icon is null.
        when (holder.itemViewType) {
            TYPE_SHOWCASE -> {
                holder.itemView.bindRecommendGood(item.good!!)
            }
            TYPE_GOODS -> {
                item.service?.let { service->
                    service.icon?.let  {
                        val imageView = holder.itemView.findViewById<ImageView>(R.id.image)
                        // Width is (screen width - 40dp) / 2, using integer division.
                        imageView.loadImageByWidth(it, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 2)
                    }
                }
            }
            TYPE_AD -> {
                item.ad?.let {
                    AdNativeExpressHelper.showAd(item.ad, holder.itemView.findViewById<CardView>(R.id.ad_container))
                }
            }
        }
    }

    /*删除指定广告*/
    fun removeAd(ad: NebulaeNativeAd?) {
        // Items are matched on the advertising field, so the first item whose ad has the same
        // advertising as the given ad is removed.
        for (model in data){
            if (model.ad?.advertising == ad?.advertising){
                val idx = data.indexOf(model)
                if (idx >= 0){
                    data.removeAt(idx)
                    // Lowers the count kept by BaseMultiAdapter by one, together with the data
                    // removal, before the view is told of the change.
                    setTotalCount(getTotalCount() - 1)
                    notifyItemRemoved(idx)
                    // Returning right after the removal keeps the for loop from going on over the
                    // list it just changed, and removes at most one item per call.
                    return
                }
            }
        }
    }

    /**
     * Fills the showcase layout from a RecommendGood, looking up each view by id on every bind.
     */
    private fun View.bindRecommendGood(good: RecommendGood) {
        findViewById<SquareImageView>(R.id.iv_image).loadImage(good.pic_url, 0, 0, true)
        findViewById<TextView>(R.id.tv_title).text = good.title
        // Each optional text is hidden when empty and shown otherwise, so a recycled view never
        // keeps the coupon, kick-back, savings or sales text of an earlier good.
        if (good.ticket_text.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_coupon).text = good.ticket_text
            findViewById<TextView>(R.id.tv_coupon).visible()
        } else {
            findViewById<TextView>(R.id.tv_coupon).gone()
        }
        if (good.rc_text.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_kick_back).text = good.rc_text
            findViewById<TextView>(R.id.tv_kick_back).visible()
        } else {
            findViewById<TextView>(R.id.tv_kick_back).gone()
        }

        // The price is always set, passed through StringUtils.formatPrice, while the other texts
        // depend on whether they have a value.
        findViewById<TextView>(R.id.tv_new_price).text =
            StringUtils.formatPrice(good.price_str)
        //如果没有节省的金钱，就不显示出来
        if (good.save_money.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_new_price_desc).visible()
            findViewById<TextView>(R.id.tv_new_price_desc).text =
                good.save_money
        } else {
            findViewById<TextView>(R.id.tv_new_price_desc).gone()
        }

        if (good.sales_txt.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_remind).visible()
            findViewById<TextView>(R.id.tv_remind).text = good.sales_txt
        } else {
            findViewById<TextView>(R.id.tv_remind).gone()
        }
    }

}
