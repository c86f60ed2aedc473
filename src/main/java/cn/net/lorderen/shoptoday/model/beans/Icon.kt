/*
 * An icon entry as the server sends it: picture URL, title, flag and target.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class Icon(
    var pic_url: String = "",
    var title: String = "",
    var flag: String = "",
    var target: String = ""
) : Serializable
