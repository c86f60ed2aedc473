/*
 * Serializable share payload; getShareType reads its filled fields to choose a web-link, picture
 * or empty share.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class WebShareContent(
    var picurl: String = "", // 图片地址
    var picurls: List<String> = listOf(), // 图片地址
    var imgurl: String = "", // 图标地址
    var link: String = "", // 分享链接
    var summary: String = "", // 描述
    var title: String = "" // 标题
): Serializable {

    enum class ShareType {
        WEB, PIC, EMPTY
    }

    fun getShareType(): ShareType {
        // WEB needs both link and imgurl non-blank, and is chosen even when pictures are set.
        return if (link.isNotBlank() && imgurl.isNotBlank()) {
            ShareType.WEB
        }else if (picurl.isNotBlank() || (picurls.isNotEmpty() && picurls[0].isNotBlank())){
            ShareType.PIC
        }else {
            ShareType.EMPTY
        }
    }

}
