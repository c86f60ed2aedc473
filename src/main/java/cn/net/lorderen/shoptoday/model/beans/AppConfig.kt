/*
 * Carries app-wide settings: tabs, an optional forced update, grey and advert switches, and a link
 * allowlist.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

/**
 * Both Int flags lack defaults, so callers must always supply them.
 */
data class AppConfig(
    var tabs:List<TabInfo> = emptyList(),
    var force_update: UpData? = null,
    var open_grey:Boolean = false, // 是否开启灰色
    var open_advert:Boolean = false, // 是否开启广告
    var search_white_domains:List<String> = emptyList(), // 异常链接跳转白名单
    var is_show_package: Int, // 是否显示打包功能
    var close_search_text: Int, // 是否关闭顶部搜索框提示文字
):Serializable
