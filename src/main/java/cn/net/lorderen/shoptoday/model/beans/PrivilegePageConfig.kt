/*
 * The privilege page's banners and services, which ApiClient caches under privilege/config.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class PrivilegePageConfig(
    var banners: List<CommonService> = emptyList(),
    var services: List<CommonService> = emptyList()
) : Serializable
