/*
 * One Serializable title-and-money entry, both kept as strings defaulting empty.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class WalletMoneySavedRecord(
    var title: String = "", // 标题 上期节省
    var money: String = "" // 钱数目
): Serializable
