/*
 * Groups a titled sale block with its icon, link target, a seconds value and its product list.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class SecondKill(
    val icon: String = "",
    val second_kill_products: List<CommonService> = emptyList(),

    val seconds: Int = 0,
    val target: String = "",
    val title: String = ""
) : Serializable
