/*
 * Describes a service entry with texts, a target, images and an icon list, all defaulting to empty
 * values.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class CommonService(
    var icon: String = "",
    var target: String = "",
    var subtitle: String = "",
    var background_image: String = "",
    var icon_list: List<String> = emptyList(),
    var flag: String = "",
    var title: String = "",
) : Serializable
