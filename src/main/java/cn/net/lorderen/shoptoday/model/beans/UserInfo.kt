/*
 * UserSession stores this as Gson JSON, and data-class equality lets save skip info that has not
 * changed.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class UserInfo(
    var user_id: Int = 0,
    var nickname: String = "",
    var head_img: String = "",
    var user_type: Int = 1, // 1 普通用户 2 会员
    var exprie_date: String = "",
    var renew_target: String? = null
) : Serializable
