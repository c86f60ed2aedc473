package app.shop.client.core.ui.home.model

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.net.lorderen.shoptoday.model.beans.CommonService
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One cell of a goods waterfall: a good, a service (activity entry) or an ad. The item type
 * follows the field that is set unless given: HomeGoodsAdapter's TYPE_AD 3, TYPE_GOODS 2, TYPE_SHOWCASE 1.
 */
class HomeGoodsItem(
    val good: RecommendGood? = null,
    val service: CommonService? = null,
    val ad: NebulaeNativeAd? = null,
    override val itemType: Int = when {
        ad != null -> 3
        service != null -> 2
        else -> 1
    },
    val goodsSpanSize: Int = 1
) : MultiItemEntity
