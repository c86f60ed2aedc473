package app.shop.client.core.ui.home.model

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter.Companion.TYPE_AD
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter.Companion.TYPE_GOODS
import cn.net.lorderen.shoptoday.ui.home.adapter.HomeGoodsAdapter.Companion.TYPE_SHOWCASE
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One cell of a goods waterfall: a good, a service (activity entry) or an ad. The item type
 * follows the field that is set unless given.
 */
class HomeGoodsItem(
    val good: RecommendGood? = null,
    val service: CommonService? = null,
    val ad: NebulaeNativeAd? = null,
    override val itemType: Int = when {
        ad != null -> TYPE_AD
        service != null -> TYPE_GOODS
        else -> TYPE_SHOWCASE
    },
    val goodsSpanSize: Int = 1
) : MultiItemEntity
