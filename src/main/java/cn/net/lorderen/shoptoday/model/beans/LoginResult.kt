/*
 * The login answer, from which UserSession.login keeps access_token and, when present, user_info.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class LoginResult(
    var access_token: String = "",
    var user_info: UserInfo? = null
) : Serializable
