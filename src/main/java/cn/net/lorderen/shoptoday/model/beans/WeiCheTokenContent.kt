/*
 * Serializable holder of an image, text and description, all strings defaulting empty.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class WeiCheTokenContent(
    // 图片
    var img: String = "",
    // 说明
    var txt: String = "",
    // 描述
    var desc: String = ""
): Serializable
