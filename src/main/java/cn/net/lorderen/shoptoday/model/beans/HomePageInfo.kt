/*
 * Serializable holder for home page content: banners, tabs, goods groups, icons, link entries, and
 * flags for login, VIP status and adverts. A default instance holds no content, because lists
 * start empty, single entries start null and flags start false.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

/**
 * Only tab_positions defaults to a new mutable ArrayList; the other lists default to emptyList().
 */
data class HomePageInfo(
    var banners: List<CommonService> = emptyList(),
    var tabs: List<CommonService?> = emptyList(),
    var goods_class: List<CommonShowcaseGroup?> = emptyList(),
    var activity_tabs: SecondKill? = null,
    var icons: List<Icon> = emptyList(),
    var is_login_user: Boolean = false,
    var is_vip: Boolean = false,
    var positions: List<CommonService?> = emptyList(),
    var slide_icons: List<CommonService?> = emptyList(),
    var signin_link: CommonService? = null,
    var sq_link: CommonService? = null,
    var search_link: CommonService? = null,
    var tab_advert: Boolean = false,
    var banner_advert: Boolean = false,
    var tab_positions: List<CommonService?> = ArrayList()
): Serializable
