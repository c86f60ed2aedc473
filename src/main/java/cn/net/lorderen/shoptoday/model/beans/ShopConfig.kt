/*
 * Bundles the home configs, search link and category groups; the two nullable properties default
 * to null.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class ShopConfig(
    var home_configs: MallConfigs? = null,
    var search_link: CommonService? = null,
    var good_categories: List<CommonShowcaseGroup> = emptyList()
) : Serializable
