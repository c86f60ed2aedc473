/*
 * The mall page config: banners and three operating sections of services, each an empty list by
 * default.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class MallConfigs(
    var shop_banners: List<CommonService> = emptyList(),
    var shop_operate_one: List<CommonService> = emptyList(),
    var shop_operate_two: List<CommonService> = emptyList(),
    var shop_operate_three: List<CommonService> = emptyList()
) : Serializable
