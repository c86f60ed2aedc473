/*
 * Holds page settings: user info, several CommonService lists, an unread count, display texts with
 * their target strings, and two banners. Only service_img lacks a default, so it must be passed on
 * construction.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

/**
 * List fields are nullable but default to empty, so readers must handle both null and empty.
 */
data class MinePageConfig(var user_info: UserInfo? = null,
                          var hot_tabs: List<CommonService>? = emptyList(),
                          /*我的-常用服务*/
                          var operate_icons: List<CommonService>? = emptyList(),
                          var operate_icons_hot: List<CommonService>? = emptyList(),
                          /*超级会员*/
                          var operate_icons_slide: List<CommonService>? = emptyList(),

                          var unread_msg: Int = 0,
                          var card_title: String = "开启特权生活～",
                          var save_money_desc: String = "吃喝玩乐买，天天4折起",
                          var card_desc: String = "吃喝玩乐买，天天4折起",
                          var save_money_target: String = "",
                          var service_img: String,
                          var card_target: String = "",
                          var kf_target: String = "",
                          var operate_banner1: CommonService? = null,
                          var operate_banner2: CommonService? = null) : Serializable {
}
